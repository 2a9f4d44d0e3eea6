/*
 * Receives a return code through a. Only code 0 acts: it calls b.a with the application context,
 * then a on the result with this activity. Other codes are ignored.
 */
package com.valrevik.ui;

final class ShortcutInstallListener implements android.common.e {
	final MainBookListActivity activity;

	ShortcutInstallListener(final MainBookListActivity activity) {
		super();
		this.activity = activity;
	}

	public void a(final int returnCode) {
		switch (returnCode) {
		case 0:
            android.common.b.a(activity.getApplicationContext()).a(activity);
			break;
		}
	}
}
