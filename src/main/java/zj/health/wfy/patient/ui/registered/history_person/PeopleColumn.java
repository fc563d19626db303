/*
 * Lists the table's columns in the cursor index order, 0 to 3, that PeopleHelper's queries read.
 */
package zj.health.wfy.patient.ui.registered.history_person;

import android.provider.BaseColumns;

public class PeopleColumn implements BaseColumns {
	public static final String[] columns = { BaseColumns._ID,
			"USERNAME","IDCARD","PHONE"};
}
