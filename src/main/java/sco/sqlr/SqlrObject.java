/*
 * Declares the warning-chain operations shared by the driver's objects and gives them default
 * Wrapper methods that unwrap only to the object itself.
 */
package sco.sqlr;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Wrapper;

public interface SqlrObject extends Wrapper
{
	public SQLWarning getWarnings() throws SQLException;

	public void clearWarnings() throws SQLException;

	public void addWarning(SQLWarning warning);

	// Each object wraps only itself.
	public default boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		return iface.isInstance(this);
	}

	public default <T> T unwrap(Class<T> iface) throws SQLException
	{
		// An interface the object does not implement causes a throw with state S1C00 instead of a
		// null return.
		if (!iface.isInstance(this))
		{
			throw new SQLException("Not a wrapper for " + iface.getName(),"S1C00");
		}
		return iface.cast(this);
	}
}
