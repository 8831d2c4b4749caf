package sco.sqlr;

import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * This is the warning chain shared by the connection and its objects.
 */
public interface SqlrObject
{
	public SQLWarning getWarnings() throws SQLException;

	public void clearWarnings() throws SQLException;

	public void addWarning(SQLWarning warning);
}
