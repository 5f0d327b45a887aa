/*
 * Example: inserts or updates one workcase and prints the status.
 * Arguments: settings folder (ending with a separator), workcase id, workcase source id,
 * customer account id, comments.
 */
package brariTor;

import java.sql.Date;
import java.sql.Timestamp;

public class UpdateTableExample
{
	public static void main(String[] args)
	{
		Date today = new Date(System.currentTimeMillis());
		String status = new UpdateTable().BrariTor(args[1], "COMPLAINT", 1001, Long.parseLong(args[3]), "SUPPORT", "OPEN", args[2],
				"Intake", "MAIL1", args[4], "Dear customer", "clerk", today, today, today, new Timestamp(System.currentTimeMillis()), args[0]);
		System.out.println("Status: " + status);
	}
}
