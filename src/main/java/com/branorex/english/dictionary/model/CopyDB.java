/*
 * Installs a prebuilt SQLite database from the app's assets into the app's databases directory and
 * opens it read-only. prepareDatabase must run before openDatabase. It copies the asset when no
 * readable file exists. When a file exists but the version recorded in SPHelp is below 3, it
 * deletes the file and recurses to copy a fresh one. The helper's own onCreate and onUpgrade do
 * nothing, so the tables come only from the copied file, and close releases both the database
 * opened by openDatabase and the helper's own.
 */
package com.branorex.english.dictionary.model;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.branorex.english.dictionary.com.Com;
import com.branorex.english.dictionary.com.SPHelp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyDB extends SQLiteOpenHelper {

    /**
     * Static, so each new CopyDB overwrites them and all instances share them; the path is the
     * parent of getFilesDir plus "/databases/".
     */
    private static String MPATH;
    private static String DNAME;
    private final Context mContext;
    private SQLiteDatabase database;
    private int version = 3;


    public CopyDB(Context c) {
        super(c, Com.dbName() + ".db", null, 3);
        mContext = c;
        MPATH = c.getFilesDir().getParentFile().getPath() + "/databases/";
        DNAME = Com.dbName() + ".db";
    }

    private boolean checkDataBase() {
        File file = new File(MPATH + DNAME);
        return file.exists();
    }


    public void prepareDatabase() throws IOException {
        boolean dbExist = openDB();
        if (!dbExist) {
            // Opening through the helper first creates the databases directory and a file there,
            // so the FileOutputStream in copyDB has a directory to write into; the copy then
            // overwrites that file.
            this.getReadableDatabase();
            try {
                copyDB();
            } catch (IOException e) {
                Log.e("myerr", "Error copying database");
                // A failed copy is rethrown as an Error, which is unchecked and bypasses the
                // IOException the method declares.
                throw new Error("Error copying database");
            }

        } else {
            // Reads 1 when no copy has recorded a version, so an existing file with no record
            // counts as older than version 3.
            int installedVersion = SPHelp.initMe(mContext).getDbVersion();
            if (version > installedVersion) {
                File f = new File(MPATH + DNAME);
                boolean isDel = f.delete();
                // If the delete fails, the old file stays and nothing is copied. On success, the
                // recursive call finds no file, takes the copy branch and stores version 3, so the
                // recursion goes only one level deep.
                if (isDel) {
                    try {
                        prepareDatabase();
                    } catch (IOException e) {
                        throw new Error("Unable to create database");
                    }
                }
            }

        }
    }

    /**
     * Returns true only when the file opens read-only; a missing or unreadable file raises
     * SQLiteException and gives false. The handle is closed at once because only the file's
     * presence matters here.
     */
    private boolean openDB() {
        SQLiteDatabase dbase = null;
        try {
            dbase = SQLiteDatabase.openDatabase(MPATH + DNAME, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            return false;
        }

        if (dbase != null) {
            dbase.close();
        }

        return dbase != null;

    }


    private void copyDB() throws IOException {
        // Records version 3 in SPHelp so the next prepareDatabase treats this file as current.
        SPHelp.initMe(mContext).dbVersion(version);
        InputStream mInput = mContext.getAssets().open(DNAME);
        OutputStream mOutput = new FileOutputStream(MPATH + DNAME);
        byte[] mBuffer = new byte[1024];
        int mlength;
        // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
        while ((mlength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mlength);

        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public void openDatabase() throws SQLException {

        String mPath = MPATH + DNAME;
        database = SQLiteDatabase.openDatabase(mPath, null,
                SQLiteDatabase.OPEN_READONLY);

    }

    @Override
    public synchronized void close() {

        if (database != null) {
            database.close();
        }
        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


}
