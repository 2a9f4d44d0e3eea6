/*
 * Drives DownloadMgrActivity against a local catalog server and a BookDatabase. Each test seeds
 * download rows before open(), then checks the application's task list, the stored download_status
 * and the files in the download folder. The assertions show two kinds of state string: a stored
 * row reads "paused" while it is queued or running and "pause" once halted, while a task reports
 * "DOWNLOADING" or "PAUSED".
 */
package com.valrevik.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.valrevik.Catalog;
import com.valrevik.R;
import com.valrevik.Reading;
import com.valrevik.core.db.BookDatabase;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;
import com.valrevik.ui.ReadingActivity;

import catalogstub.CatalogServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadMgrActivityTest {

    /**
     * Started fresh in start() for every test and stopped in stop(), so each test sees its own
     * catalog server.
     */
    private CatalogServer server;
    private BookDatabase db;
    private File folder;

    @Before
    public void start() throws Exception {
        server = Catalog.start();
        db = new BookDatabase(RuntimeEnvironment.getApplication());
        folder = new File(Environment.getExternalStorageDirectory(), "tingshu/DownLoad"); // OnlineActivity makes it
        folder.mkdirs();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A download row as the book page records it. */
    private String row(int bid, String title, String status) {
        // The title plus .zip becomes the name the manager shows and the name of the partial file
        // in folder, which later tests build paths from.
        String url = "http://books.example/files/" + bid + ".zip";
        db.insertDownloadBook(title + ".zip", "", url, "", status);
        return url;
    }

    /**
     * Returns null once the row is gone, which the delete checks rely on; the cursor is closed in
     * both cases.
     */
    private String status(String url) {
        Cursor row = db.queryDownloadByUrl(url);
        String status = row.moveToFirst() ? row.getString(row.getColumnIndex("download_status")) : null;
        row.close();
        return status;
    }

    /**
     * setup() runs the activity through create, start and resume, so tasks for the seeded rows
     * already exist when this returns.
     */
    private DownloadMgrActivity open() {
        return Robolectric.buildActivity(DownloadMgrActivity.class).setup().get();
    }

    /**
     * Asks the adapter for a fresh row view instead of reading list children, so the row is
     * available even though the list was never laid out.
     */
    private static View item(DownloadMgrActivity manager, int position) {
        ListView list = (ListView) manager.findViewById(R.id.downlaod_list_id_1);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Idling the main looper after the click lets the dialog's handler and anything it posts run
     * before the next assertion.
     */
    private static void click(DialogInterface dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRunningDownloadEndsInTheHistoryAndTheReader() throws Exception {
        // A row stored as "paused" is started when the manager opens, so this download runs
        // without any click.
        String url = row(5, "九霄神帝", "paused");
        DownloadMgrActivity manager = open();
        assertEquals("九霄神帝.zip", manager.app.getDownloadTasks().get(0).bookName);
        // Waits up to 15 s for the toast saying the book finished downloading and was added to
        // recent reading, which covers both fetch and extraction.
        Reading.waitFor(() -> ShadowToast.showedToast("九霄神帝下载完成，已添加至最近阅读"), 15000);
        assertTrue(manager.app.getDownloadTasks().isEmpty());
        assertEquals("complete", status(url));

        String path = new File(folder, "九霄神帝/九霄神帝.txt").getPath();
        Reading.waitFor(() -> ReadHistoryDao.getByPath(manager, path) != null, 5000); // saved after the notice
        BookInfo book = ReadHistoryDao.getByPath(manager, path);
        // The TTS service is bound before the reader opens; the test then waits for the first
        // chapter heading on the page and checks that speech has begun.
        Reading.bindTtsService();
        ActivityController<ReadingActivity> reader = Robolectric.buildActivity(ReadingActivity.class,
                new android.content.Intent(manager, ReadingActivity.class).putExtra("extra_book", book)).setup();
        Reading.waitFor(() -> shown(reader.get()).contains("第1章 初到小镇"), 5000);
        assertTrue(com.valrevik.core.tts.TTSEngine.isSpeaking());
        reader.pause().stop().destroy();
    }

    /**
     * Any exception or Error while the page is not yet ready gives an empty string, so the waitFor
     * condition just polls again.
     */
    private static String shown(ReadingActivity reader) {
        try {
            return Reading.shown((com.valrevik.base.widget.PageView) reader.findViewById(R.id.page_view)).toString();
        } catch (Exception | Error e) {
            return "";
        }
    }

    @Test
    public void aCutDownloadResumesFromTheFileLength() throws Exception {
        byte[] zip;
        // Fetches the real archive first so the partial file holds its true first 3000 bytes; the
        // resumed download then yields a valid zip only if the rest is appended from that offset.
        try (InputStream in = new URL("http://books.example/files/2.zip").openStream()) {
            zip = in.readAllBytes();
        }
        File file = new File(folder, "万古丹尊.zip");
        Files.write(file.toPath(), Arrays.copyOf(zip, 3000));
        // "pause" marks a halted row, so its button reads 继续 (continue) and nothing downloads
        // until the click.
        String url = row(2, "万古丹尊", "pause");
        DownloadMgrActivity manager = open();
        Button button = (Button) item(manager, 0).findViewById(R.id.downloadUnpauseResume);
        assertEquals("继续", button.getText().toString());
        button.performClick();
        // Right after the click the row is already stored as "paused", the running state.
        assertEquals("paused", status(url));
        // Done means the text exists and the partial zip is gone, since extraction removes the
        // archive.
        Reading.waitFor(() -> new File(folder, "万古丹尊/万古丹尊.txt").exists() && !file.exists(), 15000);
        assertEquals("complete", status(url));
        // The book is served as GBK text, so it is decoded that way and must reach chapter 50.
        assertTrue(new String(Files.readAllBytes(new File(folder, "万古丹尊/万古丹尊.txt").toPath()), "GBK")
                .contains("第50章"));
    }

    @Test
    public void rowsPauseResumeAndDeleteOneByOneOrAllAtOnce() throws Exception {
        String first = row(1, "星河剑主", "pause");
        String second = row(3, "青云问道", "pause");
        // Ten zero bytes give the first row a partial file that the delete must remove.
        Files.write(new File(folder, "星河剑主.zip").toPath(), new byte[10]);
        DownloadMgrActivity manager = open();
        DownloadTask2 task = manager.app.getDownloadTasks().get(0);
        Button button = (Button) item(manager, 0).findViewById(R.id.downloadUnpauseResume);
        // One button toggles the task: the first click starts it, the second pauses it, and
        // pausing writes "pause" back to the row.
        button.performClick();
        assertEquals("DOWNLOADING", task.getState());
        button.performClick();
        assertEquals("PAUSED", task.getState());
        assertEquals("pause", status(first));

        ListView list = (ListView) manager.findViewById(R.id.downlaod_list_id_1);
        shadowOf(list).performItemClick(0);
        ShadowAlertDialog options = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("继续下载", options.getItems()[0].toString());
        // Starting all also starts the second row, which was still halted, so its stored status
        // turns to "paused".
        options.clickOnItem(3); // 全部开始
        assertEquals("paused", status(second));
        shadowOf(list).performItemClick(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // 全部暂停
        assertEquals("PAUSED", manager.app.getDownloadTasks().get(1).getState());
        assertEquals("pause", status(second));

        // Delete asks first; only the positive button removes the row, the partial file and the
        // task, leaving one task.
        item(manager, 0).findViewById(R.id.DeleteButton).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, status(first));
        assertFalse(new File(folder, "星河剑主.zip").exists());
        assertEquals(1, manager.app.getDownloadTasks().size());

        manager.titleView.getRightButton().performClick(); // 批量模式
        assertEquals(View.VISIBLE, manager.batchBar.getVisibility());
        ((CheckBox) manager.findViewById(R.id.AllcheckBoxId)).setChecked(true);
        manager.findViewById(R.id.BatchunpauseButton).performClick();
        assertEquals("paused", status(second));
        manager.findViewById(R.id.BatchunDeleteButtonButn).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(manager.app.getDownloadTasks().isEmpty());
        assertEquals(null, status(second));
    }

    @Test
    public void restartingARunningRowStartsNoSecondDownload() throws Exception {
        row(1, "星河剑主", "pause");
        DownloadMgrActivity manager = open();
        DownloadTask2 task = manager.app.getDownloadTasks().get(0);
        Reading.waitFor(() -> new File(folder, "星河剑主.zip").exists(), 5000); // the paused start is over
        // The click resumes the task and the item click opens the options dialog; the state check
        // confirms the task is running before the restart is chosen.
        item(manager, 0).findViewById(R.id.downloadUnpauseResume).performClick(); // 继续
        shadowOf((ListView) manager.findViewById(R.id.downlaod_list_id_1)).performItemClick(0);
        assertEquals("DOWNLOADING", task.getState());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 重新下载
        // The task list empties once the single task finishes.
        Reading.waitFor(() -> manager.app.getDownloadTasks().isEmpty(), 15000);
        assertEquals(100, task.getProgress()); // a second thread would count its bytes too
    }
}
