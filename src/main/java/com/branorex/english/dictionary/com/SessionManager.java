/*
 * Stores a few session values in a private SharedPreferences file named "Login", using one Editor
 * that the constructor creates and every setter shares. Each setter writes synchronously with
 * commit(), so the value is on disk when the call returns; each getter reads with its own default.
 */
package com.branorex.english.dictionary.com;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    private static String TAG = SessionManager.class.getSimpleName();
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "Login";
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

    }


    public void setfirstencr_afen(String tag) {
        editor.putString("firstencr", tag);
        editor.commit();
    }

    public String getfirstencr_afen() {
        return pref.getString("firstencr", "");
    }

    public void setLife(int num) {
        editor.putInt("life", num);
        editor.commit();
    }

    public int getLife() {
        // Defaults to 0, so DialogStop's first grant raises it to 2.
        return pref.getInt("life", 0);
    }

    public void setForDB(String num) {
        editor.putString("fordb", num);
        editor.commit();
    }

    /**
     * Returns null, not an empty string, when the key was never written.
     */
    public String getForDB() {
        return pref.getString("fordb", null);
    }


}
