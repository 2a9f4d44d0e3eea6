/*
 * Drives MainBookListActivity under Robolectric to check its reading-history list, the
 * first-launch shortcut prompt, the title-bar popup menu, the empty-shelf links, long-press
 * deletion and the back-key exit prompt. Each test starts from an emptied history and ends with
 * the feature switch turned off, so a test that turns it on cannot leak into later tests. Books
 * are written through Reading and saved with ReadHistoryDao before launch, because the activity
 * shows whatever history exists when it is set up. Started activities are read from the shadow's
 * queue of started intents, and dialogs through ShadowAlertDialog's latest dialog.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.common.AppHelper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.Reading;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;
import com.valrevik.dialog.AppPreferences;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainBookListActivityTest {

    /**
     * Robolectric's application context, shared by the DAO calls, the broadcast checks and
     * AppPreferences.
     */
    private Application app;

    @Before
    public void emptyHistory() {
        app = RuntimeEnvironment.getApplication();
        // Without this, books saved by earlier tests would change the header counts and the row
        // order asserted below.
        Reading.clearHistory();
    }

    @After
    public void featuresOff() {
        // Undoes theMenuOpensImportManageSettingsAndRecommendsOnlyWhenOn, which switches features
        // on in the middle of its run.
        AppHelper.setFeaturesEnabled(false);
    }

    private MainBookListActivity launch() {
        // setup() runs create, start and resume, so the list, the header and any first-launch
        // dialog already exist when this returns.
        return Robolectric.buildActivity(MainBookListActivity.class).setup().get();
    }

    private static String startedClass(android.app.Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so repeated calls see successive
        // starts, and null means nothing was started; the long-press test relies on that null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void save(String name) throws Exception {
        // Each saved book is a short three-line UTF-8 file; only its name matters to these tests.
        ReadHistoryDao.save(app, Reading.book(Reading.writeBook(name, 3, "UTF-8")));
    }

    @Test
    public void listsTheHistoryNewestFirstAndOpensTheTappedBook() throws Exception {
        save("older.txt");
        // Saved second, so the newest-first list must put it at row 0.
        save("newer.txt");
        MainBookListActivity main = launch();
        TextView header = (TextView) main.findViewById(R.id.stats_text);
        // startsWith leaves room for any text the header shows after the count.
        assertTrue(header.getText().toString().startsWith("收听记录(2)"));
        ListView list = (ListView) main.findViewById(R.id.list);
        assertEquals("newer.txt", ((TextView) list.getChildAt(0).findViewById(R.id.file_path)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadingActivity.class.getName(), reader.getComponent().getClassName());
        // The book travels as the serializable extra "extra_book", the same key
        // ReadingActivityTest uses to open a reader directly.
        assertEquals("newer.txt", ((BookInfo) reader.getSerializableExtra("extra_book")).fileName);
    }

    @Test
    public void theFirstLaunchAsksOnceForAShortcutAndYesAsksTheLauncher() {
        launch();
        // No history is needed here; a fresh launch with no stored "shortcut" answer raises the
        // prompt at once.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否生成桌面快捷方式？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posted, so the broadcast exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken because earlier ones may have been sent during launch.
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("听书", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(WelcomeActivity.class.getName(),
                ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
        // The answer is stored as "shortcut" = true, which is what keeps the second launch below
        // from asking again.
        assertTrue(new AppPreferences(app).getPreferences().getBoolean("shortcut", false));

        launch();
        // Same object means the second launch raised no new dialog.
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog()); // not asked again
    }

    @Test
    public void startsWhereWorldWritablePreferencesAreRefused() {
        app.getApplicationInfo().targetSdkVersion = 24; // as Android 7 and later treat newer apps
        // The test passes as long as setup completes under this target and still reaches the
        // prompt, so preference access must work there.
        launch();
        assertEquals("是否生成桌面快捷方式？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noRemembersTheAnswerWithoutAShortcut() {
        launch();
        // Counted before answering, so an equal count afterwards shows that No sent no broadcast.
        int broadcasts = shadowOf(app).getBroadcastIntents().size();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
        // No stores the same flag as Yes, so declining also stops future prompts.
        assertTrue(new AppPreferences(app).getPreferences().getBoolean("shortcut", false));
    }

    @Test
    public void theMenuOpensImportManageSettingsAndRecommendsOnlyWhenOn() {
        MainBookListActivity main = launch();
        main.findViewById(R.id.button_title_right).performClick();
        // popupWindow is read directly, which works because the test shares the activity's
        // package.
        View popup = main.popupWindow.getContentView();
        assertTrue(main.popupWindow.isShowing());
        // The update entry stays hidden while features are off; the end of this test checks the
        // other case.
        assertEquals(View.GONE, popup.findViewById(R.id.popup_layout_update).getVisibility());

        popup.findViewById(R.id.popup_item1).performClick();
        // startedClass consumes each intent, so each click is matched to its own start.
        assertEquals(FileBroswerActivity.class.getName(), startedClass(main));
        popup.findViewById(R.id.popup_item2).performClick();
        assertEquals(ManagerBookActivity.class.getName(), startedClass(main));
        popup.findViewById(R.id.popup_item3).performClick();
        assertEquals(SettingsActivity.class.getName(), startedClass(main));

        AppHelper.setFeaturesEnabled(true);
        // The pause and resume cycle is what brings the update entry back once features are on, so
        // visibility is refreshed on resume rather than on the switch itself.
        main.onPause();
        main.onResume();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.popup_layout_update).getVisibility());
    }

    @Test
    public void theEmptyShelfLinksToTheFileBrowserAndTheCatalog() {
        MainBookListActivity main = launch();
        // The history was cleared in setup, so the empty view replaces the list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
        main.findViewById(R.id.emptyTitle).performClick();
        assertEquals(FileBroswerActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.emptyDownload).performClick();
        assertEquals(OnlineActivity.class.getName(), startedClass(main));
    }

    @Test
    public void aLongPressOnlyOffersToDeleteTheRowAndTheCountFollows() throws Exception {
        save("kept.txt");
        save("gone.txt");
        MainBookListActivity main = launch();
        ListView list = (ListView) main.findViewById(R.id.list);
        // Row 0 is gone.txt, the newer save.
        View row = list.getChildAt(0);
        // The touch lands in the middle of the row: half its width across and its top plus half
        // its height down, in list coordinates.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A second of virtual time with the finger down is longer than the long-press timeout, so
        // the press turns into a long click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // held past a long press
        // Reusing the down time keeps the lift in the same gesture, so the list treats it as the
        // end of the long press and not as a new tap.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(startedClass(main)); // lifting the finger opens no reader

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除", shadowOf(dialog).getItems()[0].toString());
        shadowOf(dialog).clickOnItem(0);
        // The row leaves the adapter at once, and the DAO check below shows it left the stored
        // history too.
        assertEquals(1, list.getCount());
        assertEquals("kept.txt", ReadHistoryDao.getAll(app).get(0).fileName);
        TextView header = (TextView) main.findViewById(R.id.stats_text);
        assertTrue(header.getText().toString().startsWith("收听记录(1)"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainBookListActivity main = launch();
        // onKeyDown is called directly, not through key dispatch, so the test covers the
        // activity's own handling of the back key.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出听书吗?", shadowOf(exit).getMessage().toString());
        // Pressing back alone does not finish the activity; only the positive button does.
        assertFalse(main.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
