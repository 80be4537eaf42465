/*
 * Fetches page data over HTTP and copies it into the local databases. request builds the query and
 * reads the JSON body. On status 1 it replaces the rows of each named table in the main database
 * inside one transaction, then the channel rows of the resource database inside another. row turns
 * one JSON object into insert values.
 */
package com.bravano.vvportal.network;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.bravano.vvportal.database.core.holder.ResourceDatabase;
import com.bravano.vvportal.database.manager.core.DatabaseConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequest {
    /**
     * Fetches a page. Its body holds "status" and, beside it, each main database table's rows keyed
     * by column. On status 1 those rows replace the tables' rows, and the channel rows replace those
     * of the resource database too. The pair holds the status and the body.
     */
    public static Pair<Integer, JSONObject> request(DatabaseConnection conn, ResourceDatabase resource, String url,
            int type, int platform, int appId, int companyId, String companyIdentifier) throws IOException, JSONException {
        // Every parameter goes into the query string, but only the company identifier is
        // URL-encoded, so "a b" is sent as "a+b".
        String query = "type=" + type + "&platform=" + platform + "&app_id=" + appId + "&company_id=" + companyId
                + "&company_identifier=" + URLEncoder.encode(companyIdentifier, "UTF-8");
        HttpURLConnection http = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + query).openConnection();
        JSONObject body;
        try {
            // Any code other than 200 throws before the body is read, so nothing is stored.
            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + http.getResponseCode() + " from " + url);
            }
            try (InputStream in = http.getInputStream()) {
                body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            http.disconnect();
        }
        // A missing or non-integer status throws JSONException, also before any write.
        int status = body.getInt("status");
        if (status == 1) {
            SQLiteDatabase db = conn.getWritableDatabase();
            // One transaction covers all tables. A value that is not an array, or an insert that
            // insertOrThrow rejects, ends it unsuccessful and rolls back every table.
            db.beginTransaction();
            try {
                for (Iterator<String> tables = body.keys(); tables.hasNext(); ) {
                    String table = tables.next();
                    if (!table.equals("status")) {
                        db.delete(table, null, null);
                        JSONArray rows = body.getJSONArray(table);
                        for (int i = 0; i < rows.length(); i++) {
                            db.insertOrThrow(table, null, row(rows.getJSONObject(i)));
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Runs only after the main transaction has committed, so a failure here leaves the
            // main tables already replaced. With no channel key, the resource database is not
            // touched.
            JSONArray channels = body.optJSONArray("channel");
            if (channels != null) {
                net.sqlcipher.database.SQLiteDatabase resourceDb = resource.getWritableDatabase();
                resourceDb.beginTransaction();
                try {
                    resourceDb.delete("channel", null, null);
                    for (int i = 0; i < channels.length(); i++) {
                        resourceDb.insertOrThrow("channel", null, row(channels.getJSONObject(i)));
                    }
                    resourceDb.setTransactionSuccessful();
                } finally {
                    resourceDb.endTransaction();
                }
            }
        }
        return Pair.create(status, body);
    }

    /** Each value is stored as text, and the column's type affinity turns numbers back into numbers. */
    private static ContentValues row(JSONObject object) throws JSONException {
        ContentValues row = new ContentValues();
        for (Iterator<String> columns = object.keys(); columns.hasNext(); ) {
            String column = columns.next();
            row.put(column, object.getString(column));
        }
        return row;
    }
}
