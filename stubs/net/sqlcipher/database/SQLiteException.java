/*
 * Stand-in for SQLCipher's SQLiteException: the error that the stand-in SQLiteDatabase reports.
 */
package net.sqlcipher.database;

public class SQLiteException extends android.database.SQLException {

    public SQLiteException(String message) {
        super(message);
    }
}
