/*
 * Checks ManagerBookActivity's batch deletion: books are ticked row by row or with the select-all
 * box, and the delete button shows either a confirmation or, with nothing ticked, a notice. Setup
 * clears the history, saves one.txt and then two.txt, and only then builds the activity, so its
 * list shows two.txt above one.txt. Outcomes are read back through ReadHistoryDao, which proves
 * the stored history changed and not just the view.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.Reading;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ManagerBookActivityTest {

    private Application app;
    /**
     * Built fresh in twoBooks for each test, after both books are saved.
     */
    private ManagerBookActivity manager;

    @Before
    public void twoBooks() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Reading.clearHistory();
        ReadHistoryDao.save(app, Reading.book(Reading.writeBook("one.txt", 3, "UTF-8")));
        ReadHistoryDao.save(app, Reading.book(Reading.writeBook("two.txt", 3, "UTF-8")));
        manager = Robolectric.buildActivity(ManagerBookActivity.class).setup().get();
    }

    private AlertDialog pressDelete() {
        manager.findViewById(R.id.download_delete).performClick();
        // Whatever dialog the delete button raised, confirmation or notice, is the latest one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void deletesTheCheckedBooksAfterConfirming() {
        ListView list = (ListView) manager.findViewById(R.id.list);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.is_selected_checkbox)).setChecked(true); // one.txt
        // With one.txt ticked, the delete button asks for confirmation instead of deleting
        // straight away.
        AlertDialog confirm = pressDelete();
        assertEquals("确定删除选中的所有书籍吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the deletion posted by the positive button before the store is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ReadHistoryDao.getAll(app).size());
        assertEquals("two.txt", ReadHistoryDao.getAll(app).get(0).fileName);
        // The header count follows the deletion, from 2 to 1.
        assertTrue(((TextView) manager.findViewById(R.id.stats_text)).getText().toString().startsWith("收听记录(1)"));
    }

    @Test
    public void selectAllThenNoneLeavesANoticeAndNothingDeleted() {
        CheckBox all = (CheckBox) manager.findViewById(R.id.download_checkbox);
        all.setChecked(true);
        // bookAdapter is read directly; select-all ticks both rows.
        assertEquals(2, manager.bookAdapter.getSelectedBooks().size());
        // Clearing select-all empties the selection again, which is why the delete button below
        // shows the notice.
        all.setChecked(false);
        AlertDialog notice = pressDelete();
        assertEquals("请勾选要删除的书籍后，再执行该操作...", shadowOf(notice).getMessage().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the notice removes nothing: both saved books remain.
        assertEquals(2, ReadHistoryDao.getAll(app).size());
    }
}
