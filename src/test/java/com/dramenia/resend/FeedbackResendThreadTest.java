package com.dramenia.resend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import com.valrevik.Catalog;
import com.valrevik.Reading;

import catalogstub.CatalogServer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackResendThreadTest {

    /**
     * Entry i gets entry_id i, content "key-i" and the i-th given state. commit writes
     * synchronously so the thread reads the new values.
     */
    private static void store(SharedPreferences prefs, String key, String... entries) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = 0; i < entries.length; i++) {
            array.put(new JSONObject().put("feedback_id", key).put("entry_id", i)
                    .put("content", key + "-" + i).put("state", entries[i]));
        }
        prefs.edit().putString(key, array.toString()).commit();
    }

    /**
     * Any failure, including a missing key, returns null, so a waitFor condition simply stays
     * false.
     */
    private static String state(SharedPreferences prefs, String key, int entry) {
        try {
            return new JSONArray(prefs.getString(key, null)).getJSONObject(entry).getString("state");
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void resendsOnlyFailedEntriesOfFeedbacksThatAreNotNormalOrStillSending() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("feedback", 0);
        store(prefs, "1", "fail");                 // failed alone
        store(prefs, "2", "sent", "fail");         // one of two failed
        store(prefs, "3", "sent");                 // normal
        store(prefs, "4", "sending");              // still sending
        for (String key : new String[] { "3", "4" }) { // their text says "fail": only the status keeps them
            prefs.edit().putString(key, prefs.getString(key, null).replace(key + "-0", "failed once")).commit();
        }

        new FeedbackResendThread(app).run(); // no server yet: the resent entries fail again
        assertEquals("resending", state(prefs, "1", 0));
        assertEquals("sent", state(prefs, "2", 0));
        assertEquals("resending", state(prefs, "2", 1));
        assertEquals("sent", state(prefs, "3", 0));
        assertEquals("sending", state(prefs, "4", 0));
        assertTrue(shadowOf(app).getBroadcastIntents().get(0).getAction().equals("postFeedbackFinished"));
        // The resends run in the background, so this waits up to ten seconds for both entries to
        // fail again.
        Reading.waitFor(() -> "fail".equals(state(prefs, "1", 0)) && "fail".equals(state(prefs, "2", 1)), 10000);

        CatalogServer server = Catalog.start();
        new FeedbackResendThread(app).run();
        Reading.waitFor(() -> "sent".equals(state(prefs, "1", 0)) && "sent".equals(state(prefs, "2", 1)), 10000);
        List<String> bodies = server.feedbacks();
        // Two bodies, with contents "1-0" and "2-1", show that feedbacks 3 and 4 were not sent.
        assertEquals(2, bodies.size());
        assertTrue(bodies.toString().contains("1-0") && bodies.toString().contains("2-1"));
        server.stop();
    }
}
