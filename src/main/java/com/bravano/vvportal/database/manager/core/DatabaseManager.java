/*
 * Keeps one DatabaseConnection per init and counts its users: openDatabase adds one, and
 * closeDatabase removes one and closes the helper at zero. SQLiteOpenHelper reopens on its next
 * getReadableDatabase or getWritableDatabase, so a close is not final. A new init replaces the
 * instance and resets the count.
 */
package com.bravano.vvportal.database.manager.core;

import android.content.Context;

/**
 * Shares one DatabaseConnection between its users, and closes it when the last one is done.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final DatabaseConnection connection;
    private int users;

    private DatabaseManager(Context context) {
        connection = new DatabaseConnection(context);
    }

    public static synchronized void init(Context context) {
        instance = new DatabaseManager(context.getApplicationContext());
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized DatabaseConnection openDatabase() {
        users++;
        return connection;
    }

    public synchronized void closeDatabase() {
        if (--users == 0) {
            connection.close();
        }
    }
}
