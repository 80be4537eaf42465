/*
 * Runs the real start path with the stubs/pages folder served on port 8765: the activity starts,
 * its background fetch stores the page, and the posted redraw must show the channel names in
 * channel_order.
 */
package com.bravano.vvportal.pagedata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    /** Also the app's start here: it prints what the page shows. */
    @Test
    public void startShowsTheFetchedPage() throws Exception {
        try (PageServer server = new PageServer(new File("stubs/pages"))) {
            PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
            TextView page = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // Waits up to 100 rounds of 100 ms, about ten seconds, and idles the main looper each
            // round so the redraw posted from the fetch thread can run.
            for (int i = 0; i < 100 && page.getText().length() == 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("The page shows:\n" + page.getText());
            assertEquals("News\nSports\n", page.getText().toString());
        }
    }
}
