/*
 * Opens the database connection that UpdateTable uses, from the url, user and password in a
 * databaseProp.properties file. The connection is handed back with auto-commit off, since the
 * caller commits and closes it itself.
 */
package brariTor;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class ConnectToDB
{
	String path;

	public ConnectToDB(String path)
	{
		this.path = path;
	}

	/**
	 * Returns an open connection, or null when the settings can't be read or no connection can be
	 * made.
	 */
	public Connection getConnect()
	{
		Properties prop = new Properties();
		try (FileInputStream fin = new FileInputStream(path))
		{
			prop.load(fin);
			Connection con = DriverManager.getConnection(prop.getProperty("url"), prop.getProperty("user"), prop.getProperty("password"));
			con.setAutoCommit(false);
			return con;
		}
		catch (IOException | SQLException e)
		{
			System.err.println(e);
			return null;
		}
	}
}
