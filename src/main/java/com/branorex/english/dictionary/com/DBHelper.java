/*
 * Wraps one SQLCipher-encrypted SQLite file and runs the queries the dictionary screens need: word
 * lookup and prefix suggestions, translations and related words, history and favorites, phrasal
 * verbs, one-word substitutions, and word lists for a guessing game. The constructor opens the
 * file once into the shared db handle, and every query method except checker goes through that
 * handle. initDBHelper keeps a single instance and swaps in the newest Context. Several lookups
 * first select the transcription column and, on failure, fall back to a twin query without it. The
 * game methods read and reset a per-word game flag in the word table.
 */
package com.branorex.english.dictionary.com;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.german.english.dictionary.R;
import com.branorex.english.dictionary.adapters.WordsListAdapter;
import com.branorex.english.dictionary.model.Favorite;
import com.branorex.english.dictionary.model.History;
import com.branorex.english.dictionary.model.OneWords;
import com.branorex.english.dictionary.model.Phrasal;
import com.branorex.english.dictionary.model.TranslationGetSet;
import com.branorex.english.dictionary.model.WModel;
import com.branorex.english.dictionary.model.Word;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * The schema version is only handed to the helper; the constructor opens the file itself
     * rather than through the helper's getters, so no create or upgrade step is driven by this
     * number.
     */
    private static final int DB_VERSION = 1;
    /**
     * The same name feeds both the helper constructor and the file path built in the constructor,
     * so they always point at one file.
     */
    private static final String DB_NAME = Com.dbName()+".db";
    /**
     * Replaced by initDBHelper on every later call, so Toasts, resource lookups and new adapters
     * use the most recently supplied Context.
     */
    private Context context;
    SessionManager sessionManager;

    private static DBHelper instance;
    /**
     * Kept after construction so checker can open a second handle on the same file.
     */
    private String PATH = null;
    /**
     * The one read-write handle that almost every method reads and writes through.
     */
    private SQLiteDatabase db;
    public static final String PASS_PWD = "YOUR_DB_PASSWORD";



    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        sessionManager = new SessionManager(context);
        // The parent of getFilesDir is the app's data directory, so this resolves to the standard
        // databases folder Android uses for the app.
        PATH = context.getFilesDir().getParentFile().getPath() + "/databases/" + DB_NAME;
        // Native SQLCipher libraries must be loaded before any openDatabase call, or opening
        // fails.
        SQLiteDatabase.loadLibs(context);
        // The file is opened directly with the key from sessionManager.getForDB(). OPEN_READWRITE
        // carries no create flag, so the file must already exist at PATH or the constructor
        // throws.
        db = SQLiteDatabase.openDatabase(PATH, sessionManager.getForDB(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Synchronized, so concurrent first calls build only one helper and one open handle.
     */
    public static synchronized DBHelper initDBHelper(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }else {
            // Later callers keep the already open database and only replace the Context.
            instance.context = context;
        }

        return instance;
    }

    /**
     * No tables are created here; every query expects them to already exist in the file at PATH.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i2) {

    }

    /**
     * Returns every word of one language sorted by name, with no row limit. A failure is logged
     * and the rows collected so far are returned.
     */
    public List<Word> getSearchSuggestionsByLangId(int langId) {
        List<Word> list = new ArrayList<>();

        try {
            Cursor cursor = db.rawQuery("SELECT id, name, langId, transcription from word where langId = " + langId + " order by name asc", null);
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Word w = new Word(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3));
                w.setTranscription(cursor.getString(3));
                list.add(w);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * This is a prefix search. If normalizeWord yields "hau", the pattern becomes "hau%", and at
     * most 50 rows come back in no fixed order.
     */
    public List<Word> getSearchSuggestions(String word, int langId) {
        String query = Com.normalizeWord(word);
        List<Word> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT id, name, langId, transcription from word where name LIKE ? AND langId = " + langId + " LIMIT 50", new String[]{query + "%"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Word w = new Word(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3));
                w.setTranscription(cursor.getString(3));
                list.add(w);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLiteException e) {
            // older databases have no transcription column
            list = getSearchSuggestionsWithoutTranscription(word, langId);
        }
        return list;
    }

    public List<Word> getSearchSuggestionsWithoutTranscription(String word, int langId) {
        word = Com.normalizeWord(word);
        List<Word> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT id, name, langId from word where name LIKE ? AND langId = " + langId + " LIMIT 50", new String[]{word + "%"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // An empty transcription is used, so callers get "" rather than null when the
                // column is absent.
                Word w = new Word(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),"");
                w.setTranscription("");
                list.add(w);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * This is an exact match across all languages, limited to the first row. It returns null when
     * nothing matches.
     */
    public Word getSelectedWordRecord(String word) {
        word = Com.normalizeWord(word);
        Word w = null;
        try {
            Cursor cursor = db.rawQuery("SELECT id, name, langId, transcription from word where name = ? limit 1", new String[]{word});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                w = new Word(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3));
                w.setTranscription(cursor.getString(3));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLiteException e){
            e.printStackTrace();
            // The fallback gets the already normalized word and normalizes it a second time.
            w = getSelectedWordRecordWithoutTranscription(word);
        }
        return w;
    }

    public Word getSelectedWordRecordWithoutTranscription(String word) {
        word = Com.normalizeWord(word);
        Word w = null;
        try {
            Cursor cursor = db.rawQuery("SELECT id, name, langId from word where name = ? limit 1", new String[]{word});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                w = new Word(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),"");
                w.setTranscription("");
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return w;
    }

    /**
     * Opens a second handle on the same file with the same key and returns column 1 of the data
     * row whose key is 'first'. With several such rows the last one wins; with none it returns
     * null.
     */
    public String checker(String key) {
        String main = null;

        SQLiteDatabase.loadLibs(context);
        SQLiteDatabase databaseView = SQLiteDatabase.openDatabase(PATH, sessionManager.getForDB(), null, SQLiteDatabase.OPEN_READWRITE);
        Cursor c1 = databaseView.rawQuery("SELECT * FROM "+ "data" + " where " + "key" + " = 'first'", null);

        try{
            if (c1.moveToFirst()) {
                do {
                    main = c1.getString(1);
                } while (c1.moveToNext());
            }
            c1.close();
        }catch (Exception e){
        } finally {
            // Only this extra handle is closed; the shared db handle stays open for the other
            // methods.
            databaseView.close();
            c1.close();
        }
        return main;
    }

    /**
     * Looks up by name, not by id. It returns the first column (id in the other selects here) of
     * the last matching row as a string, or null when nothing matches; errors are swallowed.
     */
    public String findWordById(String word) {
        String main = null;
        Cursor c1 = db.rawQuery("SELECT * FROM word where name = ?", new String[]{String.valueOf(word)});
        try {
            if (c1.moveToFirst()) {
                do {
                    main = c1.getString(0);
                } while (c1.moveToNext());
            }
            c1.close();
        } catch (Exception e) {

        } finally {
            c1.close();
        }
        return main;
    }

    /**
     * SELECT * is mapped by position, so the first four columns of translation must be, in order,
     * row id, word id, translation id and category id. An empty result or an error yields an empty
     * list.
     */
    public List<TranslationGetSet> getAllMeaning(String id) {

        Cursor allValues = null;
        List<TranslationGetSet> list = new ArrayList<>();

        TranslationGetSet obj = null;
        try {
            allValues = db.rawQuery("SELECT * FROM  translation where idWord = ?", new String[]{String.valueOf(id)});


            if (allValues.moveToFirst()) {
                do {
                    obj = new TranslationGetSet();
                    obj.setId(allValues.getString(0));
                    obj.setWordId(allValues.getString(1));
                    obj.setTraslationId(allValues.getString(2));
                    obj.setCategoryId(allValues.getString(3));
                    list.add(obj);
                } while (allValues.moveToNext());
            }

        } catch (Exception e) {

        } finally {
            allValues.close();

        }
        return list;
    }


    /*Related words list, grouped under category headers*/
    public WordsListAdapter getWordsRelated(int wordId) {
        WordsListAdapter adapter = null;
        try {
            // Joins each translation of wordId to its target word through t.idTranslation and to
            // its category, ordered by t.id.
            Cursor cursor = db.rawQuery("select w.id, w.name, w.langId, w.transcription, c.name from word w join translation t on w.id=t.idTranslation join category c on c.id=t.idCategory WHERE t.idWord =" + wordId + " ORDER BY t.id;", null);
            adapter = new WordsListAdapter(context);
            cursor.moveToFirst();
            String s = "";
            // A header is added each time the localized category differs from the previous row's.
            // Categories noun, noun, verb, noun give the headers noun, verb, noun, so a category
            // that comes back later gets a second header.
            while (!cursor.isAfterLast()) {
                String cat = cursor.getString(4);
                // An empty category name is looked up as the string resource "general".
                if (cat.length() == 0) cat = "general";
                // getIdentifier returns 0 for an unknown name, and getString(0) then throws
                // Resources.NotFoundException. That lands in the catch below and switches to the
                // fallback query.
                int strResId = context.getResources().getIdentifier(cat, "string", context.getPackageName());
                cat = context.getString(strResId);

                if (cat.length() > 0) {
                    if (cat.equals(s) == false) {
                        if (cat.trim().length() != 0) adapter.addSectionHeaderItem(cat);
                        s = cat;
                    }
                }
                // Each word follows the header added just before it; names that are blank after
                // trimming are left out.
                if (cursor.getString(1).trim().length() != 0) adapter.addItem(cursor.getString(1));

                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, not only a missing column, rebuilds the whole list from scratch with
            // the query that has no transcription column.
            adapter = getWordsRelatedWithoutTranscription(wordId);
        }

        return adapter;
    }

    public WordsListAdapter getWordsRelatedWithoutTranscription(int wordId) {
        // This query runs outside the try, so a failure here goes straight to the caller.
        Cursor cursor = db.rawQuery("select w.id, w.name, w.langId, c.name from word w join translation t on w.id=t.idTranslation join category c on c.id=t.idCategory WHERE t.idWord =" + wordId + " ORDER BY t.id;", null);
        WordsListAdapter adapter = new WordsListAdapter(context);
        try {
            cursor.moveToFirst();
            String s = "";
            while (!cursor.isAfterLast()) {
                // Without the transcription column, the category name moves to index 3.
                String cat = cursor.getString(3);
                if (cat.length() == 0) cat = "general";
                int strResId = context.getResources().getIdentifier(cat, "string", context.getPackageName());
                cat = context.getString(strResId);

                if (cat.length() > 0) {
                    if (cat.equals(s) == false) {
                        if (cat.trim().length() != 0) adapter.addSectionHeaderItem(cat);
                        s = cat;
                    }
                }
                if (cursor.getString(1).trim().length() != 0) adapter.addItem(cursor.getString(1));

                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            // On an error, the adapter is returned with whatever rows it already holds.
            e.printStackTrace();
            cursor.close();
        }

        return adapter;
    }


    /**
     * The first view of a word inserts a row with count 1; later views go through updateHistory.
     * The date is stored as a string of epoch milliseconds.
     */
    public void saveHistory(Word w) {
        History h;
        h = checkHistory(w.getId());
        if (h == null) {
            ContentValues values = new ContentValues();
            values.put("name", w.getName());
            values.put("wordId", w.getId());
            values.put("langId", w.getLangId());
            values.put("count", 1);
            values.put("date", String.valueOf(System.currentTimeMillis()));
            db.insert("history", null, values);
        } else updateHistory(h);
    }


    /**
     * Adds one to the count and refreshes the timestamp, matching on the history row's own id
     * rather than on wordId.
     */
    private void updateHistory(History h) {
        ContentValues values = new ContentValues();
        values.put("count", h.getCOUNT() + 1);
        values.put("date", String.valueOf(System.currentTimeMillis()));
        db.update("history", values, "id =" + h.getID(), null);
    }

    /**
     * Returns the last history row for wordId, or null when there is none; that null is what makes
     * saveHistory insert.
     */
    private History checkHistory(int wordId) {
        History h = null;
        Cursor cursor = db.rawQuery("SELECT id, name, wordId, langId, count from history where wordId = " + wordId, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            h = new History(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4));
            cursor.moveToNext();
        }
        cursor.close();
        return h;
    }


    /**
     * The argument is used verbatim as the ORDER BY clause, and an empty string falls back to
     * name. A caller passing "count desc" gets the most viewed words first.
     */
    public List<History> getHistoryList(String query) {
        if (query.isEmpty()) query = "name";
        List<History> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT id, name, wordId, langId, count from history order by " + query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                History h = new History(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4));
                list.add(h);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Deletes by history row id, then shows a Toast with the current Context, so this must run on
     * a thread with a Looper, such as the UI thread.
     */
    public void deleteHistorybyId(int id) {
        db.execSQL("delete from history where id = " + id);
        Toast.makeText(context, context.getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
    }

    /**
     * Inserts only when checkFavorite returns 0, so saving the same word again adds no second row.
     */
    public void saveFavorite(Word w) {
        int id = checkFavorite(w.getId());
        if (id == 0) {
            ContentValues values = new ContentValues();
            values.put("name", w.getName());
            values.put("date", String.valueOf(System.currentTimeMillis()));
            values.put("wordID", w.getId());
            db.insert("favorite", null, values);
        }
    }

    /**
     * Returns the id of the last favorite row for wordId, with 0 meaning none was found.
     */
    public int checkFavorite(int wordId) {
        int id = 0;
        Cursor cursor = db.rawQuery("SELECT id from favorite where wordID = " + wordId, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            id = cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        return id;
    }


    /**
     * Same ORDER BY passthrough as getHistoryList, with name as the default.
     */
    public List<Favorite> getFavoriteList(String query) {
        if (query.isEmpty()) query = "name";
        List<Favorite> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT id, name, date, wordID from favorite order by " + query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Favorite F = new Favorite(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3));
                list.add(F);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unlike deleteHistorybyId, this matches on wordID, so it removes every favorite row for that
     * word.
     */
    public void deleteFavoritebyId(int id) {
        db.execSQL("delete from favorite where wordID = " + id);

        Toast.makeText(context, context.getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
    }


    /**
     * Only the first two columns of each Phrasal_Verbs row are kept, with word_name as the default
     * sort.
     */
    public List<Phrasal> getPhrasal(String query) {
        if (query.isEmpty()) query = "word_name";
        List<Phrasal> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT * from Phrasal_Verbs order by " + query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Phrasal F = new Phrasal(cursor.getString(0), cursor.getString(1));
                list.add(F);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Only the first two columns are kept, with words_Name_Id as the default sort.
     */
    public List<OneWords> getOneWords(String query) {
        if (query.isEmpty()) query = "words_Name_Id";
        List<OneWords> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT * from One_word_subsitution order by " + query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                OneWords F = new OneWords(cursor.getString(0), cursor.getString(1));
                list.add(F);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Returns up to 500 language-1 words whose game flag is '0'. Columns come from SELECT * by
     * position, so word must be ordered id, name, langId, transcription, game.
     */
    public List<WModel> getAllWordForGame() {
        List<WModel> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("select * from word where langId = '1' and game = '0' limit 500", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WModel m = new WModel();
                m.setId(cursor.getString(0));
                m.setName(cursor.getString(1));
                m.setLangId(cursor.getString(2));
                m.setTranscription(cursor.getString(3));
                m.setGame(cursor.getString(4));
                list.add(m);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void updateColumn(){
        // Multiplying by zero sets every numeric game value to 0, which makes all words eligible
        // for the game again. A NULL game stays NULL, because NULL*0 is NULL.
        db.execSQL("UPDATE word SET game = game*0");
    }

    /**
     * Returns the name of one translation target of wordId, or null when it has none.
     */
    public String getTranslationUsingId(String wordId) {
        String main = null;
        Cursor c1 = db.rawQuery("SELECT name FROM word a INNER JOIN translation b ON a.id=b.idTranslation WHERE b.idWord=? limit 1", new String[]{String.valueOf(wordId)});
        try {
            if (c1.moveToFirst()) {
                do {
                    main = c1.getString(0);
                } while (c1.moveToNext());
            }
            c1.close();
        } catch (Exception e) {

        } finally {
            c1.close();
        }
        return main;
    }

    public ArrayList<String> getOtherGermanWord(String wordId) {
        ArrayList<String> list = new ArrayList<>();
        // Exclusion is by idWord only, so the same name can still appear here as a translation of
        // another word, including a name equal to this word's own translation.
        Cursor c1 = db.rawQuery("SELECT name FROM word a INNER JOIN translation b ON a.id=b.idTranslation WHERE b.idWord!=? and langId =0 limit 10000", new String[]{String.valueOf(wordId)});
        try {
            if (c1.moveToFirst()) {
                do {
                    list.add(c1.getString(0));
                } while (c1.moveToNext());
            }
            c1.close();
        } catch (Exception e) {

        } finally {
            c1.close();
        }
        return list;
    }

    /**
     * Any value other than '0' hides the word from the game lists until updateColumn resets the
     * flags.
     */
    public void updateGame(String id, String game) {
        ContentValues values = new ContentValues();
        String where = "id = ?";
        values.put("game", game);
        db.update("word", values, where, new String[]{String.valueOf(id)});
    }




    /*GERMAN*/
    public List<WModel> getAllWordForGameGerman() {
        // Same selection as getAllWordForGame but for language 0, and each column is also written
        // to the debug log.
        List<WModel> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("select * from word where langId = '0' and game = '0' limit 500", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WModel m = new WModel();
                m.setId(cursor.getString(0));
                Log.d("d1", String.valueOf(cursor.getString(0)));
                m.setName(cursor.getString(1));
                Log.d("d2", String.valueOf(cursor.getString(1)));
                m.setLangId(cursor.getString(2));
                Log.d("d3", String.valueOf(cursor.getString(2)));
                m.setTranscription(cursor.getString(3));
                Log.d("d4", String.valueOf(cursor.getString(3)));
                m.setGame(cursor.getString(4));
                Log.d("d5", String.valueOf(cursor.getString(4)));
                // skip rows with any null column
                if(cursor.getString(0) == null || cursor.getString(1) == null || cursor.getString(2) == null || cursor.getString(3) == null || cursor.getString(4) == null){
                    /*do nothing*/
                }else {
                    // Only rows whose five columns are all non-null reach the list, so it can hold
                    // fewer than the 500 rows the query allows.
                    list.add(m);
                }
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Mirror of getOtherGermanWord for language 1: up to 10000 translation names of other words,
     * and duplicates are possible.
     */
    public ArrayList<String> getOtherEnglishWord(String wordId) {
        ArrayList<String> list = new ArrayList<>();
        Cursor c1 = db.rawQuery("SELECT name FROM word a INNER JOIN translation b ON a.id=b.idTranslation WHERE b.idWord!=? and langId =1 limit 10000", new String[]{String.valueOf(wordId)});
        try {
            if (c1.moveToFirst()) {
                do {
                    list.add(c1.getString(0));
                } while (c1.moveToNext());
            }
            c1.close();
        } catch (Exception e) {

        } finally {
            c1.close();
        }
        return list;
    }

}
