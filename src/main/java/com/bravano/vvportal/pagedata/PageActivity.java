/*
 * Starts the app. It sets up both database singletons and starts the series channel name
 * migration. It then lists the channel names from the main database in a TextView and fetches
 * fresh page data on a background thread. PageViewUpdater.update redraws the list.
 */
package com.bravano.vvportal.pagedata;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.bravano.vvportal.R;
import com.bravano.vvportal.database.core.holder.ResourceDatabaseHolder;
import com.bravano.vvportal.database.manager.core.DatabaseManager;
import com.bravano.vvportal.database.migration.SeriesChannelNameTable;
import com.bravano.vvportal.util.PageViewUpdater;

/**
 * The app's start: it shows the stored page, the channels' names in order, and fetches the page
 * from the content server in the background.
 */
public class PageActivity extends Activity {
    private TextView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both inits run first, because getInstance returns null until init has run.
        DatabaseManager.init(this);
        ResourceDatabaseHolder.init(this);
        SeriesChannelNameTable.migrateSeriesChannelNames();
        pageView = new TextView(this);
        setContentView(pageView);
        showPage();
        // Set after the first draw. PageViewUpdater.update posts this to the main looper, so a
        // call from the fetch thread redraws on the UI thread.
        PageViewUpdater.pageView = this::showPage;
        new Thread(new PageDataFetcher(getString(R.string.page_url))).start();
    }

    private void showPage() {
        StringBuilder page = new StringBuilder();
        try (Cursor channels = DatabaseManager.getInstance().openDatabase().getReadableDatabase()
                .rawQuery("SELECT channel_name FROM channel ORDER BY channel_order", null)) {
            while (channels.moveToNext()) {
                page.append(channels.getString(0)).append('\n');
            }
        } finally {
            // Runs after try-with-resources has closed the cursor, and pairs with the openDatabase
            // above so the user count returns to its earlier value.
            DatabaseManager.getInstance().closeDatabase();
        }
        pageView.setText(page);
    }
}
