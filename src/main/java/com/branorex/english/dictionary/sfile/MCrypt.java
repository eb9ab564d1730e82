/*
 * The key and the stored values that this decoder would read are hidden from the reader of this
 * code, and this project does not decode them: decrypt always refuses. Its callers catch that, so
 * the database opens without a key and no request goes to the hidden service address.
 */
package com.branorex.english.dictionary.sfile;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class MCrypt {

    public static String decrypt(String text, String key) throws GeneralSecurityException, IOException {
        throw new GeneralSecurityException("hidden values are not decoded here");
    }
}
