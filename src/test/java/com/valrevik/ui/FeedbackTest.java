/*
 * Submits feedback through the settings screen's dialog and checks both what the catalog server
 * received and what sits in the "feedback" preferences. Each stored key holds a JSON array whose
 * first entry carries a state. The scenario sends one text while the server runs and one while it
 * is stopped. It then opens the main list against a new server to check that only the failed text
 * is sent again.
 */
package com.valrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.valrevik.Catalog;
import com.valrevik.R;
import com.valrevik.Reading;

import catalogstub.CatalogServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Taps the row tagged "feedback", fills the dialog's edit field and confirms; idling the main
     * looper runs whatever the positive button posts.
     */
    private static void write(SettingsActivity settings, String text) {
        settings.findViewById(R.id.list_container).findViewWithTag("feedback").performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("建议反馈", shadowOf(form).getTitle().toString());
        ((EditText) shadowOf(form).getView()).setText(text);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The state of the only entry of each stored feedback, in key order. */
    private static String states(SharedPreferences stored) throws Exception {
        StringBuilder states = new StringBuilder();
        // Keys are sorted, and expectations such as "sent fail" assume that this order matches the
        // order in which the texts were submitted.
        for (String key : new java.util.TreeSet<String>(stored.getAll().keySet())) {
            states.append(new JSONArray(stored.getString(key, null)).getJSONObject(0).getString("state")).append(' ');
        }
        return states.toString().trim();
    }

    @Test
    public void feedbackIsSentAndWhatFailedIsResentOnTheNextStart() throws Exception {
        CatalogServer server = Catalog.start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SharedPreferences stored = settings.getSharedPreferences("feedback", 0);
        // Whitespace-only text is refused with a toast saying the content cannot be empty, and
        // nothing is stored.
        write(settings, "  ");
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(stored.getAll().isEmpty());

        write(settings, "朗读很好");
        Reading.waitFor(() -> server.feedbacks().size() == 1, 10000);
        assertTrue(server.feedbacks().get(0).contains("朗读很好"));
        Reading.waitFor(() -> statesOrNone(stored).equals("sent"), 5000);

        server.stop();
        write(settings, "希望加书签");
        Reading.waitFor(() -> statesOrNone(stored).equals("sent fail"), 10000);

        CatalogServer again = Catalog.start();
        // Opening the main list starts the resend of entries in the fail state.
        Robolectric.buildActivity(MainBookListActivity.class).setup();
        Reading.waitFor(() -> statesOrNone(stored).equals("sent sent"), 10000);
        assertEquals(1, again.feedbacks().size()); // only the failed one went again
        assertTrue(again.feedbacks().get(0).contains("希望加书签"));
        again.stop();
    }

    /**
     * While an entry is missing or its JSON is incomplete this returns an empty string, so waitFor
     * keeps polling instead of failing.
     */
    private static String statesOrNone(SharedPreferences stored) {
        try {
            return states(stored);
        } catch (Exception e) {
            return "";
        }
    }
}
