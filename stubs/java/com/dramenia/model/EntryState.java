// Stand-in for the feedback SDK: state of one feedback entry. toString() gives the lowercase
// name, which is what the stored JSON holds ("sending", "sent", "fail", "resending").
package com.dramenia.model;

import java.util.Locale;

public enum EntryState {
    Sending,
    Sent,
    Fail,
    Resending;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }

    /** Parses the stored text (case ignored); null for null or unknown text. */
    public static EntryState fromString(String text) {
        if (text == null) {
            return null;
        }
        for (EntryState state : values()) {
            if (state.toString().equalsIgnoreCase(text.trim())) {
                return state;
            }
        }
        return null;
    }
}
