package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.Reading;
import com.valrevik.base.widget.PageView;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;
import com.valrevik.core.settings.ScreenSettings;
import com.valrevik.core.tts.TTSEngine;
import com.valrevik.dialog.AppPreferences;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingActivityTest {

    private static final List<String> FIRST_PAGE = List.of("第1行", "第2行", "第3行", "第4行", "第5行", "第6行",
            "第7行", "第8行", "第9行"); // the 422 px page holds nine 46 px lines
    private static final List<String> LAST_PAGE = List.of("第19行", "第20行");

    private Application app;
    /**
     * Set by open and torn down in leave(); tests that finish the reader themselves set it to null
     * first.
     */
    private ActivityController<ReadingActivity> reader;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Reading.clearHistory();
        Reading.bindTtsService();
    }

    @After
    public void leave() {
        if (reader != null) {
            reader.pause().stop().destroy();
        }
    }

    private PageView open(Intent intent) throws Exception {
        reader = Robolectric.buildActivity(ReadingActivity.class, intent).setup();
        PageView page = (PageView) reader.get().findViewById(R.id.page_view);
        // Finishing counts as done too, so a reader that closes itself, as with a missing file,
        // does not hang the wait.
        Reading.waitFor(() -> reader.get().isFinishing() || shownOrEmpty(page).size() > 0, 5000);
        return page;
    }

    private PageView open(File file) throws Exception {
        return open(new Intent(app, ReadingActivity.class).putExtra("extra_book", Reading.book(file)));
    }

    private static List<String> shownOrEmpty(PageView page) {
        try {
            return Reading.shown(page);
        } catch (Exception | Error e) {
            return List.of();
        }
    }

    /** Drags from (x, y) of the page across it, as the window delivers it, and lets the curl run out. */
    private void drag(PageView page, float x, float y) {
        int[] at = new int[2];
        // Events go to the activity in window coordinates, so the page's window offset is added to
        // y.
        page.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        ReadingActivity activity = reader.get();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, at[1] + y, 0));
        // Every drag ends at the same point, so the page turned depends on where it starts: from
        // the right edge it goes forward and from the left edge back, as the turns test shows.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 160, at[1] + 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 160, at[1] + 200, 0));
        // A second and a half of virtual time lets the curl animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        page.computeScroll(); // the frames that end the animation
        page.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readsAGbkBookAloudToItsEndAndReopensWhereItStopped() throws Exception {
        File file = Reading.writeBook("gbk.txt", 20, "GBK");
        BookInfo book = Reading.book(file);
        // An old date, so the list can be shown to refresh it after reading.
        book.date = "01-01 00:00";
        ReadHistoryDao.save(app, book);
        ActivityController<MainBookListActivity> main = Robolectric.buildActivity(MainBookListActivity.class).setup();
        ListView list = (ListView) main.get().findViewById(R.id.list);
        // The reader is opened through the history list, which is how it finds the saved position
        // later.
        shadowOf(list).performItemClick(0);

        PageView page = open(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(FIRST_PAGE, Reading.shown(page));
        // Speech turns the pages by itself; the wait allows 20 seconds for it to reach the last
        // page and fall silent.
        Reading.waitFor(() -> shownOrEmpty(page).equals(LAST_PAGE) && !TTSEngine.isSpeaking(), 20000);
        // The pause gives any further page turn or speech time to appear before the state is
        // checked again.
        Thread.sleep(1500);
        Reading.waitFor(() -> true, 0);
        assertEquals(LAST_PAGE, Reading.shown(page));
        assertFalse(TTSEngine.isSpeaking());
        // Tearing the reader down fully is what stores the position; the field is cleared so
        // leave() does not destroy it a second time.
        reader.pause().stop().destroy();
        reader = null;

        // Pausing and resuming the list makes it show the refreshed date.
        main.pause().resume();
        Reading.waitFor(() -> true, 0);
        TextView date = (TextView) list.getChildAt(0).findViewById(R.id.last_modified_time);
        assertFalse(date.getText().toString().endsWith("01-01 00:00"));
        shadowOf(list).performItemClick(0);
        // Opened again from the list, the reader starts on the last page it reached.
        assertEquals(LAST_PAGE, Reading.shown(open(shadowOf(main.get()).getNextStartedActivity())));
    }

    @Test
    public void turnsPagesByDraggingACornerButNotPastTheEnds() throws Exception {
        PageView page = open(Reading.writeBook("turn.txt", 20, "UTF-8"));
        drag(page, 10, 410); // a left corner on the first page: no previous page
        assertEquals(FIRST_PAGE, Reading.shown(page));
        drag(page, 310, 410);
        assertEquals("第10行", Reading.shown(page).get(0));
        // A drag from the top-right corner also turns forward, here to the last page.
        drag(page, 310, 10);
        assertEquals(LAST_PAGE, Reading.shown(page));
        drag(page, 310, 410); // no next page after the last
        assertEquals(LAST_PAGE, Reading.shown(page));
        // From the top-left corner the turn goes back one page.
        drag(page, 10, 10);
        assertEquals("第10行", Reading.shown(page).get(0));
    }

    @Test
    public void theMenuSetsFontBrightnessBackgroundVoiceAndPlayback() throws Exception {
        PageView page = open(Reading.writeBook("menu.txt", 20, "UTF-8"));
        reader.get().findViewById(R.id.btn_open_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());

        menu.findViewById(R.id.menu1).performClick();
        SeekBar font = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.font_size_seek_bar);
        shadowOf(font).getOnSeekBarChangeListener().onProgressChanged(font, 22, true); // size 40
        Reading.waitFor(() -> true, 0);
        assertEquals(7, Reading.shown(page).size()); // 422 / (40 + 18)

        menu.findViewById(R.id.menu2).performClick();
        SeekBar brightness = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.brightness_seek_bar);
        // The brightness seek bar sets the window's own brightness, not a system setting.
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 15, true);
        assertEquals(0.2f, reader.get().getWindow().getAttributes().screenBrightness, 0.001f);

        menu.findViewById(R.id.menu3).performClick();
        Gallery gallery = (Gallery) ShadowDialog.getLatestDialog().findViewById(R.id.gallery);
        // Picks the third background in the gallery.
        gallery.performItemClick(gallery.getAdapter().getView(2, null, gallery), 2, 2);
        assertEquals(0x7f02004c, ScreenSettings.getTheme().background); // read_bg_02
        // The clock's text color changes with the theme as well.
        assertEquals(0xff600000, ((TextView) reader.get().findViewById(R.id.tv_time)).getCurrentTextColor());
        assertEquals(0x7f02004c, shadowOf(page.getBackground()).getCreatedFromResId());

        menu.findViewById(R.id.menu4).performClick();
        assertEquals(TtsSettingActivity.class.getName(),
                shadowOf(reader.get()).getNextStartedActivity().getComponent().getClassName());

        // Speech starts on its own when the book opens.
        assertTrue(TTSEngine.isSpeaking());
        // menu5 toggles playback: the first press stops speech and the second starts it again.
        menu.findViewById(R.id.menu5).performClick();
        assertFalse(TTSEngine.isSpeaking());
        menu.findViewById(R.id.menu5).performClick();
        assertTrue(TTSEngine.isSpeaking());
    }

    @Test
    public void theMenuKeyOpensTheMenu() throws Exception {
        open(Reading.writeBook("key.txt", 20, "UTF-8"));
        reader.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(reader.get().menuDialog.isShowing());
    }

    @Test
    public void theClockTicksAndAutoSleepClosesAnIdleReader() throws Exception {
        // Turns auto-sleep on and stores the idle limit before opening, so the reader starts with
        // both.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("autosleep", true).commit();
        new AppPreferences(app).getEditor().putLong("timeLong", 2).commit();
        open(Reading.writeBook("sleep.txt", 20, "UTF-8"));
        TextView clock = (TextView) reader.get().findViewById(R.id.tv_time);
        // The clock shows hours and minutes, two digits each.
        assertTrue(clock.getText().toString().matches("时间：\\d\\d:\\d\\d"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90)); // a tick a minute
        long now = SystemClock.uptimeMillis();
        // A touch at the top of the screen counts as activity and restarts the idle time.
        reader.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        // 90 seconds after the touch the reader is still open; 60 more close it, so the limit runs
        // from the last touch.
        assertFalse(reader.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(reader.get().isFinishing());
    }

    @Test
    public void thePlayingNotificationLeadsBackToTheBook() throws Exception {
        open(Reading.writeBook("notice.txt", 20, "UTF-8"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent back = null;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Notifications without ticker text are skipped; the playback one carries the book's
            // name.
            if (notification.tickerText != null) {
                assertEquals("notice.txt 正在播放中", notification.tickerText.toString());
                back = shadowOf(notification.contentIntent).getSavedIntent();
            }
        }
        // The "extra_source" value "service" marks the intent as coming from the notification.
        assertEquals("service", back.getStringExtra("extra_source"));
        reader.pause().stop(); // the reader is covered, reading goes on

        ActivityController<ReadingActivity> first = reader;
        // The notification's intent opens the same book at its first page while the first reader
        // still exists; that reader is destroyed afterwards because open replaced the field
        // leave() uses.
        assertEquals(FIRST_PAGE, Reading.shown(open(back)));
        first.destroy();
    }

    @Test
    public void aMissingFileIsReportedAndClosesTheReader() throws Exception {
        BookInfo missing = new BookInfo();
        // A path under the files directory that was never written.
        missing.path = new File(app.getFilesDir(), "gone.txt").getPath();
        open(new Intent(app, ReadingActivity.class).putExtra("extra_book", missing));
        assertEquals("无法打开文件", ShadowToast.getTextOfLatestToast());
        // After the toast the reader finishes itself, which also ends the wait in open.
        assertTrue(reader.get().isFinishing());
    }
}
