/*
 * Builds a folder tree on external storage and drives FileBroswerActivity through it. The tests
 * check what the list shows and walk into and back out of folders, with the scroll position kept.
 * They also open a text file into the read history and the reader, try the back key, and send a
 * media broadcast that reloads the root.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.Reading;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileBroswerActivityTest {

    private Application app;
    private File root;

    @Before
    public void storage() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Reading.clearHistory();
        root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        new File(root, ".hidden").mkdir();
        new File(root, "notes.doc").createNewFile();
        new File(root, "a.txt").createNewFile();
        File books = new File(root, "books");
        for (int i = 0; i < 30; i++) {
            new File(books, String.format("dir%02d", i)).mkdirs();
        }
        java.nio.file.Files.write(new File(books, "dir29/gbk.txt").toPath(), "第一章 春风\n春风吹过田野。\n".getBytes("GBK"));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((File) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void browsesFoldersAndOpensATxtIntoTheHistory() throws Exception {
        FileBroswerActivity browser = Robolectric.buildActivity(FileBroswerActivity.class).setup().get();
        ListView list = (ListView) browser.findViewById(R.id.fileList);
        // .hidden and notes.doc are missing from the root listing, so hidden entries and non-.txt
        // files are left out.
        assertEquals(List.of("a.txt", "books"), names(list));
        TextView count = (TextView) list.getChildAt(1).findViewById(R.id.file_info);
        // A folder row shows its entry count, here the 30 subfolders.
        assertEquals("文件夹   30", count.getText().toString());

        shadowOf(list).performItemClick(1);
        // Inside a subfolder the list starts with a .. entry, which shifts every folder down by
        // one, so dir29 sits at position 30.
        assertEquals("..", names(list).get(0));
        assertTrue(((TextView) browser.findViewById(R.id.path)).getText().toString().endsWith("/books"));
        // Scrolling to row 20 before entering dir29 is what lets the return via .. be checked
        // against that first visible position.
        list.setSelection(20);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).performItemClick(30); // dir29
        assertEquals(List.of("..", "gbk.txt"), names(list));
        shadowOf(list).performItemClick(0); // ".." goes up to the folder, back where it was
        shadowOf(Looper.getMainLooper()).idle();
        // 31 rows: the .. entry plus the 30 folders.
        assertEquals(31, names(list).size());
        assertEquals(20, list.getFirstVisiblePosition());
        shadowOf(list).performItemClick(30);

        // Position 1 in dir29 is gbk.txt; opening it starts the reader, finishes the browser and
        // saves the book with the detected charset, GB2312 for this text.
        shadowOf(list).performItemClick(1);
        Intent reader = shadowOf(browser).getNextStartedActivity();
        assertEquals(ReadingActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(browser.isFinishing());
        BookInfo saved = ReadHistoryDao.getAll(app).get(0);
        assertEquals("gbk.txt", saved.fileName);
        assertEquals("GB2312", saved.charset);
        assertEquals(saved.path, ((BookInfo) reader.getSerializableExtra("extra_book")).path);
    }

    @Test
    public void theBackKeyGoesUpThenLeaves() {
        FileBroswerActivity browser = Robolectric.buildActivity(FileBroswerActivity.class).setup().get();
        ListView list = (ListView) browser.findViewById(R.id.fileList);
        shadowOf(list).performItemClick(1);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press goes up from books to the root; the second, made at the root,
        // finishes the activity.
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(List.of("a.txt", "books"), names(list));
        assertFalse(browser.isFinishing());
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aMediaBroadcastReloadsTheRoot() throws Exception {
        FileBroswerActivity browser = Robolectric.buildActivity(FileBroswerActivity.class).setup().get();
        ListView list = (ListView) browser.findViewById(R.id.fileList);
        shadowOf(list).performItemClick(1);
        new File(root, "b.txt").createNewFile();
        // After the browser has entered books, the mount broadcast takes the list back to the root
        // and reads it again, so the new b.txt appears.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(root)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a.txt", "b.txt", "books"), names(list));
    }
}
