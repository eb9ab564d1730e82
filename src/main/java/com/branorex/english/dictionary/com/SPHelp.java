/*
 * Keeps the app's settings in the default SharedPreferences behind one shared instance from
 * initMe, which creates it on the first call and afterwards only swaps in the newer Context. Each
 * getter reads a key with its own default, and each setter writes it with apply(), so the new
 * value is visible in memory at once while the disk write happens later. The current language id
 * is cached in a field and flipped between 0 and 1. Lesson flags are stored per language under
 * composed keys, and toggleLesson keeps at least one language's flag on. dpToPx uses the display
 * metrics of the most recently passed Context.
 */
package com.branorex.english.dictionary.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

public class SPHelp {
    /**
     * Single shared instance, created by the first initMe call and reused by every later one.
     */
    private static SPHelp instance;
    private Context mContext;
    private SharedPreferences sPrefs;

    /**
     * Starts at 1 so that the constructor's getLangId call falls through to the stored value;
     * afterwards it holds whatever toggleLanguage last flipped it to.
     */
    private int langId = 1;

    private SPHelp(Context c) {
        sPrefs = PreferenceManager.getDefaultSharedPreferences(c);
        mContext = c;
        langId = getLangId();
    }

    /**
     * Later calls keep the first SharedPreferences but replace mContext, so dpToPx uses the
     * context of the most recent caller.
     */
    public static SPHelp initMe(Context con) {
        if (instance == null) {
            instance = new SPHelp(con);
        } else
            instance.mContext = con;
        return instance;
    }

    /**
     * A cached 0 is returned directly; when the field is 1 the stored "lang_id" is read instead,
     * and it defaults to 0 when nothing is stored. After toggleLanguage stores 1, the stored value
     * is also 1, so both paths agree.
     */
    public int getLangId() {
        if (langId != 1)
            return langId;
        else {
            return sPrefs.getInt("lang_id", 0);
        }
    }

    public float dpToPx(float dp) {
        Resources resources = mContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi divided by the 160 dpi baseline gives the scale: at 480 dpi, 10 dp becomes 10
        // × 3 = 30 px.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Maps 0 to 1 and every other value, including 1, to 0.
     */
    public static int flipLangId(int prevLangId) {
        int nextLangId = 0;
        if (prevLangId == 0) {
            nextLangId = 1;
        } else {
            nextLangId = 0;
        }
        return nextLangId;
    }
    /**
     * Updates the cached field and the stored key together, so later getLangId calls see the same
     * value whichever path they take.
     */
    public void toggleLanguage() {
        int prevLangId = getLangId();
        langId = flipLangId(prevLangId);
        sPrefs.edit().putInt("lang_id", langId).apply();
    }

    /**
     * A stored value, or the default 1 when the key is missing, is returned as is. Only a stored
     * -1 produces a new deadline: the current epoch second plus 864000 seconds (10 days), which is
     * saved before it is returned.
     */
    public long getInterval() {
        long interval = sPrefs.getLong("interval", 1);
        if (interval != -1) return interval;
        else {
            long seconds = System.currentTimeMillis() / 1000;
            long defaultInter = seconds + 10 * 24 * 60 * 60;
            setInterval(defaultInter);
            return defaultInter;
        }
    }

    public void setInterval(Long dateInSec) {
        sPrefs.edit().putLong("interval", dateInSec).apply();
    }

    public boolean isRated() {
        return sPrefs.getBoolean("rate", false);
    }

    public void setRated(boolean value) {
        sPrefs.edit().putBoolean("rate", value).apply();
    }

    public int getDbVersion() {
        return sPrefs.getInt("dbVersion", 1);
    }

    public void dbVersion(int v) {
        sPrefs.edit().putInt("dbVersion", v).apply();
    }

    public void setLastSpinnerWords(int p) {
        sPrefs.edit().putInt("lastSpinnerWords", p).apply();
    }

    public int getLastSpinnerWords() {
        return sPrefs.getInt("lastSpinnerWords", 0);
    }

    public int getLastSpinnerLearnWords() {
        return sPrefs.getInt("lastSpinnerLearnWords", 0);
    }

    public void setLastSpinnerLearnWords(int p) {
        sPrefs.edit().putInt("lastSpinnerLearnWords", p).apply();
    }


    public void setLastSpinnerHistory(int p) {
        sPrefs.edit().putInt("lastSpinnerHistory", p).apply();
    }

    public int getLastSpinnerHistory() {
        return sPrefs.getInt("lastSpinnerHistory", 2);
    }

    /**
     * Stored as a string, so getNativeLangId must parse it back; Integer.parseInt throws if the
     * stored text is not a number.
     */
    public void setNativeLangId(int v) {
        sPrefs.edit().putString("nativeLangId", v + "").apply();
    }

    public int getNativeLangId() {
        // Returns -1 when nothing has been stored yet.
        return Integer.parseInt(sPrefs.getString("nativeLangId", "-1"));
    }

    public String getEmail() {
        return sPrefs.getString("email", "");
    }

    public void setEmail(String value) {
        sPrefs.edit().putString("email", value).apply();
    }

    public boolean isShowKeyboard() {
        return sPrefs.getBoolean("showKeyboard", false);
    }

    /**
     * The key is "lesson_" + lesson + lang, so lesson "a" with lang 1 reads "lesson_a1". A lesson
     * counts as enabled until it is set otherwise.
     */
    public boolean isLessonEnabled(int lang, String lesson) {
        return sPrefs.getBoolean("lesson_"+lesson + lang, true);
    }

    /**
     * Returns the single language whose lesson is on: only 0 enabled gives 0, only 1 enabled gives
     * 1, and both or neither give -1.
     */
    public int getActiveLesson(String lesson) {
        boolean v1 = isLessonEnabled(0, lesson);
        boolean v2 = isLessonEnabled(1, lesson);
        if (v1 && v2)  return -1;
        else if (v1) return 0;
        else if (v2) return 1;
        else return -1;
    }

    /**
     * Turning a language off also turns the other language on if it was off, so this method never
     * leaves both flags false. Turning a language on touches only that language.
     */
    public void toggleLesson(int lang, String lesson) {
        if (isLessonEnabled(lang, lesson)) {
            sPrefs.edit().putBoolean("lesson_"+lesson + lang, false).apply();
            //force enable the other language's lesson
            int otherLangId = flipLangId(lang);
            if (!isLessonEnabled(otherLangId, lesson)) {
                sPrefs.edit().putBoolean("lesson_"+lesson + otherLangId, true).apply();
            }
        } else
            sPrefs.edit().putBoolean("lesson_"+lesson + lang, true).apply();
    }

    /**
     * Steps by 500 and wraps after 4000. The default 500 becomes 1000, and 4000 becomes 4500,
     * which exceeds 4000 and resets to 0, so the values cycle through 0, 500, …, 4000.
     */
    public int nextPlayerInterval() {
        int interval = getPlayerInterval();
        interval += 500;
        if (interval > 4000) interval = 0;
        sPrefs.edit().putInt("playerInterval", interval).apply();
        return interval;
    }

    public int getPlayerInterval() {
        return sPrefs.getInt("playerInterval", 500);
    }

    public void setSpinnerPlayerType(int value) {
        sPrefs.edit().putInt("spinnerPlayerType", value).apply();
    }

    public int getSpinnerPlayerType() {
        return sPrefs.getInt("spinnerPlayerType", 0);
    }

    public void setSpinnerPlayerOrder(int value) {
        sPrefs.edit().putInt("spinnerPlayerOrder", value).apply();
    }

    public int getSpinnerPlayerOrder() {
        return sPrefs.getInt("spinnerPlayerOrder", 4);
    }

    public boolean isPaid() {
        return sPrefs.getBoolean("isPaid", false);
    }

    public void setPaid(boolean result) {
        sPrefs.edit().putBoolean("isPaid", result).apply();
    }

    public void setNewWordDirection(int value) {
        sPrefs.edit().putInt("newWordDirection", value).apply();
    }

    public int getNewWordDirection() {
        return sPrefs.getInt("newWordDirection", 0);
    }

    public boolean isSearchButton() {
        return sPrefs.getBoolean("searchBtn", false);
    }

    public void setAutoPlay(boolean value) {
        sPrefs.edit().putBoolean("autoPlay", value).apply();
    }

    public boolean isAutoPlay() {
        return sPrefs.getBoolean("autoPlay", true);
    }
}
