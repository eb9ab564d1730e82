/*
 * Stand-in for SQLCipher's cursor type (the real library's native code does not load on this JVM):
 * a plain android.database.Cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
