/*
 * Checks that an area database stored at version 1 is replaced on the next launch. The test closes
 * the app's helper and stamps the stored file as version 1. It then clears the home tab's static
 * city state and starts MainActivity again. Once the city and two jobs appear, it reopens the file
 * and expects version 2.
 */
package com.seltenor.jobhunter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenor.jobhunter.activity.MainActivity;
import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.jobhunter.fragment.TabHomePageFragment02;
import com.seltenor.seltenor.R;

/** Issue 19: the local area database (constants.db.sqlite) that the home tab's city comes from. */
public class LocalDatabaseTest extends AppTestBase {

	@Test
	public void startAfterUpdateFromDatabaseVersion1UpgradesIt() {
		// 旧版本装的库是版本 1；新版本第一次打开时换成资源里的库
		String path = RuntimeEnvironment.getApplication().getDatabasePath("constants.db.sqlite").getPath();
		// The helper is closed before the file is opened directly, so the version change is made
		// on the file itself rather than alongside the app's open handle.
		Myapplication.myDbHelper.close();
		SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		old.setVersion(1);
		old.close();
		// These fields are static, so a city left over from an earlier test in the same run would
		// skip the lookup this test relies on.
		TabHomePageFragment02.current_city = null;
		TabHomePageFragment02.current_city_code = null;
		TabHomePageFragment02.fromToLoadFlag = "";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 定位替身给出北京市，按库里的城市码载入职位
		waitFor(() -> "北京市".equals(((TextView) main.findViewById(R.id.home_tv_current_city)).getText().toString())
				&& ((ListView) main.findViewById(R.id.home_listview)).getCount() == 2);
		// Closed again before reading the version, so the check sees what the upgrade wrote.
		Myapplication.myDbHelper.close();
		SQLiteDatabase now = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(2, now.getVersion());
		now.close();
	}
}
