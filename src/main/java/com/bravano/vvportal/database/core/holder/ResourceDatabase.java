/*
 * Opens the resource database through SQLCipher with a fixed key, and builds the channel table in
 * it only when the file is first created; ResourceDatabaseHolder opens and closes it.
 */
package com.bravano.vvportal.database.core.holder;

import android.content.Context;

import com.bravano.vvportal.database.migration.ChannelTable;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The app's second database, encrypted with SQLCipher. It holds the channel table.
 */
public class ResourceDatabase {
    private static final String KEY = "vvportal-resource";
    private final SQLiteDatabase db;

    ResourceDatabase(Context context) {
        SQLiteDatabase.loadLibs(context);
        File file = context.getDatabasePath("vvportal_resource.db");
        // Checked before opening, because openOrCreateDatabase creates the file; an existing file
        // is opened as it is, with no tables created.
        boolean isNew = !file.exists();
        file.getParentFile().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(file, KEY, null);
        if (isNew) {
            ChannelTable.createTable(db);
        }
    }

    public SQLiteDatabase getWritableDatabase() {
        return db;
    }

    void close() {
        db.close();
    }
}
