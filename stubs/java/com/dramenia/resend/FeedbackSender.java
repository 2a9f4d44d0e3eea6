// Stand-in for the feedback SDK's sender: posts one entry to the feedback server and records
// its new state ("sent" or "fail") in the "feedback" SharedPreferences.
package com.dramenia.resend;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramenia.model.EntryState;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackSender implements Runnable {

    private static final String URL_FEEDBACK = "http://feedback.example/feedback";
    /** Guards the read-modify-write of the stored arrays across all senders. */
    private static final Object LOCK = new Object();

    private final JSONObject entry;
    private final Context context;

    public FeedbackSender(JSONObject entry, Context context) {
        this.entry = entry;
        this.context = context;
    }

    @Override
    public void run() {
        EntryState result = post() ? EntryState.Sent : EntryState.Fail;
        record(result);
    }

    private boolean post() {
        HttpURLConnection connection = null;
        try {
            byte[] body = entry.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(URL_FEEDBACK).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code >= 200 && code <= 299) {
                InputStream in = connection.getInputStream();
                try {
                    byte[] buffer = new byte[1024];
                    while (in.read(buffer) != -1) {
                        // drain the answer
                    }
                } finally {
                    in.close();
                }
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void record(EntryState result) {
        String key = entry.optString("feedback_id", null);
        int index = entry.optInt("entry_id", -1);
        if (key == null || index < 0 || context == null) {
            return;
        }
        synchronized (LOCK) {
            SharedPreferences prefs = context.getSharedPreferences("feedback", 0);
            String stored = prefs.getString(key, null);
            if (stored == null) {
                return;
            }
            try {
                JSONArray array = new JSONArray(stored);
                if (index >= array.length()) {
                    return;
                }
                JSONObject updated = array.optJSONObject(index);
                if (updated == null) {
                    updated = new JSONObject(entry.toString());
                }
                updated.put("state", result.toString());
                array.put(index, updated);
                prefs.edit().putString(key, array.toString()).commit();
            } catch (Exception ex) {
                // leave the stored feedback as it was
            }
        }
    }
}
