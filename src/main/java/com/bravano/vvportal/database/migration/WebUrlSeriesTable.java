/*
 * Builds rel_web_url_series, which links web url ids to series ids. It is created either in full
 * or as a base table that addAppIdAndSecondaryStatus extends; both paths use the same table and
 * index names, so only one create call can succeed.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class WebUrlSeriesTable {
    /**
     * Rows inserted without app_id get the fixed app id literal here.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rel_web_url_series"
                + "("
                + "web_url_id INTEGER DEFAULT 0,"
                + "series_id INTEGER DEFAULT 0,"
                + "web_order INTEGER DEFAULT 0,"
                + "service_type INTEGER DEFAULT 0,"
                + "service_id INTEGER DEFAULT 0,"
                + "series_secondary_status INTEGER DEFAULT 0,"
                + "app_id INTEGER  DEFAULT 1470885652"
                + ")");
        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    public static void createBaseTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rel_web_url_series"
                + "("
                + "web_url_id INTEGER DEFAULT 0,"
                + "series_id INTEGER DEFAULT 0,"
                + "web_order INTEGER DEFAULT 0,"
                + "service_type INTEGER DEFAULT 0,"
                + "service_id INTEGER DEFAULT 0"
                + ")");
        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    public static void addAppIdAndSecondaryStatus(SQLiteDatabase db){
        // Here app_id defaults to 0, unlike the fixed literal in createTable. Existing rows
        // therefore get 0, and an upgraded table and a fresh one give different app_id values to
        // rows inserted without it.
        db.execSQL("ALTER TABLE rel_web_url_series ADD app_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE rel_web_url_series ADD series_secondary_status INTEGER DEFAULT 0");
    }
}
