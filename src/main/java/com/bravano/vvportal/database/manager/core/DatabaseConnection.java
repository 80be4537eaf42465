/*
 * Manages the main SQLite database through SQLiteOpenHelper. A missing file gets every table at
 * the current schema from onCreate. A file at version 1 reaches version 2 through onUpgrade, which
 * adds columns, an index and the series_channel_name table. The helper runs one of the two on
 * first open, inside a transaction, so a failing step leaves the file at its old version.
 */
package com.bravano.vvportal.database.manager.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.database.migration.CategoryChildTable;
import com.bravano.vvportal.database.migration.CategoryTable;
import com.bravano.vvportal.database.migration.ChannelTable;
import com.bravano.vvportal.database.migration.SeriesChannelNameTable;
import com.bravano.vvportal.database.migration.SeriesTable;
import com.bravano.vvportal.database.migration.WebUrlSeriesTable;

/**
 * The main database. Version 1 lacks the columns that the add methods add and the
 * series_channel_name table; version 2 is the current schema.
 */
public class DatabaseConnection extends SQLiteOpenHelper {
    private final String appIdentifier;

    DatabaseConnection(Context context) {
        // Version 2 is what onCreate builds and what onUpgrade reaches; the tests compare the two
        // paths for the same schema.
        super(context, "vvportal.db", null, 2);
        // Kept because onUpgrade receives only the database; the package name becomes the app
        // identifier written into rows that already exist.
        appIdentifier = context.getPackageName();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ChannelTable.createTable(db);
        CategoryTable.createTable(db);
        CategoryChildTable.createTable(db);
        SeriesTable.createSeriesTable(db);
        WebUrlSeriesTable.createTable(db);
        SeriesChannelNameTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            // The argument order differs: ChannelTable takes the identifier first, while
            // CategoryTable and CategoryChildTable take it last.
            ChannelTable.addCompanyAndAppColumns(db, appIdentifier, "", 0);
            ChannelTable.addPageLineCount(db);
            ChannelTable.addPhoneLayoutColumns(db);
            ChannelTable.addPicturePosition(db);
            ChannelTable.addSecondNameAndSplitColumns(db);
            ChannelTable.addInsideSplitAndViewColumns(db);
            CategoryTable.addCompanyAndAppColumns(db, 0, "", appIdentifier);
            CategoryChildTable.addCompanyAndAppColumns(db, 0, "", appIdentifier);
            SeriesTable.addSeriesValidPeriod(db);
            SeriesTable.addSecondaryStatus(db);
            SeriesTable.addSeriesIntroAndPageId(db);
            SeriesTable.createSeriesPageIndex(db);
            SeriesTable.addSeriesShortName(db);
            SeriesTable.addSeriesAppId(db);
            WebUrlSeriesTable.addAppIdAndSecondaryStatus(db);
            SeriesChannelNameTable.createTable(db);
        }
    }
}
