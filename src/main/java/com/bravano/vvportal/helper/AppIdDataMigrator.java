package com.bravano.vvportal.helper;

import com.bravano.vvportal.database.manager.core.DatabaseConnection;

public class AppIdDataMigrator {
    /**
     * Gives the series channel names that have no target app yet (target_app_id 0) the app id.
     */
    public static void migrateAppId(DatabaseConnection conn, int appId) {
        conn.getWritableDatabase().execSQL("UPDATE series_channel_name SET target_app_id = ? WHERE target_app_id = ?",
                new Object[]{appId, 0});
    }
}
