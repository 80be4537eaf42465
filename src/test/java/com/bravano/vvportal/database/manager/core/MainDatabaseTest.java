/*
 * Tests the main database's schema and migrations under Robolectric. A fresh install and a
 * hand-built version 1 file must both end in the schema that the table classes create in an
 * in-memory database. The upgrade must fill the new columns of existing rows, and the app id
 * migration must change only unset rows. rows and schema turn results into strings, so one
 * assertEquals compares whole results.
 */
package com.bravano.vvportal.database.manager.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.migration.CategoryChildTable;
import com.bravano.vvportal.database.migration.CategoryTable;
import com.bravano.vvportal.database.migration.ChannelTable;
import com.bravano.vvportal.database.migration.SeriesChannelNameTable;
import com.bravano.vvportal.database.migration.SeriesTable;
import com.bravano.vvportal.database.migration.WebUrlSeriesTable;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A new manager per test, so no user count or helper carries over from an earlier test.
        DatabaseManager.init(context);
    }

    @After
    public void tearDown() {
        // Undoes the io scheduler handler set in the migration test, so later tests get the real
        // Schedulers.io.
        RxJavaPlugins.reset();
    }

    /** The cursor's rows, columns joined by '|' and rows by ','. */
    public static String rows(Cursor cursor) {
        StringBuilder rows = new StringBuilder();
        // Closes the cursor it was given, so callers can pass rawQuery results inline.
        try (cursor) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // A row's first column gets ',' before it except on the first row, and later
                    // columns get '|': rows (1,a) and (2,b) give "1|a,2|b".
                    rows.append(i == 0 ? (rows.length() == 0 ? "" : ",") : "|").append(cursor.getString(i));
                }
            }
        }
        return rows.toString();
    }

    /** Each table and index by name, with a table's column names in order of name. */
    private static String schema(SQLiteDatabase db) {
        StringBuilder schema = new StringBuilder();
        // android_metadata is left out because it is Android's own table, not one the app creates.
        try (Cursor names = db.rawQuery("SELECT name FROM sqlite_master WHERE name <> 'android_metadata' ORDER BY name", null)) {
            while (names.moveToNext()) {
                schema.append(names.getString(0)).append(": ").append(rows(db.rawQuery(
                        "SELECT name FROM pragma_table_info(?) ORDER BY name", new String[]{names.getString(0)}))).append('\n');
            }
        }
        return schema.toString();
    }

    private static String currentSchema() {
        // An in-memory database built with the same calls as onCreate gives the expected schema;
        // try-with-resources closes it.
        try (SQLiteDatabase db = SQLiteDatabase.create(null)) {
            ChannelTable.createTable(db);
            CategoryTable.createTable(db);
            CategoryChildTable.createTable(db);
            SeriesTable.createSeriesTable(db);
            WebUrlSeriesTable.createTable(db);
            SeriesChannelNameTable.createTable(db);
            return schema(db);
        }
    }

    @Test
    public void newInstallHasTheCurrentSchema() {
        assertEquals(currentSchema(), schema(DatabaseManager.getInstance().openDatabase().getReadableDatabase()));
    }

    @Test
    public void versionOneUpgradesToTheCurrentSchemaKeepingItsRows() {
        // Writes a version 1 file under the helper's file name, so opening it through the manager
        // runs onUpgrade from 1 to 2.
        SQLiteDatabase old = context.openOrCreateDatabase("vvportal.db", 0, null);
        old.execSQL("CREATE TABLE channel(channel_id INTEGER DEFAULT 0,channel_name TEXT DEFAULT '',channel_show_type INTEGER DEFAULT 0,channel_show_in_client INTEGER DEFAULT 0,channel_type INTEGER DEFAULT 0,channel_order INTEGER DEFAULT 0,channel_series_id TEXT DEFAULT '',channel_location INTEGER DEFAULT 0,channel_identifier TEXT DEFAULT '')");
        old.execSQL("CREATE INDEX tbl_channel_l_o_ci ON channel(channel_location,channel_order,channel_id)");
        old.execSQL("CREATE TABLE series(series_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT '',series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT '',series_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT '',series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0,series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0,series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',series_thumb TEXT DEFAULT '',update_time INTEGER DEFAULT 0)");
        old.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
        CategoryTable.createLegacyTable(old);
        CategoryChildTable.createLegacyTable(old);
        WebUrlSeriesTable.createBaseTable(old);
        // One row of column defaults per table, so the cross join below gives exactly one row.
        for (String table : new String[]{"channel", "series", "category_new", "category_child_new", "rel_web_url_series"}) {
            old.execSQL("INSERT INTO " + table + " DEFAULT VALUES");
        }
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase().getReadableDatabase();
        assertEquals(currentSchema(), schema(db));
        // Each group holds company id, company identifier, app id and app identifier for channel,
        // category and category child, in that order, with the identifier being the package name
        // that DatabaseConnection passes. The last two values are series_app_id and the web URL
        // table's app_id.
        String v1Defaults = "0||1470885652|com.bravano.vvportal|";
        assertEquals(v1Defaults + v1Defaults + v1Defaults + "1470885652|0", rows(db.rawQuery("SELECT channel_company, channel_company_identifier,"
                + " channel_app_id, channel_app_identifier, category_company_id, category_company_identifier, category_app_id,"
                + " category_app_identifier, category_child_company_id, category_child_company_identifier, category_child_app_id,"
                + " category_child_app_identifier, series_app_id, app_id FROM channel, category_new, category_child_new, series, rel_web_url_series", null)));
    }

    @Test
    public void appIdMigrationSetsOnlyUnsetNamesAndReportsErrors() {
        // Makes Schedulers.io return trampoline, so work scheduled on it runs at once on this
        // thread, before the assertion below.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase().getWritableDatabase();
        db.execSQL("INSERT INTO series_channel_name(page_id, target_app_id) VALUES (1, 0), (2, 5)");
        SeriesChannelNameTable.migrateSeriesChannelNames();
        // Page 1 had target 0 and is set; page 2 already had 5 and keeps it.
        assertEquals("1470885652,5", rows(db.rawQuery("SELECT target_app_id FROM series_channel_name ORDER BY page_id", null)));

        // Without the table the update fails, and exactly one error must be logged through
        // CrashReporter.
        db.execSQL("DROP TABLE series_channel_name");
        SeriesChannelNameTable.migrateSeriesChannelNames();
        assertEquals(1, ShadowLog.getLogsForTag("CrashReporter").size());
    }
}
