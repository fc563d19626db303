/*
 * Creates the SQLite file that holds a single people table, whose column names and order match
 * PeopleColumn.columns.
 */
package zj.health.wfy.patient.ui.registered.history_person;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class PeopleDBHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "wfy_people.db";

	private static final int DATABASE_VERSION = 1;

	public PeopleDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The _ID column uses AUTOINCREMENT, so SQLite gives each new row an id larger than any
		// used before and does not reuse ids freed by deletes.
		db.execSQL("CREATE TABLE " + "people" + " ("
				+ BaseColumns._ID
				+ " integer primary key autoincrement,"
				+ "USERNAME"
				+ " text,"
				+ "IDCARD"
				+ " text,"
				+ "PHONE"
				+ " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
