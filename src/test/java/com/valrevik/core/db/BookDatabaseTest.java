/*
 * Checks the download table of BookDatabase. Two rows are inserted, their statuses are changed by
 * URL, and one is deleted by URL. queryDownloadsByStatus counts confirm each step.
 */
package com.valrevik.core.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookDatabaseTest {

    /**
     * Closes each cursor after counting so none stay open across queries.
     */
    private static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void downloadsMoveBetweenStatusesAndAreDeletedByUrl() {
        BookDatabase db = new BookDatabase(RuntimeEnvironment.getApplication());
        db.insertDownloadBook("a.zip", "", "http://x/a", "", "paused");
        db.insertDownloadBook("b.zip", "", "http://x/b", "", "paused");
        db.updateDownloadStatus("http://x/a", "pause");
        assertEquals(1, count(db.queryDownloadsByStatus("paused")));
        // "pause" and "paused" are counted separately, so status matching is exact and one update
        // moves one row.
        assertEquals(1, count(db.queryDownloadsByStatus("pause")));

        db.updateDownloadStatus("http://x/b", "complete");
        db.deleteDownloadByUrl("http://x/a");
        assertEquals(0, count(db.queryDownloadsByStatus("paused")));
        assertEquals(0, count(db.queryDownloadsByStatus("pause")));
        assertEquals(1, count(db.queryDownloadsByStatus("complete")));
    }
}
