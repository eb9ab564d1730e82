/*
 * Starts SplashActivity twice within one test, so the database copied by the first start is still
 * there for the second. The first start copies the asset and opens MainActivity once the copy is
 * done. The second start finds the database and opens MainActivity only when the main looper's
 * clock has moved on two seconds.
 */
package com.branorex.english.dictionary.view;

import android.content.Intent;

import com.branorex.english.dictionary.AppTestCase;
import com.branorex.english.dictionary.com.Com;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void firstStartCopiesTheDatabaseThenOpensMainScreen() throws Exception {
        // The data folder is new for each test, so there is no database yet.
        assertFalse(Com.checkDataBase(context));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls for about five seconds, idling each time, until the splash starts a screen.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            idle();
            next = nextStarted();
        }
        assertTrue(Com.checkDataBase(context));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A later start finds the database and opens the main screen after two seconds.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // Before the two seconds pass, nothing has been started.
        assertNull(nextStarted());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
