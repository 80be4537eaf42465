/*
 * Fetches page data for one URL when run: it opens the main database and the resource database,
 * sends a server request with both, reports success or failure, refreshes the page view on
 * success, and always releases both databases.
 */
package com.bravano.vvportal.pagedata;

import com.bravano.vvportal.database.manager.core.DatabaseManager;
import com.bravano.vvportal.database.manager.core.DatabaseConnection;
import com.bravano.vvportal.database.core.holder.ResourceDatabaseHolder;
import com.bravano.vvportal.database.core.holder.ResourceDatabase;
import com.bravano.vvportal.network.ServerRequest;
import com.bravano.vvportal.util.PageViewUpdater;
import com.bravano.vvportal.logs.CrashReporter;

final class PageDataFetcher implements Runnable {
    final String pageUrl;

    PageDataFetcher(String url) {
        pageUrl = url;
    }

    @Override
    public void run() {
        DatabaseConnection connection = DatabaseManager.getInstance().openDatabase();
        ResourceDatabase resourceDatabase = ResourceDatabaseHolder.getInstance().getDatabase();

        try {
            // Only the first field of the result is read, as a status; 1 means success and any
            // other value is a failure.
            int status = ServerRequest.request(connection, resourceDatabase, pageUrl, 8, 5, 1470885652, 0, "").first;
            if (status == 1) {
                StatusReporter.report("get_page_data_success");
                PageViewUpdater.update();
            } else {
                StatusReporter.reportError("get_page_data_fail");
            }
        } catch (Exception e) {
            // A thrown exception goes to the crash reporter and is then reported like a failed
            // status.
            CrashReporter.report(e);
            StatusReporter.reportError("get_page_data_fail");
        } finally {
            DatabaseManager.getInstance().closeDatabase();
            ResourceDatabaseHolder.getInstance().release();
        }
    }
}
