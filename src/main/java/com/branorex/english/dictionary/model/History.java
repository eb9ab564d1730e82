/*
 * Holds one history entry (row id, name, word id, language id and count) and exposes each through
 * a getter.
 */
package com.branorex.english.dictionary.model;

public class History {

    /**
     * The constructor never sets DATE, so getDATE returns null unless code in this package assigns
     * the package-private field directly.
     */
    String NAME, DATE;
    int ID, WORDID ,LANGID, COUNT;


    public History(int ID, String NAME, int WORDID, int LANGID, int COUNT) {
        this.ID = ID;
        this.NAME = NAME;
        this.WORDID = WORDID;
        this.LANGID = LANGID;
        this.COUNT = COUNT;
    }


    public int getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getDATE() {
        return DATE;
    }

    public int getWORDID() {
        return WORDID;
    }

    public int getLANGID() {
        return LANGID;
    }

    public int getCOUNT() {
        return COUNT;
    }






}
