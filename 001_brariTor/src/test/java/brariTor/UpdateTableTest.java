/*
 * Drives UpdateTable's BrariTor against a live database, checking its status string and then the
 * stored T_WORKCASE row. Each test writes through write, which fixes all arguments but id, source,
 * account, comments and settings folder. It then reads the row back through row. The error test
 * fills a temporary settings folder step by step.
 */
package brariTor;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Runs against the database that start-db.sh starts, with the settings in conf/.
public class UpdateTableTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static final Date DAY = Date.valueOf("2026-12-01");
	/**
	 * JUnit builds a new instance for each test, so every test gets its own id.
	 */
	final String id = "T" + System.nanoTime();

	static String write(String id, String source, long account, String comments, String path)
	{
		return new UpdateTable().BrariTor(id, "COMPLAINT", 7, account, "SUPPORT", "OPEN", source, "Intake", "MAIL1",
				comments, "Dear customer", "clerk", DAY, DAY, DAY, Timestamp.valueOf("2026-12-01 10:30:00"), path);
	}

	// Returns "rows|comments|contact type|customer account id" for the id.
	static String row(String id) throws SQLException
	{
		try (Connection con = new ConnectToDB("conf/databaseProp.properties").getConnect();
				PreparedStatement ps = con.prepareStatement("SELECT COMMENTS, WORKCASE_CONTACT_TYPE_ID, CUSTOMER_ACCOUNT_ID FROM T_WORKCASE WHERE WORKCASE_ID = ?"))
		{
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			String found = "";
			int rows = 0;
			while (rs.next())
			{
				rows++;
				found = "|" + rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getLong(3);
			}
			// One row with comments "first", contact type "2" and account 42 yields
			// "1|first|2|42". With no row the result is just "0".
			return rows + found;
		}
	}

	@Test
	public void insertsThenUpdatesTheSameRow() throws SQLException
	{
		assertEquals("Status1", write(id, "MAIL", 42, "first", "conf/"));
		assertEquals("1|first|2|42", row(id));
		// A second write with the same id must update the row rather than add one, so the count
		// stays at one.
		assertEquals("Status1", write(id, "MAIL", 43, "second", "conf/"));
		assertEquals("1|second|2|43", row(id));
	}

	@Test
	public void sourceInOtherCaseGetsItsKeysContactType() throws SQLException
	{
		assertEquals("Status1", write(id, "web", 42, "c", "conf/"));
		// Lowercase "web" is stored with contact type 1, while "MAIL" gets 2.
		assertEquals("1|c|1|42", row(id));
	}

	@Test
	public void errorPaths() throws IOException, SQLException
	{
		assertEquals("Status0", write(id, "WEB", 0, "c", "conf/"));
		// File names are appended straight to this path, as below, so it needs a trailing
		// separator.
		String path = folder.getRoot().getPath() + File.separator;
		assertEquals("Status0", write(id, "WEB", 42, "c", path));
		try (FileWriter w = new FileWriter(path + "WorksourceProp.properties"))
		{
			w.write("WEB=1\n");
		}
		try (FileWriter w = new FileWriter(path + "databaseProp.properties"))
		{
			w.write("url=jdbc:postgresql://localhost:1/brari\nuser=postgres\npassword=postgres\n");
		}
		// With both files present but a database URL on port 1, the call returns Status01 and no
		// row is stored.
		assertEquals("Status01", write(id, "WEB", 42, "c", path));
		assertEquals("0", row(id));
	}

	// A failed insert (no workcase id) must leave neither the mapping file nor the connection open.
	// The first call only loads the classes and jars it needs; the open files are counted around
	// the second.
	@Test
	public void failedInsertLeavesNothingOpen()
	{
		assertEquals("Status-14", write(null, "WEB", 42, "c", "conf/"));
		// Counts this process's open file descriptors, which /proc lists only on Linux.
		int open = new File("/proc/self/fd").list().length;
		assertEquals("Status-14", write(null, "WEB", 42, "c", "conf/"));
		assertEquals(open, new File("/proc/self/fd").list().length);
	}
}
