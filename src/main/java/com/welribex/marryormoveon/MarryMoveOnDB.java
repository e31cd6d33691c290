/*
 * Ships a prebuilt SQLite file inside the app's assets and then serves reads and writes on it for
 * questions, answers, advice, per-type sums and a one-row value table. Callers first run
 * createDataBase, which copies the asset only when no openable file sits at DB_PATH + DB_NAME.
 * They then run openDataBase, which sets myDataBase, the handle nearly every other method uses.
 * Read methods fill an ArrayList row by row and close the cursor in finally; a caught SQLException
 * leaves whatever was collected, often an empty list. Write methods print exceptions instead of
 * throwing them.
 */
package com.welribex.marryormoveon;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MarryMoveOnDB extends SQLiteOpenHelper {
	//The folder of the application's databases, set from the context in the constructor.
		private static String DB_PATH = "/data/data/com.welribex.marryormoveon/databases/";
		MarryMoveOnDB myDbHelper;

		/**
		 * Serves both as the asset name and as the file name on disk, so the two must match.
		 */
		private static final String DB_NAME = "MarryDB.sqlite";

		/**
		 * Stays null until openDataBase runs; the read methods only catch SQLException, so calling
		 * them earlier throws a NullPointerException to the caller.
		 */
		private SQLiteDatabase myDataBase;

		private final Context myContext;

		/**
		 * Constructor Takes and keeps a reference of the passed context in order to
		 * access to the application assets and resources.
		 * */
		public MarryMoveOnDB(Context context) {

			// Version 1 with empty onCreate and onUpgrade means the tables come only from the
			// copied asset file, never from code here.
			super(context, DB_NAME, null, 1);
			this.myContext = context;
			// Takes the parent folder of the helper's own database file, so the copy lands on the
			// path getReadableDatabase uses.
			DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		}

		/**
		 * Creates a empty database on the system and rewrites it with your own
		 * database.
		 * */
		public void createDataBase() throws IOException {

			boolean dbExist = checkDataBase();

			if (dbExist) {
				// do nothing - database already exist
			} else {

				// By calling this method and empty database will be created into
				// the default system path
				// of your application so we are gonna be able to overwrite that
				// database with our database.
				this.getReadableDatabase();

				try {

					copyDataBase();

				} catch (IOException e) {

					// The IOException is rethrown as an Error, which is unchecked and passes
					// through ordinary Exception handlers, so a failed copy reaches the caller as
					// an Error rather than a checked exception.
					throw new Error("Error copying database");

				}
			}

		}

		/**
		 * Check if the database already exist to avoid re-copying the file each
		 * time you open the application.
		 * 
		 * @return true if it exists, false if it doesn't
		 */
		private boolean checkDataBase() {

			SQLiteDatabase checkDB = null;

			try {

				String myPath = DB_PATH + DB_NAME;
				// Probing by opening, not by a file existence check, means a file SQLite cannot
				// open counts as missing and gets overwritten by the asset.
				checkDB = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			} catch (SQLiteException e) {

				// database does't exist yet.

			}

			if (checkDB != null) {

				checkDB.close();

			}

			// The probe handle was already closed above, so only the yes/no answer leaves this
			// method.
			return checkDB != null ? true : false;

		}

		/**
		 * Copies your database from your local assets-folder to the just created
		 * empty database in the system folder, from where it can be accessed and
		 * handled. This is done by transfering bytestream.
		 * */
		private void copyDataBase() throws IOException {

			InputStream myInput = myContext.getAssets().open(DB_NAME);
			String outFileName = DB_PATH + DB_NAME;
			OutputStream myOutput = new FileOutputStream(outFileName);

			// Copies in 1024-byte chunks until read returns -1; a 2500-byte asset is written as
			// 1024, 1024 and 452 bytes.
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();

		}

		public void openDataBase() throws SQLException {

			// Open the database
			String myPath = DB_PATH + DB_NAME;
			// Must follow createDataBase; the handle is kept in myDataBase until close.
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		}

		/**
		 * The ansid text is appended unchanged to the WHERE clause; each matching row yields an
		 * AnswerData with only its four type fields set.
		 */
		public ArrayList<AnswerData> getAnswerType(String ansid) {

			Cursor c = null;
			ArrayList<AnswerData> type_list = new ArrayList<AnswerData>();
			try {
				c = myDataBase.rawQuery(
						"select typeA, typeB, typeC, typeD from AnswerTable Where ans_id ="
								+ ansid, null);
				// The row count is taken first and the loop steps with moveToNext; with zero rows
				// the body never runs and an empty list comes back.
				int rows = c.getCount();

				c.moveToFirst();
				for (int i = 0; i < rows; i++) {
					AnswerData data = new AnswerData();
					data._typea = c.getString(0);
					data._typeb = c.getString(1);
					data._typec = c.getString(2);
					data._typed = c.getString(3);

					type_list.add(data);
					c.moveToNext();
				}

			} catch (SQLException mSQLException) {

			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
			return type_list;
		}

		/**
		 * Each matching row becomes an AnswerData holding just ans_id and answer, in cursor order.
		 */
		public ArrayList<AnswerData> getAnswer(int quesid) {

			Cursor c = null;
			ArrayList<AnswerData> ans_list = new ArrayList<AnswerData>();
			try {
				c = myDataBase.rawQuery(
						"select ans_id, answer from AnswerTable Where _quesid= "
								+ quesid, null);
				int rows = c.getCount();

				c.moveToFirst();
				for (int i = 0; i < rows; i++) {
					AnswerData answer = new AnswerData();
					answer.ans_id = c.getString(0);
					answer.answer = c.getString(1);
					ans_list.add(answer);
					c.moveToNext();
				}

			} catch (SQLException mSQLException) {

			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
			return ans_list;
		}

		 public ArrayList<String> getquestion(String type) {
				Cursor c = null;
				String _text;
				ArrayList<String> question_list = new ArrayList<String>();
				try {

					// The type is bound as a parameter rather than spliced into the text; each
					// question read is also logged under the tag "first".
					c = myDataBase
							.rawQuery("select question from Question_table Where type =?",
									new String[] { type });
					int rows = c.getCount();
					c.moveToFirst();
					for (int i = 0; i < rows; i++) {
						 _text = c.getString(0);
					     Log.d("first" , "question " + _text);
						question_list.add(_text);
						c.moveToNext();
					}

				} catch (SQLException mSQLException) {

				} finally {
					if (c != null && !c.isClosed()) {
						c.close();
					}
				}
				return question_list;
			}

		public ArrayList<AnswerData> getAdvise(int id) {

			Cursor c = null;
			ArrayList<AnswerData> ans_list = new ArrayList<AnswerData>();
			try {
				// Reads by column position from select *, taking column 1 as heading and column 2
				// as description, so reordering Advise_Table's columns changes what is read.
				c = myDataBase.rawQuery("select * from Advise_Table Where _id ="
						+ id, null);
				int rows = c.getCount();

				c.moveToFirst();
				for (int i = 0; i < rows; i++) {
					AnswerData answer = new AnswerData();
					answer._heading = c.getString(1);
					answer._description = c.getString(2);
					ans_list.add(answer);
					c.moveToNext();
				}

			} catch (SQLException mSQLException) {

			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
			return ans_list;
		}

		@Override
		public synchronized void close() {

			if (myDataBase != null)
				myDataBase.close();

			super.close();

		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

		public void insertTypeSumValue(int id, int sumA, int sumB,int sumC, int sumD ) {

			// execute SQL
			try {

				// Inserts by position, so TypeTable must have exactly these five columns in this
				// order; id 1 with sums 3, 0, 2, 5 gives "insert into TypeTable
				// values(1,3,0,2,5)".
				myDataBase.execSQL("insert into TypeTable values(" + id + ","
						+ sumA + "," + sumB + "," + sumC + "," + sumD + ")");
				Log.i("sum insert query ", "insert into TypeTable values(" + id
						+ "," + sumA + "," + sumB + "," + sumC + "," + sumD + ")");
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		public void ChkDatabase() {
			Cursor c = null;
			try {
				// count(*) always returns one row, so moveToFirst succeeds and getCount is 1 even
				// for an empty table; deleteSum therefore runs whenever this query succeeds.
				c = myDataBase.rawQuery("select count(*) from TypeTable" ,null);
				if (c != null) {
					if (c.moveToFirst()) {
						if (c.getCount() > 0) {
							deleteSum();
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
		}

		

		public ArrayList<Integer> largestValue() {
			Cursor c = null;
			ArrayList<Integer> sum1 = new ArrayList<Integer>();
			try {
				// Reads the row whose uid is 5 and returns its four sums in A, B, C, D order.
				c = myDataBase
						.rawQuery(
								"select typeA_Sum, typeB_Sum,typeC_Sum,typeD_Sum from TypeTable where uid = 5",
								null);
				Integer temp = null;

				c.moveToFirst();
				 for (int i = 0; i < 4; i++) {
					// Each column is read as text and turned back into an Integer with parseInt,
					// so the stored values must be decimal integers.
					temp = Integer.parseInt(c.getString(i));
					sum1.add(temp);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
			return sum1;
		}

		public ArrayList<Integer> getTypeASum() {
			Cursor c = null;
			
			ArrayList<Integer> typeA_list = new ArrayList<Integer>();
			try {
				

				// Returns one Integer per TypeTable row, in cursor order, from the typeA_Sum
				// column.
				c = myDataBase
						.rawQuery("select typeA_Sum from TypeTable",null);
				int rows = c.getCount();
				Integer temp = null;

				c.moveToFirst();
				for (int i = 0; i < rows; i++) {

					temp = Integer.parseInt(c.getString(0));

					typeA_list.add(temp);
					c.moveToNext();
				}

			} catch (SQLException mSQLException) {

			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
			return typeA_list;
		}

		public ArrayList<Integer> getTypeBSum() {
			Cursor c = null;
			ArrayList<Integer> typeB_list = new ArrayList<Integer>();
			try {
				

				// Same row-by-row pattern as getTypeASum, for the typeB_Sum column.
				c = myDataBase
						.rawQuery("select typeB_Sum from TypeTable",
								null);
				int rows = c.getCount();
				Integer temp = null;

				c.moveToFirst();
				for (int i = 0; i < rows; i++) {

					temp = Integer.parseInt(c.getString(0));
					typeB_list.add(temp);
					c.moveToNext();
				}

			} catch (SQLException mSQLException) {

			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
			return typeB_list;
		}

		public ArrayList<Integer> getTypeCSum() {
			Cursor c = null;
			ArrayList<Integer> typeC_list = new ArrayList<Integer>();
			try {
				

				// Same row-by-row pattern as getTypeASum, for the typeC_Sum column.
				c = myDataBase
						.rawQuery("select typeC_Sum from TypeTable",
								null);
				int rows = c.getCount();
				Integer temp = null;

				c.moveToFirst();
				for (int i = 0; i < rows; i++) {

					temp = Integer.parseInt(c.getString(0));
					typeC_list.add(temp);
					c.moveToNext();
				}

			} catch (SQLException mSQLException) {

			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
			return typeC_list;
		}

		public void deleteSum() {
			try {
				// Uses the helper's own writable connection rather than myDataBase; closing it
				// leaves myDataBase open.
				final SQLiteDatabase db = this.getWritableDatabase();
				db.execSQL("DELETE FROM TypeTable");
				db.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		public ArrayList<Integer> getTypeDSum() {
			Cursor c = null;
			ArrayList<Integer> typeD_list = new ArrayList<Integer>();
			try {
				

				// Same row-by-row pattern as getTypeASum, for the typeD_Sum column.
				c = myDataBase
						.rawQuery("select typeD_Sum from TypeTable",
								null);
				int rows = c.getCount();
				Integer temp = null;

				c.moveToFirst();
				for (int i = 0; i < rows; i++) {

					temp = Integer.parseInt(c.getString(0));
					typeD_list.add(temp);
					c.moveToNext();
				}

			} catch (SQLException mSQLException) {

			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
			return typeD_list;
		}

		public String getquestiontxt(String type, int newQuesCount) {
			Cursor c = null;
			String _text = "";
			
			try {
				// Counts above 22 skip the query and return the empty string; that string is also
				// returned when an SQLException is caught.
				if(newQuesCount<=22){
				// For a count of 5 the text becomes "_quesid='5'and status='N'", so only questions
				// of the given type still marked N are read, and only the first row is used.
				c = myDataBase
						.rawQuery("select question from Question_table Where type=? and _quesid='"
								+ newQuesCount+"'and status='N'", new String[] { type });
				c.moveToFirst();
				
					
						_text = c.getString(0);
					     Log.d("first" , "question " + _text);
					
				
				}

			} catch (SQLException mSQLException) {
				mSQLException.printStackTrace();
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
			return _text;
		}
		public void update(int newQuesCount) {
			Cursor c = null;
			try {
				
				c = myDataBase
						.rawQuery(""
								+ "UPDATE Question_table SET status='Y' WHERE _quesid='"
								+ newQuesCount, null);

			} catch (Exception e) {
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
			
		}
		public void updateques(int newQuesCount) {
			try {
				
				// Setting status back to N makes getquestiontxt pick this question up again.
				myDataBase.execSQL("UPDATE Question_table SET status='N' WHERE _quesid=?",
						new Object[] { newQuesCount });

			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		public ArrayList<AnswerData> getAnswer2(int quesid, String type) {

			Cursor c = null;
			ArrayList<AnswerData> newans_list = new ArrayList<AnswerData>();
			try {
				// type is bound while quesid is appended; rows come back with ans_id and answer
				// only.
				c = myDataBase.rawQuery(
						"select ans_id, answer from AnswerTable Where type=?"
								+ " and _quesid="
								+ quesid, new String[] { type });
				int rows = c.getCount();
				c.moveToFirst();
				for (int i = 0; i < rows; i++) {
					AnswerData answer = new AnswerData();
					answer.ans_id = c.getString(0);
					answer.answer = c.getString(1);
					newans_list.add(answer);
					c.moveToNext();
				}

			} catch (SQLException mSQLException) {
				mSQLException.printStackTrace();
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
			return newans_list;
		}

		public void update_you(String value) {
			try {
				
				// Writes into the single row with value_id 1; if that row is missing, the UPDATE
				// changes nothing and raises no error.
				myDataBase.execSQL("UPDATE value_table SET you_value=? WHERE value_id=1",
						new Object[] { value });

			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
public void update_him(String value) {
	
	try {
		
		// Same one-row write as update_you, for the him_value column.
		myDataBase.execSQL("UPDATE value_table SET him_value=? WHERE value_id=1",
				new Object[] { value });

	} catch (Exception e) {
		e.printStackTrace();
	}
	
}
public void update_both(String value) {
	
	try {
		
		// Same one-row write as update_you, for the both_value column.
		myDataBase.execSQL("UPDATE value_table SET both_value=? WHERE value_id=1",
				new Object[] { value });

	} catch (Exception e) {
		e.printStackTrace();
	}
	
}
public void update_trust(String value) {
	
	try {
		
		// Same one-row write as update_you, for the trust_value column.
		myDataBase.execSQL("UPDATE value_table SET trust_value=? WHERE value_id=1",
				new Object[] { value });

	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

public ArrayList<ValueData> getvalue() {

	Cursor c = null;
	ArrayList<ValueData> value_list = new ArrayList<ValueData>();
	try {
		// Reads every row of value_table with no filter, one ValueData per row, with its four
		// columns in the same order the update_ methods write them.
		c = myDataBase.rawQuery(
				"select you_value,him_value,both_value,trust_value from value_table" , null);
		int rows = c.getCount();

		c.moveToFirst();
		for (int i = 0; i < rows; i++) {
			ValueData value = new ValueData();
			value.you_value = c.getString(0);
			value.him_value = c.getString(1);
			value.both_value = c.getString(2);
			value.trust_value = c.getString(3);
			value_list.add(value);
			c.moveToNext();
		}

	} catch (SQLException mSQLException) {

	} finally {
		if (c != null && !c.isClosed()) {
			c.close();
		}
	}
	return value_list;

}
	
}
