/*
 * Runs OnlineActivity and CategoryActivity against a local catalog server that Catalog.start
 * brings up before each test and that is stopped after it. OnlineActivity has three tabs: a
 * category list in bookList1 and two paged book lists in bookList2 and bookList3; pages come 20
 * books at a time, and the next page is requested when a list is scrolled to its last row and
 * comes to rest. Loading happens in the background, so tests poll with Reading.waitFor for up to
 * ten seconds instead of asserting right away. Static caches in the task classes and the banner
 * flag outlive any one activity, so start resets them before every test. The server can also mark
 * hosts down, which exercises host fallback and the retry path.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.Catalog;
import com.valrevik.R;
import com.valrevik.Reading;
import com.valrevik.core.db.BookDatabase;
import com.valrevik.model.Book;
import com.valrevik.task.BookListTask;
import com.valrevik.task.CategoryListTask;

import catalogstub.CatalogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineActivityTest {

    /**
     * Replaced inside the retry test, so stop() always stops whichever server is current.
     */
    private CatalogServer server;

    @Before
    public void start() throws Exception {
        server = Catalog.start();
        // Static, so it would otherwise keep the banner closed for every later test.
        OnlineActivity.newBooksDismissed = false;
        // These task-level caches would let a test skip the network and see another test's data.
        CategoryListTask.categories = null;
        BookListTask.hotBooks = null;
        BookListTask.updatedBooks = null;
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Scrolls the list to its last row and lets it come to rest, as a fling to the bottom does. */
    static void scrollToBottom(ListView list) {
        // Jumping to the last row and idling lets the list lay out around it.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        // The scroll listener is called by hand with the list's current window and then with the
        // idle state, giving the activity the same sequence a fling to the bottom produces.
        listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Books in a list, its footer left out. */
    static int books(ListView list) {
        // A null adapter counts as 0 so waitFor conditions can be polled before a list has loaded;
        // the loading footer is subtracted, so 20 books plus one footer report 20.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private OnlineActivity open() throws Exception {
        OnlineActivity online = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        // Returns once the categories arrive or any toast appears, so tests with the server
        // stopped return too instead of waiting out the timeout.
        Reading.waitFor(() -> online.bookList1.getAdapter() != null || ShadowToast.shownToastCount() > 0, 10000);
        return online;
    }

    @Test
    public void listsCategoriesAndPagesTheHotAndUpdatedBooksToTheEnd() throws Exception {
        OnlineActivity online = open();
        assertEquals(4, online.bookList1.getAdapter().getCount());
        assertFirstCategory(online);
        // The categories are also written to BookDatabase, four rows matching the four shown.
        Cursor cached = new BookDatabase(online).queryCategories();
        assertEquals(4, cached.getCount());
        cached.close();

        online.tabButton2.performClick();
        // The second tab loads lazily, starting with one page of 20.
        Reading.waitFor(() -> books(online.bookList2) == 20, 10000);
        Book top = (Book) online.bookList2.getAdapter().getItem(0);
        assertRow(online.bookList2, "边关月", "作者：寒山", "类别：历史", "状态：连载", "最新更新：2024-04-09 12:32");
        scrollToBottom(online.bookList2);
        Reading.waitFor(() -> books(online.bookList2) == 40, 10000);
        scrollToBottom(online.bookList2);
        // The third page adds only 5, giving 45, so a short page marks the end of the list.
        Reading.waitFor(() -> books(online.bookList2) == 45, 10000);
        scrollToBottom(online.bookList2);
        // Scrolling again after the short page brings a toast instead of a request, and the count
        // stays at 45.
        Reading.waitFor(() -> "已滑动到底部".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(45, books(online.bookList2));
        // Pages are appended, so the first book is unchanged after paging.
        assertEquals(top, online.bookList2.getAdapter().getItem(0));
        shadowOf(online.bookList2).performItemClick(0);
        // The tapped book is passed on as the extra "book".
        assertEquals(top, shadowOf(online).getNextStartedActivity().getSerializableExtra("book"));

        online.tabButton3.performClick();
        Reading.waitFor(() -> books(online.bookList3) == 20, 10000);
        scrollToBottom(online.bookList3);
        Reading.waitFor(() -> books(online.bookList3) == 40, 10000);
    }

    @Test
    @Config(qualifiers = "h4000dp") // tall enough for both book lists to show their last rows together
    public void theHotAndUpdatedListsEachHoldTheirOwnFooter() throws Exception {
        OnlineActivity online = open();
        online.tabButton2.performClick();
        Reading.waitFor(() -> books(online.bookList2) == 20, 10000);
        online.tabButton3.performClick();
        Reading.waitFor(() -> books(online.bookList3) == 20, 10000);
        online.tabButton2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (ListView list : new ListView[] { online.bookList2, online.bookList3 }) {
            // With every row laid out, child 20 is the footer after 20 books; each list being its
            // parent means each list has its own footer view, since one view can have only one
            // parent.
            assertSame(list, list.getChildAt(20).getParent());
        }
    }

    @Test
    public void networkSettingsOpenWhereThePhoneAppLacksItsScreen() throws Exception {
        OnlineActivity online = open();
        // The network-settings button lives inside the category tab's progress layout.
        assertRoamingSettingsOpen(online, online.progressLayout1.findViewById(R.id.networkSettings));
    }

    /** Pressing the button on a device that has the roaming settings, but not in the phone app, opens them. */
    static void assertRoamingSettingsOpen(Activity activity, View button) {
        // With checkActivities on, starting an intent that nothing resolves fails, so only a
        // registered target can open.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent roaming = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.RoamingSettings";
        // Only the roaming settings action is registered, so the button has to fall back to it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(roaming, settings);
        button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, started.getAction());
        // A null component means an implicit intent resolved by its action, not a screen named
        // directly.
        assertNull(started.getComponent());
    }

    private static void assertFirstCategory(OnlineActivity online) {
        // getView with a null convert view builds a fresh row, whatever the list currently has on
        // screen.
        View row = online.bookList1.getAdapter().getView(0, null, online.bookList1);
        assertEquals("玄幻", text(row.findViewById(R.id.category)));
        assertEquals("共26本", text(row.findViewById(R.id.count)));
    }

    @Test
    public void theNewBooksBannerShowsTheCountAndStaysClosed() throws Exception {
        OnlineActivity online = open();
        TextView banner = (TextView) online.findViewById(R.id.newBooksText);
        // The banner text arrives in the background, so it is polled for.
        Reading.waitFor(() -> banner.getText().length() > 0, 10000);
        assertEquals("今天更新6本小说,马上去看看?", banner.getText().toString());
        online.findViewById(R.id.newBooksDismiss).performClick();
        assertEquals(View.GONE, online.findViewById(R.id.newBooksLayout).getVisibility());

        // A second activity in the same test, where the static flag set by the dismissal still
        // holds.
        OnlineActivity again = open();
        Reading.waitFor(() -> again.findViewById(R.id.newBooksLayout).getVisibility() == View.GONE, 10000);
        // The sleep gives a late banner result time to arrive, and the zero-timeout waitFor lets
        // it be handled, so the final check would catch a banner that reappears.
        Thread.sleep(500);
        Reading.waitFor(() -> true, 0);
        assertEquals(View.GONE, again.findViewById(R.id.newBooksLayout).getVisibility());
    }

    @Test
    public void withoutTheServerEachListOffersARetryThatReloadsAll() throws Exception {
        // Stopped before the activity opens, so every first load fails.
        server.stop();
        OnlineActivity online = open();
        assertEquals("数据加载失败，请检查您的网络...", ShadowToast.getTextOfLatestToast());
        View retry = online.progressLayout1;
        assertEquals(View.VISIBLE, retry.getVisibility());
        online.tabButton2.performClick();
        // The second tab fails on its own and shows its own retry layout.
        Reading.waitFor(() -> online.progressLayout2.getVisibility() == View.VISIBLE, 10000);

        server = Catalog.start();
        // One press on the first tab's retry button reloads every tab, as the waits for all three
        // lists show.
        retry.findViewById(R.id.refreshButton).performClick();
        Reading.waitFor(() -> books(online.bookList3) == 20, 10000);
        Reading.waitFor(() -> online.bookList1.getAdapter() != null && books(online.bookList2) == 20, 10000);
        assertEquals(View.GONE, online.progressLayout1.getVisibility());
        assertEquals(View.GONE, online.progressLayout2.getVisibility());
    }

    @Test
    public void listsComeFromTheSecondHostWhenTheFirstIsDown() throws Exception {
        server.setHostDown("catalog-one.example", true);
        // With the first host down a full page of 20 still comes back, from the second host.
        assertEquals(20, BookListTask.fetchBooks(Robolectric.buildActivity(OnlineActivity.class).get(), 1, 20, 0, 3).size());
        server.setHostDown("catalog-two.example", true);
        // With both hosts down there is nothing left to fall back on and fetchBooks returns null.
        assertEquals(null, BookListTask.fetchBooks(Robolectric.buildActivity(OnlineActivity.class).get(), 1, 20, 1, -1));
    }

    @Test
    public void aCategoryOpensItsBooksInThreeTabs() throws Exception {
        OnlineActivity online = open();
        // Category 0 holds 26 books, per the count checked in assertFirstCategory.
        shadowOf(online.bookList1).performItemClick(0);
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class,
                shadowOf(online).getNextStartedActivity()).setup().get();
        Reading.waitFor(() -> books(category.listOne) == 20, 10000);
        scrollToBottom(category.listOne);
        // 26 books come as a page of 20 and then a page of 6.
        Reading.waitFor(() -> books(category.listOne) == 26, 10000);

        category.tabTwoButton.performClick();
        Reading.waitFor(() -> books(category.listTwo) == 20, 10000);
        scrollToBottom(category.listTwo);
        // The second tab pages the same 26 books.
        Reading.waitFor(() -> books(category.listTwo) == 26, 10000);
        category.tabThreeButton.performClick();
        Reading.waitFor(() -> books(category.listThree) == 10, 10000); // the finished ones
        assertRow(category.listThree, "太初灵境", "作者：北冥鱼", "类别：玄幻", "状态：完结", "最新更新：2024-03-11 18:18");
    }

    /** The first row's name, author, class, state and update time, as the stand-in's data has them. */
    private static void assertRow(ListView list, String... texts) {
        // Builds row 0 through the adapter, as assertFirstCategory does, and compares each of the
        // five views with the expected texts in order.
        View row = list.getAdapter().getView(0, null, list);
        int[] ids = { R.id.bookname, R.id.author, R.id.category, R.id.status, R.id.updated };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(row.findViewById(ids[i])));
        }
    }
}
