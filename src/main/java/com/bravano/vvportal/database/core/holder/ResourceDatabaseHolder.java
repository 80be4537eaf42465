/*
 * Shares one ResourceDatabase by counting its users. init must run first, because getInstance
 * returns null until then, and init keeps the application context rather than an activity.
 */
package com.bravano.vvportal.database.core.holder;

import android.content.Context;

/**
 * Shares one ResourceDatabase between its users, and closes it when the last one is done.
 */
public class ResourceDatabaseHolder {
    private static ResourceDatabaseHolder instance;
    private final Context context;
    private ResourceDatabase database;
    private int users;

    private ResourceDatabaseHolder(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        instance = new ResourceDatabaseHolder(context.getApplicationContext());
    }

    public static synchronized ResourceDatabaseHolder getInstance() {
        return instance;
    }

    public synchronized ResourceDatabase getDatabase() {
        // Post-increment: only the call that moves users from 0 to 1 opens a database, and that
        // includes a call made after a release has closed the previous one.
        if (users++ == 0) {
            database = new ResourceDatabase(context);
        }
        return database;
    }

    public synchronized void release() {
        if (--users == 0) {
            database.close();
            database = null;
        }
    }
}
