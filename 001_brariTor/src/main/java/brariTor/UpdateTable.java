/*
 * Inserts or updates one T_WORKCASE row keyed by workcase id, and returns the outcome as a status
 * string. It first checks the mandatory arguments. It then reads a source-to-contact-type mapping
 * from WorksourceProp.properties under pPath, counts the rows already stored for the id, and runs
 * an UPDATE when some exist or an INSERT when none do, then commits and closes. The connection
 * comes from ConnectToDB, built from databaseProp.properties in the same directory, and each step
 * is appended to a daily log file through addToLog.
 */
package brariTor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

public class UpdateTable 
{	
	/**
	 * Refilled on each qualifying call from WorksourceProp.properties, mapping a workcase source
	 * id key to a contact type id value.
	 */
	Properties worksourceProp;
	ResultSet rs=null;
	/**
	 * Shared by the update and insert branches; each branch prepares and closes its own statement
	 * in it.
	 */
	PreparedStatement ps=null;
	String sql=null;
	int exe;
	static Date date;
	FileInputStream fin1 = null;
	String databasename="";
	String tablename="";
	
	/**
	 * Returns "Status1" when a row is written; "Status0" for an empty path, failed validation or
	 * an empty mapping file; "Status01" with no connection; "Status-12" when the lookup fails;
	 * "Status-13" or "Status-1" when the update fails; "Status-14" when the insert fails; and null
	 * when the write reports zero rows.
	 */
	public String BrariTor(String workcase_id,String workcase_type_id,long to_customer_account_id,long customer_account_id,String referred_to,String status_id,String workcase_source_id,String workstep_name,String mail_template_id,String comments,String letter_comments,String user_name,java.sql.Date receive_date,java.sql.Date create_date,java.sql.Date introduction_date,java.sql.Timestamp update_date, String pPath)
	{
		System.out.println("Inside Method Workcases");
		
		addToLog("INFO: " + "Update date is :"+update_date);
		System.out.println("INFO: " + "Update date is :"+update_date);
		String contact_type_id=null;
		if (pPath != null && pPath.trim().length() > 0) 
		{
			// pPath is joined without a separator, so it must end with one: "/conf/" gives
			// "/conf/databaseProp.properties".
			String finalPath = pPath + "databaseProp.properties";
			addToLog("INFO: Final Path : "+finalPath);
			ConnectToDB condb= new ConnectToDB(finalPath);
			// Both account ids must be strictly positive, so 0 fails just like a null. The id,
			// referred_to, mail template and comment arguments are not checked here.
			boolean nullCheck=workcase_type_id!=null && to_customer_account_id > 0 && customer_account_id > 0 && status_id!=null && workcase_source_id!=null&& 
					workstep_name!=null && user_name!=null && receive_date!=null && create_date!=null && introduction_date!=null && update_date!=null;
			if(nullCheck)
			{	
				try
				{
					String finalPath1 = pPath + "WorksourceProp.properties";
					addToLog("INFO: Inside Connection method");
					addToLog("INFO: Path for worksouce : "+finalPath1);
					// If the file is missing, the trace is printed and loading is skipped, which
					// leaves worksourceProp empty and leads to "Status0" below.
					fin1 = new FileInputStream(finalPath1);
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				worksourceProp = new Properties();
				try
				{
					if (fin1 != null)
					{
						worksourceProp.load(fin1);
					}
				} 
				catch (IOException e)
				{
					System.err.println(e.getMessage());
				}
				close(fin1);
				if (worksourceProp.size() > 0) 
				{
					Enumeration enumeration = worksourceProp.keys();
					if (enumeration != null) 
					{
						// The key match ignores case, and the value is read under the key that
						// matched. With no match at all contact_type_id stays null, and null is
						// bound into WORKCASE_CONTACT_TYPE_ID.
						for (int i = 0; i < worksourceProp.size(); i++) 
						{
							String key = (String) enumeration.nextElement();
							if (workcase_source_id.equalsIgnoreCase(key)) 
							{
								contact_type_id = worksourceProp.getProperty(key);
								addToLog("INFO: Key : "+ workcase_source_id+" and corresponding Value :"+ contact_type_id);
								break;
							}
						}
					}	
					Connection con=condb.getConnect();		
					addToLog("INFO: The value of Con in Update : "+con);
					addToLog("INFO: Checking Connection to database");
					if(con!=null)
					{
						addToLog("INFO: Connected to database");
						sql="SELECT * FROM T_WORKCASE WHERE WORKCASE_ID=?" ;
						addToLog("INFO: The Value of SQL : "+sql);
						// Counts the rows holding this id; any count above zero selects the UPDATE
						// branch, and zero selects the INSERT.
						int flag =0;
						PreparedStatement stmt=null;
						ResultSet rs=null;
						try
						{
							stmt=con.prepareStatement(sql);
							stmt.setString(1,workcase_id);
							rs=stmt.executeQuery();
							while(rs.next()) 
							{
								flag++;
							}
							addToLog("INFO: The value of flag to count the number of entries:" +flag);
							rs.close();
							stmt.close();
						}
						catch(SQLException e)
						{
							addToLog("ERROR: " + "Sql Exception: "+e);
							close(rs, stmt, con);
							return "Status-12";
						}
						if(flag>0)
						{	
							try
							{  
								// Each date is rebuilt from its millisecond value before binding.
								java.sql.Date R_date=new Date(receive_date.getTime());
								addToLog("INFO: "+"RECEIVE DATE : "+R_date);
								java.sql.Date C_date=new Date(create_date.getTime());
								addToLog("INFO: "+"Create DATE : "+C_date);
								java.sql.Date I_date=new Date(introduction_date.getTime());
								addToLog("INFO: "+"Introduction DATE : "+I_date);
								// TO_CUSTOMER_ACCOUNT_ID is not set here, so
								// to_customer_account_id only affects validation and the INSERT.
								String sql1="UPDATE T_WORKCASE SET WORKCASE_TYPE_ID =?,CUSTOMER_ACCOUNT_ID=?,REFERRED_TO=?,WORKCASE_STATUS_ID=?,WORKCASE_SOURCE_ID=?,WORKCASE_CONTACT_TYPE_ID=?,WORKSTEP_NAME=?,MAIL_TEMPLATE_ID=?,COMMENTS=?,LETTER_COMMENTS=?,USER_NAME=?,RECEIVE_DATE=?,CREATE_DATE=?,INTRODUCTION_DATE=?,UPDATE_DATE=? WHERE WORKCASE_ID=?";
								addToLog("INFO: "+"Update SQL Statement: "+sql1);
								ps=con.prepareStatement(sql1);
								ps.setString(1,workcase_type_id);
								ps.setLong(2,customer_account_id);
								ps.setString(3,referred_to);
								ps.setString(4,status_id);
								ps.setString(5,workcase_source_id);
								ps.setString(6,contact_type_id);
								ps.setString(7,workstep_name);
								ps.setString(8,mail_template_id);
								ps.setString(9,comments);
								ps.setString(10,letter_comments);
								ps.setString(11,user_name);
								ps.setDate(12,R_date);
								ps.setDate(13,C_date);
								ps.setDate(14,I_date);
								ps.setTimestamp(15,update_date);
								ps.setString(16,workcase_id);
								int exe=ps.executeUpdate();
								ps.close();
								// The row count is checked only after commit and close, so a zero
								// count still leaves the connection closed.
								con.commit();
								con.close();
								// When no row was changed, control falls through to the final
								// return of null.
								if (exe > 0) 
								{
									addToLog("INFO: Success: Updation Sucessful ");
									return "Status1";
								}
							}
							catch (SQLException e)
							{
								System.out.println("Exception ====>"+e);
								addToLog("ERROR: " + "Sql Exception: "+e);
								close(ps, con);
								return "Status-13"; 
							}
							catch(Exception e)
							{
								addToLog("ERROR: " + "Sql Exception: "+e);
								close(ps, con);
								return "Status-1";
							}
						}
						else
						{
							try
							{  
								java.sql.Date R_date=new Date(receive_date.getTime());
								addToLog("INFO: " + " RECEIVE DATE : "+R_date);
								java.sql.Date C_date=new Date(create_date.getTime());
								addToLog("INFO: " + " Create DATE : "+C_date);
								java.sql.Date I_date=new Date(introduction_date.getTime());
								addToLog("INFO: " + " Introduction DATE : "+I_date);
								// U_date is only logged; the bound value is update_date itself,
								// which keeps the time of day.
								java.sql.Date U_date=new Date(update_date.getTime());								
								addToLog("INFO: " + " Update DATE : "+U_date);
								String sql2="INSERT INTO T_WORKCASE (WORKCASE_ID,WORKCASE_TYPE_ID,TO_CUSTOMER_ACCOUNT_ID,CUSTOMER_ACCOUNT_ID,REFERRED_TO,WORKCASE_STATUS_ID,WORKCASE_SOURCE_ID,WORKCASE_CONTACT_TYPE_ID,WORKSTEP_NAME,MAIL_TEMPLATE_ID,COMMENTS,LETTER_COMMENTS,USER_NAME,RECEIVE_DATE,CREATE_DATE,INTRODUCTION_DATE,UPDATE_DATE) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
								addToLog("INFO: "+"Insert SQL Statement :"+sql2);
								ps=con.prepareStatement(sql2);
								ps.setString(1,workcase_id);
								ps.setString(2,workcase_type_id);
								ps.setLong(3,to_customer_account_id);
								ps.setLong(4,customer_account_id);
								ps.setString(5,referred_to);
								ps.setString(6,status_id);
								ps.setString(7,workcase_source_id);
								ps.setString(8,contact_type_id);
								ps.setString(9,workstep_name);
								ps.setString(10,mail_template_id);
								ps.setString(11,comments);
								ps.setString(12,letter_comments);
								ps.setString(13,user_name);
								ps.setDate(14,R_date);
								ps.setDate(15,C_date);
								ps.setDate(16,I_date);
								ps.setTimestamp(17,update_date);
								int ins=ps.executeUpdate();
								addToLog("INFO:" + " value of ExecuteUpdate in insertion : "+ins);
								ps.close();
								con.commit();
								con.close();
								if (ins > 0) 
								{
									addToLog("INFO: Success: Insertion Sucessful ");
									return "Status1";
								}
							}
							catch (SQLException e)
							{
								System.out.println("Exception ====>"+e);
								addToLog("ERROR: "+"Sql Exception: "+e);
								close(ps, con);
								return "Status-14"; 
							}
						}
					}
					else
					{
						addToLog("ERROR: Sql Connection Exception ");
						return "Status01";
					}	
				}
				else
				{
					addToLog("ERROR: Could not read Properties file " );
					return "Status0";
				}
			}
			else
			{
				addToLog("ERROR: Validation Failed Mandatory Fields Missing ");
				return "Status0";
			}
		}
		else
		{
			addToLog("ERROR: Validation Failed Mandatory Fields Missing ");
			return "Status0";
		}
		// Reached only when the UPDATE or INSERT reports zero affected rows.
		return null;
	}
	/**
	 * Opens the log in append mode for every call, writes one time-prefixed line in ISO-8859-1 and
	 * closes it again. Characters outside that charset are replaced, and any failure goes to
	 * stderr without being thrown to the caller.
	 */
	private static void addToLog(String pLogData)
	{
		try
		{
			// The file name carries the current date, so a new log file starts each day in the
			// working directory.
			FileOutputStream fos = new FileOutputStream("BrariTorLog-" + getCurrDate() +  ".log",true);
			pLogData = getCurrTime() + "  " + pLogData;
			fos.write(pLogData.getBytes("8859_1"));
			fos.write('\n');
			fos.close();
		}
		catch (Exception lEx)
		{
			System.err.println(getCurrTime());
			lEx.printStackTrace(System.err);
		}
	}
	/**
	 * Closes each resource that is not null, on the paths that would otherwise leave it open; a
	 * failure to close goes to stderr.
	 */
	private static void close(AutoCloseable... resources)
	{
		for (AutoCloseable resource : resources)
		{
			try
			{
				if (resource != null)
				{
					resource.close();
				}
			}
			catch (Exception lEx)
			{
				System.err.println(lEx);
			}
		}
	}
	private static String getCurrDate() 
	{
		Calendar cal = Calendar.getInstance();
		// Calendar months start at zero, hence the +1. Parts are not zero-padded, so the fifth of
		// March yields year-3-5.
		String currDate = "" + cal.get(Calendar.YEAR) + '-' + (cal.get(Calendar.MONTH) + 1) + '-' + cal.get(Calendar.DATE);
		return currDate;
	}
	private static String getCurrTime() 
	{
		Calendar cal = Calendar.getInstance();
		// Unpadded 24-hour time, so 09:05:07 is written as 9:5:7.
		String currTime = "" + cal.get(Calendar.HOUR_OF_DAY) + ':' + cal.get(Calendar.MINUTE) + ':' + cal.get(Calendar.SECOND);
		return currTime;
	}	
}
