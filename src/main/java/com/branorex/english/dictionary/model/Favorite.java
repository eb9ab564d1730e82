/*
 * Holds the four favorite columns that getFavoriteList reads. The fields are package-private and
 * have no accessors.
 */
package com.branorex.english.dictionary.model;

/**
 * One row of the favorite table.
 */
public class Favorite {

    int ID, WORDID;
    String NAME, DATE;

    public Favorite(int ID, String NAME, String DATE, int WORDID) {
        this.ID = ID;
        this.NAME = NAME;
        this.DATE = DATE;
        this.WORDID = WORDID;
    }
}
