/*
 * Wraps the people table with insert, list-all, lookup by user name and delete by row id,
 * converting between cursor rows and PeopleInfo objects. open() must run before any read or write,
 * because it creates the helper and the writable database that every other method uses. close()
 * releases the helper and skips the call when open() never ran.
 */
package zj.health.wfy.patient.ui.registered.history_person;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;

public class PeopleHelper {
 
	private PeopleDBHelper dbHelper;
 
	private Context context;
 
	private SQLiteDatabase database;
 
	public PeopleHelper(Context context) {
		this.context = context;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public PeopleHelper open() {
		dbHelper = new PeopleDBHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}
 
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails; _ID is left
	 * for SQLite to assign.
	 */
	public long insert(PeopleInfo people) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("USERNAME", people.getUsername());
		initialValues.put("IDCARD", people.getIdCard());
		initialValues.put("PHONE", people.getPhone());
		return database.insert("people", null, initialValues);
	}
 
	public ArrayList queryAll() {
		ArrayList arrayList = new ArrayList();
		Cursor cursor = database.query("people", PeopleColumn.columns, null,
				null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PeopleInfo people = new PeopleInfo();
				// Indexes 0 to 3 follow the order of PeopleColumn.columns: _ID, USERNAME, IDCARD,
				// PHONE.
				people.setId(cursor.getInt(0));
				people.setUsername(cursor.getString(1));
				people.setIdCard(cursor.getString(2));
				people.setPhone(cursor.getString(3));
				arrayList.add(people);
				cursor.moveToNext();
			}
		}
		cursor.close();		
		return arrayList;
	}

	/**
	 * Matches USERNAME exactly through a bound argument and, unlike queryAll, never sets the id,
	 * so each result keeps an id of 0.
	 */
	public ArrayList queryByUsername(String username) {
		ArrayList arrayList = new ArrayList();  
		Cursor cursor = database.query("people", PeopleColumn.columns,
				"USERNAME=?", new String[] { username }, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PeopleInfo people = new PeopleInfo();
				people.setPhone(cursor.getString(3));
				people.setUsername(cursor.getString(1));
				people.setIdCard(cursor.getString(2));
				arrayList.add(people);
				cursor.moveToNext();
			}
			cursor.close();
			return arrayList;
		} else {
			cursor.close();
			return arrayList;
		}
	}
 
	/**
	 * Returns true when at least one row with that _ID was removed; the id is passed as text and
	 * bound to the placeholder.
	 */
	public boolean deleteById(String rawid) {
		return database.delete("people", BaseColumns._ID + " = ?",
				new String[] { rawid }) > 0;
	}
}
