/*
 * Launch screen that works out a value for SessionManager and makes sure the dictionary database
 * file is on the device before opening MainActivity. onCreate Base64-decodes a string resource
 * into decodedKey, decrypts an input twice with MCrypt using that key and stores the result with
 * setForDB. If Com.checkDataBase reports no database, the Copy task copies it from the assets and
 * opens MainActivity when done; otherwise MainActivity opens after a two-second delay. The splash
 * finishes itself on both paths, so Back does not return to it.
 */
package com.branorex.english.dictionary.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.german.english.dictionary.R;
import com.branorex.english.dictionary.com.Com;
import com.branorex.english.dictionary.com.SessionManager;
import com.branorex.english.dictionary.sfile.MCrypt;
import com.branorex.english.dictionary.version.MyVariableKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

public class SplashActivity extends Activity {
    SessionManager sessionManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        sessionManager=new SessionManager(this);

        // NO_PADDING decodes input that has no trailing '=' characters; decodedKey stays null if
        // the UTF-8 conversion below fails.
        byte[] values=Base64.decode(getResources().getString(R.string.tellmethat),Base64.NO_PADDING);

        try {
            decodedKey=new String(values,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // The input joins MyVariableKt.getData() with the tosave resource, and the result is
            // decrypted a second time with the same key. If either step throws, setForDB is
            // skipped and the session value is left as it was.
            String forDB=MCrypt.decrypt(MyVariableKt.getData()+getResources().getString(R.string.tosave),decodedKey);
            forDB=MCrypt.decrypt(forDB,decodedKey);
            sessionManager.setForDB(forDB);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // check if database exists in app path, if not copy it from assets
        if(!Com.checkDataBase(this))
        {
            // This path has no fixed delay; navigation waits for the copy, since onPostExecute
            // starts MainActivity.
            new Copy().execute();
        }
        else
        {
            // The Handler is made on the main thread, so run executes there after 2000 ms.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    // Start your app main activity
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);

                    // close this activity
                    finish();
                }
            }, 2000);

        }
    }

    /**
     * Runs the database copy in doInBackground off the main thread, then opens MainActivity from
     * onPostExecute on the main thread; the String result is always null and is not read.
     */
    private class Copy extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.e("dbcopy", "Pre Execute");

        }

        @Override
        protected String doInBackground(String... arg0) {

            Log.e("dbcopy", "Background");

            int length;

            // The copy moves the asset in 1024-byte chunks.
            byte[] buffer = new byte[1024];
            try {
                // check if databases folder exists, if not create it
                File check = new File(getFilesDir().getParentFile().getPath()
                        + "/databases");

                // The folder is the app data directory's "databases" folder, where Android keeps
                // SQLite databases by default; mkdir creates only this last level.
                if (!check.exists()) {
                    check.mkdir();
                }

                // The asset and the output file share the name Com.dbName() plus ".db".
                InputStream myInput = getAssets().open(Com.dbName() + ".db");

                // Path of the database file on the device
                String outFileName = getFilesDir().getParentFile().getPath()
                        + "/databases/" + Com.dbName() + ".db";

                // Open the db file as the output stream
                OutputStream myOutput = new FileOutputStream(outFileName);

                // transfer bytes from the inputfile to the outputfile
                while ((length = myInput.read(buffer)) > 0) {
                    // read returns -1 at end of stream, which ends the loop; only the bytes read
                    // are written.
                    myOutput.write(buffer, 0, length);
                }

                // Close the streams
                myOutput.close();
                myOutput.flush();
                myInput.close();
                Log.e("dbcopy", "New database has been copied to device!");

            } catch (Exception e) {
                // Any failure is logged and a partly copied file is removed, so the next start
                // copies it again; onPostExecute still opens MainActivity.
                e.printStackTrace();
                Log.e("dbcopy", "e.ge " + e.getMessage());
                new File(getFilesDir().getParentFile().getPath()
                        + "/databases/" + Com.dbName() + ".db").delete();

            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A new Intent from the application context opens the main screen once the copy is
            // done.
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);

            // close this activity
            finish();
        }
    }

    /**
     * Set in onCreate from the decoded resource and used as the key for both decrypt calls.
     */
    String decodedKey=null;
    String secondaryKey = null;



}
