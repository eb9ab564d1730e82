/*
 * Base for the Robolectric tests below: its @Before runs ahead of each subclass's own @Before, as
 * JUnit 4 orders them, so DBHelper and SPHelp are cleared before a subclass copies the database or
 * builds a screen. The helpers copy the bundled database asset, take the next Intent an activity
 * started, and run the work queued on the main looper.
 */
package com.branorex.english.dictionary;

import android.content.Context;
import android.content.Intent;

import com.branorex.english.dictionary.com.Com;
import com.branorex.english.dictionary.com.DBHelper;
import com.branorex.english.dictionary.com.SPHelp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh app and data folder from Robolectric, but static fields stay: the two
 * per-process instances are reset here, and the database asset is put where SplashActivity puts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Context context;

    @Before
    public void resetAppState() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Any static field whose type is the class itself is set to null, whatever its name, so
        // the next initDBHelper or initMe call builds an instance on the new app; fields of other
        // types keep their values.
        for (Class<?> c : new Class<?>[]{DBHelper.class, SPHelp.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    protected void installDatabase() throws Exception {
        // The parent of the files folder is the app's data folder, and its databases subfolder is
        // where Android keeps an app's databases by default.
        File dir = new File(context.getFilesDir().getParentFile(), "databases");
        dir.mkdirs();
        try (InputStream in = context.getAssets().open(Com.dbName() + ".db");
             OutputStream out = new FileOutputStream(new File(dir, Com.dbName() + ".db"))) {
            byte[] buffer = new byte[4096];
            // read gives -1 at the end of the asset, which stops the loop, and only n bytes of
            // each chunk are written, so a short last chunk is copied as it is.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    /**
     * Each call takes one started Intent off Robolectric's queue and returns null once the queue
     * is empty.
     */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the tasks already posted to the main looper.
     */
    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
