// Stand-in for the feedback SDK: one stored feedback entry and its state.
package com.dramenia.model;

import org.json.JSONObject;

public class FeedbackEntry {

    public JSONObject json;
    public EntryState state;

    public FeedbackEntry(JSONObject json) {
        this.json = json;
        Object value = json.opt("state");
        if (value instanceof EntryState) {
            this.state = (EntryState) value;
        } else {
            this.state = EntryState.fromString(value == null ? null : value.toString());
        }
    }
}
