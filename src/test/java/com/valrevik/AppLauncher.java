package com.valrevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevik.ui.WelcomeActivity;

import catalogstub.CatalogServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the catalog server stand-in and the app under Robolectric from WelcomeActivity, and prints
 * the screen it reaches (the README's start command). Its name matches none of surefire's test patterns, so `mvn test`
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        CatalogServer catalog = Catalog.start(); // the online screens' servers
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // One second of main-looper time lets the welcome screen start its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This is null if nothing was started, and the next line then fails.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // The class is loaded by name from the intent, so whichever screen comes next is built
        // with the same intent.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        // Run pending main-looper work so the screen's content is there before printing.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + screen.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        // Only the latest dialog is printed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        catalog.stop();
    }

    /** Prints the text of every shown TextView (buttons in brackets), indented by depth. */
    private static void print(View view, String indent) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            // Any clickable TextView is bracketed, not only buttons.
            System.out.println(indent + (view.isClickable() ? "[" + text + "]" : text));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
