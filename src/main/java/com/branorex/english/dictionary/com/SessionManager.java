package com.branorex.english.dictionary.com;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    private static String TAG = SessionManager.class.getSimpleName();
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "Login";
    /**
     * One editor is reused for every write, and each setter commits synchronously.
     */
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
        String res = pref.getString("firstencr", "");
        return res;
    }

    public void setLife(int num) {
        editor.putInt("life", num);
        editor.commit();
    }

    public int getLife() {
        int result = pref.getInt("life", 0);
        return result;
    }

    public void setForDB(String num) {
        editor.putString("fordb", num);
        editor.commit();
    }

    public String getForDB() {
        // Returns null, not an empty string, when nothing is stored.
        String result = pref.getString("fordb", null);
        return result;
    }


}
