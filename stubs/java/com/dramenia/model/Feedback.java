// Stand-in for the feedback SDK: one stored feedback (a JSON array of entries kept in the
// "feedback" SharedPreferences under key, the creation timestamp).
package com.dramenia.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Feedback {

    public String key;
    public FeedbackStatus status;
    public List<FeedbackEntry> entries;

    public Feedback(JSONArray array) throws JSONException {
        entries = new ArrayList<FeedbackEntry>();
        for (int i = 0; i < array.length(); i++) {
            FeedbackEntry entry = new FeedbackEntry(array.getJSONObject(i));
            if (key == null) {
                key = entry.json.optString("feedback_id", null);
            }
            entries.add(entry);
        }
        status = statusOf(entries);
    }

    private static FeedbackStatus statusOf(List<FeedbackEntry> entries) {
        boolean allSent = true;
        boolean allSending = true;
        boolean allFail = true;
        for (FeedbackEntry entry : entries) {
            EntryState state = entry.state;
            allSent &= state == EntryState.Sent;
            allSending &= state == EntryState.Sending || state == EntryState.Resending;
            allFail &= state == EntryState.Fail;
        }
        if (allSent) {
            return FeedbackStatus.Normal;
        }
        if (allSending) {
            return FeedbackStatus.PureSending;
        }
        if (allFail) {
            return FeedbackStatus.PureFail;
        }
        return FeedbackStatus.Mixed;
    }
}
