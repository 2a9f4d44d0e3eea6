/*
 * Checks that ReadHistoryDao keeps one row per path and lists the latest save first. It also
 * checks that a re-save updates the offset, and that delete goes by path.
 */
package com.valrevik.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.valrevik.core.reader.BookInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadHistoryDaoTest {

    /**
     * fileName drops the first character of the path, so "/a.txt" becomes "a.txt".
     */
    private static BookInfo book(String path, long offset) {
        BookInfo book = new BookInfo();
        book.path = path;
        book.fileName = path.substring(1);
        book.charset = "GBK";
        book.lastOffset = offset;
        return book;
    }

    @Test
    public void keepsOneRowAPathNewestFirstAndDeletes() {
        Context context = RuntimeEnvironment.getApplication();
        // The history is emptied first so the order and count assertions see only this test's
        // rows.
        for (BookInfo old : ReadHistoryDao.getAll(context)) {
            ReadHistoryDao.delete(context, old);
        }
        ReadHistoryDao.save(context, book("/a.txt", 0));
        ReadHistoryDao.save(context, book("/b.txt", 0));
        ReadHistoryDao.save(context, book("/a.txt", 120)); // read again: moves to the top

        List<String> paths = new ArrayList<String>();
        for (BookInfo saved : ReadHistoryDao.getAll(context)) {
            paths.add(saved.path);
        }
        // a was saved last, so it lists first, and its earlier row is gone.
        assertEquals(List.of("/a.txt", "/b.txt"), paths);
        BookInfo a = ReadHistoryDao.getByPath(context, "/a.txt");
        assertEquals(120, a.lastOffset);
        assertEquals("GBK", a.charset);

        // A different BookInfo carrying only the same path is enough to delete the row.
        ReadHistoryDao.delete(context, book("/a.txt", 0));
        assertNull(ReadHistoryDao.getByPath(context, "/a.txt"));
        assertEquals(1, ReadHistoryDao.getAll(context).size());
    }
}
