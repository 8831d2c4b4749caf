import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Connects through DriverManager, runs one query and prints its rows, or the SQLException.
 * Usage: java -cp target/classes examples/Query.java URL SQL
 */
public class Query {
	public static void main(String[] args) throws ClassNotFoundException {
		Class.forName("sco.sqlr.SqlrDriver");
		try (Connection c = DriverManager.getConnection(args[0]);
				Statement s = c.createStatement();
				ResultSet rs = s.executeQuery(args[1])) {
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= columns; i++)
					row.append(i > 1 ? " | " : "").append(rs.getString(i));
				System.out.println(row);
			}
		} catch (SQLException e) {
			System.out.println(e.getSQLState() + ": " + e.getMessage());
		}
	}
}
