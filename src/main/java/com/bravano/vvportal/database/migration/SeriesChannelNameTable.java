/*
 * Creates the series_channel_name table and starts an app id data migration over a connection from
 * the shared DatabaseManager.
 */
package com.bravano.vvportal.database.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.manager.core.DatabaseManager;
import com.bravano.vvportal.database.manager.core.DatabaseConnection;
import com.bravano.vvportal.logs.CrashReporter;
import com.bravano.vvportal.helper.AppIdDataMigrator;

import d.a.h.b_2;

public class SeriesChannelNameTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series_channel_name"
                + "("
                + "page_id INTEGER DEFAULT 0,"
                + "target_app_id INTEGER DEFAULT 0,"
                + "name_text TEXT DEFAULT ''"
                + ")");
        // The index leads with page_id, so it serves lookups by page alone or by page and target
        // app.
        db.execSQL("CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(page_id,target_app_id)");
    }

    // Runs the app id data migration in the background; errors are only reported.
    @SuppressLint("CheckResult")
    public static void migrateSeriesChannelNames() {
        d.a.b_2.a(emitter -> {
            // openDatabase is paired with closeDatabase in finally, so the connection is released
            // even when the migration throws.
            DatabaseConnection conn = DatabaseManager.getInstance().openDatabase();
            try {
                // Passes the same fixed literal that the other tables use as their app id column
                // default.
                AppIdDataMigrator.migrateAppId(conn, 1470885652);
            } catch (Exception e) {
                CrashReporter.report(e);
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
        }).b(b_2.b()).a(() -> {

        }, CrashReporter::report);
    }
}
