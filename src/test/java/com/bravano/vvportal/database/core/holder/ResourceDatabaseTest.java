/*
 * Checks that the resource database's channel table has the same column names as the main
 * database's. It also checks that they are still there after a release closes the database and
 * getDatabase reopens the existing file without creating tables.
 */
package com.bravano.vvportal.database.core.holder;

import static com.bravano.vvportal.database.manager.core.MainDatabaseTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bravano.vvportal.database.manager.core.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceDatabaseTest {
    @Test
    public void resourceDatabaseHoldsTheMainChannelTableAndReopens() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager.init(context);
        ResourceDatabaseHolder.init(context);
        String columns = "SELECT name FROM pragma_table_info('channel') ORDER BY name";
        String main = rows(DatabaseManager.getInstance().openDatabase().getReadableDatabase().rawQuery(columns, null));
        assertEquals(main, rows(ResourceDatabaseHolder.getInstance().getDatabase().getWritableDatabase().rawQuery(columns, null)));
        // Drops the count to zero, which closes the database, so the next getDatabase opens a new
        // instance.
        ResourceDatabaseHolder.getInstance().release();
        assertEquals(main, rows(ResourceDatabaseHolder.getInstance().getDatabase().getWritableDatabase().rawQuery(columns, null)));
    }
}
