/*
 * Runs PageDataFetcher against a local page server and checks both databases, the status events it
 * logs and how often it asks for a redraw. Status 1 stores channels in both databases and series
 * in the main one. Any other status, or an HTTP error, stores nothing and reports failure.
 */
package com.bravano.vvportal.pagedata;

import static com.bravano.vvportal.database.manager.core.MainDatabaseTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bravano.vvportal.database.core.holder.ResourceDatabaseHolder;
import com.bravano.vvportal.database.manager.core.DatabaseManager;
import com.bravano.vvportal.util.PageViewUpdater;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PageDataFetcherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private int viewUpdates;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager.init(context);
        ResourceDatabaseHolder.init(context);
        // Counts redraw requests instead of touching a view; update posts this to the main looper.
        PageViewUpdater.pageView = () -> viewUpdates++;
    }

    /** Fetches a page served from the folder, and gives back the status events reported. */
    private String fetch(File pages, String page) throws Exception {
        // Cleared so that only this fetch's events are returned.
        ShadowLog.clear();
        try (PageServer server = new PageServer(pages)) {
            // Called directly rather than on a thread, so the fetch has finished before the server
            // closes.
            new PageDataFetcher("http://localhost:8765/" + page).run();
        }
        // Runs the redraws that update posted.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("StatusReporter").stream().map(log -> log.msg).collect(Collectors.joining(","));
    }

    private String mainRows(String sql) {
        return rows(DatabaseManager.getInstance().openDatabase().getReadableDatabase().rawQuery(sql, null));
    }

    private String resourceRows(String sql) {
        return rows(ResourceDatabaseHolder.getInstance().getDatabase().getWritableDatabase().rawQuery(sql, null));
    }

    @Test
    public void statusOneStoresThePageAndUpdatesTheView() throws Exception {
        assertEquals("get_page_data_success", fetch(new File("stubs/pages"), "page.json"));
        // Exactly one redraw for the stored page.
        assertEquals(1, viewUpdates);
        assertEquals("7|News,9|Sports", mainRows("SELECT channel_id, channel_name FROM channel ORDER BY channel_order"));
        assertEquals("31|Evening Report|7|1.5", mainRows("SELECT series_id, series_name, series_page_id, series_current_price FROM series"));
        assertEquals("7|News,9|Sports", resourceRows("SELECT channel_id, channel_name FROM channel ORDER BY channel_order"));
    }

    @Test
    public void otherStatusOrHttpErrorStoresNothing() throws Exception {
        // Status 0 with a channel row in the body: those rows must be ignored.
        Files.writeString(folder.newFile("other.json").toPath(), "{\"status\": 0, \"channel\": [{\"channel_name\": \"News\"}]}");
        assertEquals("get_page_data_fail", fetch(folder.getRoot(), "other.json"));
        // No such file, so http.server answers 404 and request throws IOException.
        assertEquals("get_page_data_fail", fetch(folder.getRoot(), "missing.json"));
        // Neither failure asks for a redraw.
        assertEquals(0, viewUpdates);
        assertEquals("", mainRows("SELECT * FROM channel"));
        assertEquals("", resourceRows("SELECT * FROM channel"));
    }
}
