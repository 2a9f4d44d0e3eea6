/*
 * Opens BookBriefActivity for books served by a local catalog server. The tests check the labels,
 * the paged chapter list, the download flow through DownlaodService, the mirror used when the main
 * host is down, and an unknown book. Each test gets a new server from start(), stopped in stop().
 * The download case follows one book from the confirm dialog through the started service to the
 * extracted GBK text, the local book table and the read history counted on the main list.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valrevik.Catalog;
import com.valrevik.R;
import com.valrevik.Reading;
import com.valrevik.core.db.BookDatabase;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.download.DownlaodService;
import com.valrevik.model.Book;
import com.valrevik.model.Label;
import com.valrevik.task.ChapterListTask;

import catalogstub.CatalogServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookBriefActivityTest {

    private CatalogServer server;

    @Before
    public void start() throws Exception {
        server = Catalog.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The wait for the loading dialog to close marks the end of the brief request, whether it
     * succeeded or failed, so the labels are read only after it.
     */
    private BookBriefActivity open(int bid) throws Exception {
        Book book = new Book();
        book.setIndex(bid);
        book.setAuthor("书" + bid); // the list rows keep the title here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookBriefActivity.class).putExtra("book", book);
        BookBriefActivity brief = Robolectric.buildActivity(BookBriefActivity.class, intent).setup().get();
        Reading.waitFor(() -> !brief.loadingDialog.isShowing(), 10000);
        return brief;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBookAndPagesItsNumberedChapters() throws Exception {
        BookBriefActivity brief = open(1);
        assertEquals("大小：12K", text(brief, R.id.content_book_briefRoleText));
        assertEquals("主角：苏青", text(brief, R.id.content_book_briefCoverSize));
        // Only the first four characters are checked: the newest chapter, number 50 of 50.
        assertEquals("第50章", text(brief, R.id.content_book_briefLastChapterText).substring(0, 4));
        assertEquals(View.VISIBLE, brief.downloadButton.getVisibility());

        // The chapter list fills only after reload and then pages 20 at a time, so scrolling to
        // the bottom twice gives 40 and then the last 10, 50 in all.
        brief.findViewById(R.id.reload).performClick();
        Reading.waitFor(() -> OnlineActivityTest.books(brief.listView) == 20, 10000);
        // Row 0 is chapter 1, so the reloaded list runs in ascending order.
        assertEquals("第1章 初到小镇", ((TextView) brief.listView.getAdapter().getView(0, null, brief.listView)
                .findViewById(R.id.remarturl)).getText().toString());
        OnlineActivityTest.scrollToBottom(brief.listView);
        Reading.waitFor(() -> OnlineActivityTest.books(brief.listView) == 40, 10000);
        OnlineActivityTest.scrollToBottom(brief.listView);
        Reading.waitFor(() -> OnlineActivityTest.books(brief.listView) == 50, 10000);
    }

    @Test
    public void downloadRecordsTheBookAndTheServiceFetchesAndExtractsIt() throws Exception {
        // History is cleared so the downloaded book is its only entry, which the later checks of
        // get(0) and 收听记录(1) rely on.
        Reading.clearHistory();
        BookBriefActivity brief = open(2); // 万古丹尊, a GBK text
        new File(Environment.getExternalStorageDirectory(), "tingshu/DownLoad").mkdirs(); // as OnlineActivity does
        brief.downloadButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("确定下载“万古丹尊”此书？"));
        // The positive button records the download row and asks for the service; idling the looper
        // lets both happen before the intent is read.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric only records started services, so the test takes the intent and builds
        // DownlaodService from it.
        Intent start = shadowOf(brief).getNextStartedService();
        assertEquals("com.valrevik.Service.Download", start.getAction());
        String url = start.getStringExtra("downUrl");
        assertEquals("http://books.example/files/2.zip", url);
        BookDatabase db = new BookDatabase(brief);
        // Before the service runs, the row already reads "paused", the stored state of a queued
        // download.
        assertEquals("paused", status(db, url));

        DownlaodService service = Robolectric.buildService(DownlaodService.class, start).create().startCommand(0, 1).get();
        Reading.waitFor(() -> shadowOf(service).isStoppedBySelf(), 15000); // the task's last step
        assertEquals("complete", status(db, url));
        File txt = new File(Environment.getExternalStorageDirectory(), "tingshu/DownLoad/万古丹尊/万古丹尊.txt");
        // Extraction also registers the text as a local book, with exactly one row for its path.
        Cursor local = db.queryLocalBookByPath(txt.getPath());
        assertEquals(1, local.getCount());
        local.close();
        assertTrue(new String(java.nio.file.Files.readAllBytes(txt.toPath()), "GBK").contains("第1章 初到小镇"));

        // The book also goes to the front of the read history, which the main list's counter
        // shows.
        assertEquals(txt.getPath(), ReadHistoryDao.getAll(brief).get(0).path);
        MainBookListActivity main = Robolectric.buildActivity(MainBookListActivity.class).setup().get();
        assertTrue(text(main, R.id.stats_text).startsWith("收听记录(1)"));
    }

    private static String status(BookDatabase db, String url) {
        Cursor row = db.queryDownloadByUrl(url);
        String status = row.moveToFirst() ? row.getString(row.getColumnIndex("download_status")) : null;
        row.close();
        return status;
    }

    @Test
    public void networkSettingsOpenWhereThePhoneAppLacksItsScreen() throws Exception {
        BookBriefActivity brief = open(1);
        OnlineActivityTest.assertRoamingSettingsOpen(brief, brief.findViewById(R.id.settings));
    }

    @Test
    public void anEmptyBriefOrRoleIsShownAsSuch() throws Exception {
        // Book 7 has an empty brief, shown as 暂无简介 (no brief yet); book 12 has no role, so the
        // role label is removed from the layout.
        assertEquals("暂无简介", text(open(7), R.id.content_book_briefSourceSize));
        assertEquals(View.GONE, open(12).findViewById(R.id.content_book_briefCoverSize).getVisibility());
    }

    @Test
    public void theMirrorServesTheBriefWithoutADownload() throws Exception {
        // With the main host marked down, the brief comes from the mirror; the labels still fill,
        // but the download button is INVISIBLE, so it keeps its place in the layout.
        server.setHostDown("books.example", true);
        BookBriefActivity brief = open(1);
        assertEquals("主角：苏青", text(brief, R.id.content_book_briefCoverSize));
        assertEquals(View.INVISIBLE, brief.downloadButton.getVisibility());
    }

    @Test
    public void anUnknownBookReportsTheFailure() throws Exception {
        BookBriefActivity brief = open(999);
        // Book 999 is not in the catalog: a toast asks to check the network, and the size falls
        // back to 未知 (unknown).
        assertEquals("数据加载失败，请检查您的网络...", ShadowToast.getTextOfLatestToast());
        assertEquals("大小：未知", text(brief, R.id.content_book_briefRoleText));
        assertEquals(View.INVISIBLE, brief.downloadButton.getVisibility());
    }

    @Test
    public void chaptersAreNumberedUpOrDownFromTheCount() {
        List<String> up = new ArrayList<String>();
        // With the last argument 1, page 2 of size 20 gives chapters 21 to 40; with 0, page 1
        // starts at chapter 50, counting down from the total kept in ChapterListTask.count.
        for (Object chapter : ChapterListTask.fetchChapters(RuntimeEnvironment.getApplication(), 2, 1, 20, 1)) {
            // Each label value begins with the chapter number, followed by a comma.
            up.add(((Label) chapter).getValue().split(",")[0]);
        }
        assertEquals("21", up.get(0));
        assertEquals("40", up.get(19));
        Label last = (Label) ChapterListTask.fetchChapters(RuntimeEnvironment.getApplication(), 1, 1, 20, 0).get(0);
        assertEquals("50", last.getValue().split(",")[0]);
        assertEquals(50, ChapterListTask.count);
    }
}
