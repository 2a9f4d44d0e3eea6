// Stand-in for the feedback SDK: overall status of a feedback, derived from its entries.
package com.dramenia.model;

public enum FeedbackStatus {
    /** Every entry sent. */
    Normal,
    /** Every entry still sending (sending or resending). */
    PureSending,
    /** Every entry failed. */
    PureFail,
    /** Anything else. */
    Mixed
}
