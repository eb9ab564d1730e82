/*
 * Keeps one handle on the bundled dictionary SQLite database and turns its rows into model
 * objects, lists and section adapters for the screens. The first call to initPlainDBHelper builds
 * the instance: CopyDB prepares the database file, the helper opens it and switches LIKE to
 * case-sensitive matching, and later calls only swap in the newest Context. Word lookups (prefix
 * suggestions, exact word, translations, related words) all read through the shared db field.
 * Several lookups have a twin "WithoutTranscription" method that runs the same query without the
 * transcription column, and the twin is called as the fallback when the first query throws.
 * History and favorite rows are written through the same handle, each write preceded by a lookup
 * by word id.
 */
package com.branorex.english.dictionary.com;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.widget.Toast;

import com.german.english.dictionary.R;
import com.branorex.english.dictionary.adapters.WordsListAdapter;
import com.branorex.english.dictionary.model.CopyDB;
import com.branorex.english.dictionary.model.Favorite;
import com.branorex.english.dictionary.model.History;
import com.branorex.english.dictionary.model.OneWords;
import com.branorex.english.dictionary.model.Phrasal;
import com.branorex.english.dictionary.model.TranslationGetSet;
import com.branorex.english.dictionary.model.Word;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlainDBHelper {

    /**
     * Shared instance, set on the first initPlainDBHelper call and reused afterwards.
     */
    private static PlainDBHelper instance;
    private Context mContext;
    private SQLiteDatabase db;

    /**
     * Returns the shared instance. Only the first call runs the constructor; later calls replace
     * mContext alone, so toasts, resource lookups and new adapters use the most recent caller's
     * Context.
     */
    public static PlainDBHelper initPlainDBHelper(Context context) {
        if (instance == null) {
            instance = new PlainDBHelper(context);
        } else {
            instance.mContext = context;
        }
        return instance;
    }

    /**
     * Calling this constructor directly skips the shared instance and prepares and opens a second
     * handle.
     */
    public PlainDBHelper(Context context) {

        CopyDB mDb = new CopyDB(context);
        this.mContext = context;

        try {
            // Must finish before the database is opened below; an IOException from it is turned
            // into an Error, so construction fails and no instance is stored.
            mDb.prepareDatabase();
            try {
                // The handle this call returns is closed at once; every query goes through the
                // helper's readable database assigned next.
                SQLiteDatabase.openDatabase(
                        context.getFilesDir().getParentFile().getPath()
                                + "/databases/" + Com.dbName() + ".db", null,
                        SQLiteDatabase.OPEN_READONLY).close();
                db = mDb.getReadableDatabase();
                db.execSQL("PRAGMA case_sensitive_like = 1;");
            } catch (SQLException mSQLException) {
                mSQLException.printStackTrace();
                // Rethrown after logging, so initPlainDBHelper never stores an instance whose db
                // field was left unset.
                throw mSQLException;
            }
        } catch (IOException mIOException) {
            throw new Error("Unable to create database");
        }
    }

    /**
     * Returns every word of one language sorted by name, with no row limit; on any error the stack
     * trace is logged and the words read so far are returned, possibly none.
     */
    public List<Word> getSearchSuggestionsByLangId(int langId) {
        List<Word> words = new ArrayList<>();
        try {
            Cursor c = db.rawQuery("SELECT id, name, langId, transcription from word where langId = " + langId + " order by name asc", null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Word word = new Word(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3));
                word.setTranscription(c.getString(3));
                words.add(word);
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return words;
    }

    public List<Word> getSearchSuggestions(String search, int langId) {
        String lowered = search.toLowerCase();
        List<Word> words = new ArrayList<>();
        try {
            // Prefix match with the lowercased text: "app" becomes "app%". At most 50 rows come
            // back, and since there is no ORDER BY their order is whatever SQLite returns.
            Cursor c = db.rawQuery("SELECT id, name, langId, transcription from word where name LIKE ? AND langId = " + langId + " LIMIT 50", new String[]{lowered + "%"});
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Word word = new Word(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3));
                word.setTranscription(c.getString(3));
                words.add(word);
                c.moveToNext();
            }
            c.close();
        } catch (SQLiteException e) {
            words = getSearchSuggestionsWithoutTranscription(search, langId);
        }
        return words;
    }

    public List<Word> getSearchSuggestionsWithoutTranscription(String search, int langId) {
        search = search.toLowerCase();
        List<Word> words = new ArrayList<>();
        try {
            Cursor c = db.rawQuery("SELECT id, name, langId from word where name LIKE ? AND langId = " + langId + " LIMIT 50", new String[]{search + "%"});
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // The fallback has no transcription column, so each word gets an empty string for
                // it.
                Word word = new Word(c.getInt(0), c.getString(1), c.getInt(2), "");
                word.setTranscription("");
                words.add(word);
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return words;
    }

    /**
     * Exact, lowercased name match across all languages; returns null when nothing matches, and
     * LIMIT 1 means at most one row is read.
     */
    public Word getSelectedWordRecord(String query) {

        Word word = null;
        query = query.toLowerCase();
        try {
            Cursor c = db.rawQuery("SELECT id, name, langId, transcription from word where name = ? limit 1", new String[]{query});
            c.moveToFirst();
            while (!c.isAfterLast()) {
                word = new Word(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3));
                word.setTranscription(c.getString(3));
                c.moveToNext();
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            // Same lookup without the transcription column, used when the first query fails with
            // an SQLiteException.
            word = getSelectedWordRecordWithoutTranscription(query);
        }
        return word;
    }

    public Word getSelectedWordRecordWithoutTranscription(String query) {
        query = query.toLowerCase();
        Word word = null;
        try {
            Cursor c = db.rawQuery("SELECT id, name, langId from word where name = ? limit 1", new String[]{query});
            c.moveToFirst();
            while (!c.isAfterLast()) {
                word = new Word(c.getInt(0), c.getString(1), c.getInt(2), "");
                word.setTranscription("");
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return word;

    }

    /**
     * Returns column 1 of the last row in table data whose key column is 'first', or null when
     * there is none; errors while reading are swallowed.
     */
    public String checker(String key) {
        String outCity = null;

        Cursor cursor = db.rawQuery("SELECT * FROM data" + " where " + "key" + " = " + "'" + "first" + "'", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    outCity = cursor.getString(1);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }

        return outCity;

    }

    /**
     * Matches the given name as passed, without lowercasing, and returns column 0 of the last
     * matching row as a string, or null when nothing matches.
     */
    public String findWordById(String name) {
        String outcity = null;

        Cursor cursor = db.rawQuery("SELECT * FROM word where name = ?", new String[]{name});
        try {
            if (cursor.moveToFirst()) {
                do {
                    outcity = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return outcity;
    }

    /**
     * Builds one TranslationGetSet per translation row of the given word id, taking columns 0 to 3
     * in table order; a read error stops the loop and the list is returned as filled so far.
     */
    public List<TranslationGetSet> getAllMeaning(String id) {
        List<TranslationGetSet> TlistG = new ArrayList<TranslationGetSet>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM  translation where idWord = ?",
                    new String[]{id});
            if (cursor.moveToFirst()) {
                do {
                    TranslationGetSet get = new TranslationGetSet();
                    get.setId(cursor.getString(0));
                    get.setWordId(cursor.getString(1));
                    get.setTraslationId(cursor.getString(2));
                    get.setCategoryId(cursor.getString(3));
                    TlistG.add(get);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return TlistG;
    }

    /**
     * Fills an adapter with the words that translate the given word, in translation-row order, and
     * puts a section header above each run of rows that share one category label.
     */
    public WordsListAdapter getWordsRelated(int ID) {
        WordsListAdapter listAdapter = null;
        try {
            Cursor cursor = db.rawQuery("select w.id, w.name, w.langId, w.transcription, c.name from word w " +
                    "join translation t on w.id=t.idTranslation join category c on c.id=t.idCategory WHERE t.idWord =" + ID + " ORDER BY t.id;", null);
            listAdapter = new WordsListAdapter(mContext);
            String lastHeader = "";
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The category name is used as the name of a string resource, and an empty name
                // maps to "general". If no such resource exists, getIdentifier gives 0, getString
                // throws, and the catch below rebuilds the list through the fallback.
                String thisSection = cursor.getString(4);
                if (thisSection.length() == 0) {
                    thisSection = "general";
                }
                String str = mContext.getString(mContext.getResources()
                        .getIdentifier(thisSection, "string",
                                mContext.getPackageName()));
                if (str.length() > 0) {
                    // A header is added only when the label differs from the previous row's label,
                    // so categories a, a, b, a give the headers a, b, a.
                    if (!str.equals(lastHeader)) {
                        if (str.trim().length() != 0) {
                            listAdapter.addSectionHeaderItem(str);
                        }
                        lastHeader = str;
                    }
                }
                // Rows whose word name is blank add no item, but their category header may still
                // have been added above.
                if (cursor.getString(1).trim().length() != 0) {
                    listAdapter.addItem(cursor.getString(1));
                }
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, not only a missing transcription column, makes the fallback rebuild a
            // new adapter from the start.
            listAdapter = getWordsRelatedWithoutTranscription(ID);
        }
        return listAdapter;
    }

    public WordsListAdapter getWordsRelatedWithoutTranscription(int ID) {
        // Same join without the transcription column, so the category name sits at index 3 instead
        // of 4.
        Cursor cursor = db.rawQuery("select w.id, w.name, w.langId, c.name from word w join translation t on w.id=t.idTranslation join category c on c.id=t.idCategory WHERE t.idWord =" + ID + " ORDER BY t.id;", null);
        WordsListAdapter listAdapter = new WordsListAdapter(mContext);
        String lastHeader = "";
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String thisSection = cursor.getString(3);
                if (thisSection.length() == 0) {
                    thisSection = "general";
                }
                String str = mContext.getString(mContext.getResources()
                        .getIdentifier(thisSection, "string",
                                mContext.getPackageName()));
                if (str.length() > 0) {
                    if (!str.equals(lastHeader)) {
                        if (str.trim().length() != 0) {
                            listAdapter.addSectionHeaderItem(str);
                        }
                        lastHeader = str;
                    }
                }
                if (cursor.getString(1).trim().length() != 0) {
                    listAdapter.addItem(cursor.getString(1));
                }
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            // After an error the returned adapter keeps the headers and items added before it.
            e.printStackTrace();
            cursor.close();
        }
        return listAdapter;
    }

    /**
     * Keeps one history row per word id. The first view inserts count 1 and the current time in
     * milliseconds as text; later views go to updateHistory.
     */
    public void saveHistory(Word Name) {
        History H = checkHistory(Name.getId());
        if (H == null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", Name.getName());
            contentValues.put("wordId", Name.getId());
            contentValues.put("langId", Name.getLangId());
            contentValues.put("count", 1);
            contentValues.put("date", String.valueOf(System.currentTimeMillis()));
            db.insert("history", null, contentValues);
        } else {
            updateHistory(H);
        }
    }

    /**
     * Raises the stored count by one and refreshes the date, matching the row by its own id taken
     * from the existing row.
     */
    private void updateHistory(History H) {
        ContentValues valuesq = new ContentValues();
        valuesq.put("count", H.getCOUNT() + 1);
        valuesq.put("date", String.valueOf(System.currentTimeMillis()));
        db.update("history", valuesq, "id =" + H.getID(), null);
    }

    /**
     * Returns the last history row for the word id, or null when there is none. Nothing is caught
     * here, so query errors reach the caller of saveHistory.
     */
    private History checkHistory(int wordId) {
        Cursor cursor = db.rawQuery("SELECT id, name, wordId, langId, count from history where wordId = " + wordId, null);
        History history = null;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            history = new History(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4));
            cursor.moveToNext();
        }
        cursor.close();
        return history;
    }

    /**
     * The order text goes straight after ORDER BY, so callers pass a column expression such as
     * "count desc"; an empty string sorts by name.
     */
    public List<History> getHistoryList(String order) {
        if (order.isEmpty()) {
            order = "name";
        }
        List<History> list = new ArrayList<>();
        try {
            Cursor c = db.rawQuery("SELECT id, name, wordId, langId, count from history order by " + order, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                History history = new History(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3), c.getInt(4));
                list.add(history);
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes by the history row's own id, not the word id, then shows a short "deleted" toast
     * with the current mContext.
     */
    public void deleteHistorybyId(int id) {
        db.execSQL("delete from history where id = " + id);
        Toast.makeText(mContext, mContext.getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
    }

    /**
     * Inserts a favorite only when checkFavorite returns 0, meaning no favorite row has this word
     * id; otherwise nothing is written.
     */
    public void saveFavorite(Word Name) {
        int fal = checkFavorite(Name.getId());
        if (fal == 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", Name.getName());
            contentValues.put("date", String.valueOf(System.currentTimeMillis()));
            contentValues.put("wordID", Name.getId());
            db.insert("favorite", null, contentValues);
        }
    }

    /**
     * Returns the id of the last favorite row for the word, or 0 when there is none, and callers
     * treat any other value as already saved.
     */
    public int checkFavorite(int id) {
        Cursor cursor = db.rawQuery("SELECT id from favorite where wordID = " + id, null);
        int w = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            w = cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        return w;
    }

    public List<Favorite> getFavoriteList(String order) {
        if (order.isEmpty()) {
            order = "name";
        }
        List<Favorite> list = new ArrayList<>();
        try {
            Cursor c = db.rawQuery("SELECT id, name, date, wordID from favorite order by " + order, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Favorite Favorite = new Favorite(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3));
                list.add(Favorite);
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unlike deleteHistorybyId, this matches wordID, so it removes every favorite row for that
     * word before showing the toast.
     */
    public void deleteFavoritebyId(int id) {
        db.execSQL("delete from favorite where wordID = " + id);
        Toast.makeText(mContext, mContext.getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads columns 0 and 1 of each Phrasal_Verbs row into a Phrasal; an empty order string sorts
     * by word_name, and errors return the rows read so far.
     */
    public List<Phrasal> getPhrasal(String order) {
        if (order.isEmpty()) {
            order = "word_name";
        }
        List<Phrasal> list = new ArrayList<>();
        try {
            Cursor c = db.rawQuery("SELECT * from Phrasal_Verbs order by " + order, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Phrasal Phrasal = new Phrasal(c.getString(0), c.getString(1));
                list.add(Phrasal);
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same pattern for One_word_subsitution, which sorts by words_Name_Id when no order is given.
     */
    public List<OneWords> getOneWords(String order) {
        if (order.isEmpty()) {
            order = "words_Name_Id";
        }
        List<OneWords> list = new ArrayList<>();
        try {
            Cursor c = db.rawQuery("SELECT * from One_word_subsitution order by " + order, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                OneWords OneWords = new OneWords(c.getString(0), c.getString(1));
                list.add(OneWords);
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
