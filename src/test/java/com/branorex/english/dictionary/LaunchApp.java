/*
 * Builds SplashActivity, then checks for the Intent it starts up to 100 times, 50 ms apart (about
 * five seconds). It builds the started screen from that same Intent and walks the screen's view
 * tree, printing every visible view that has text.
 */
package com.branorex.english.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branorex.english.dictionary.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Not a test: README's start command. It starts the app from its launcher, SplashActivity, follows
 * it to the screen that it opens and prints what that screen shows.
 */
public class LaunchApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        Intent next = null;
        // The sleep lets work on other threads advance, and idle then runs whatever that work
        // posted to the main thread.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            idle();
            next = nextStarted();
        }
        // If nothing was started within the wait, next is still null and this line throws.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        System.out.println("Opened " + screen.getSimpleName() + ", titled \"" + shown.getTitle() + "\", showing:");
        print(shown.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children, so text inside a
        // hidden group is never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
