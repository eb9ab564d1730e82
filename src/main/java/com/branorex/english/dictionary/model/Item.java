/*
 * Pairs a display name with an int image value; the constructor sets both, and afterwards they are
 * only read.
 */
package com.branorex.english.dictionary.model;

public class Item {

    int birdListImage;
    String birdListName;

    public Item(String s, int img) {
        this.birdListImage = img;
        this.birdListName = s;
    }

    public String getbirdName() {
        return birdListName;
    }

    public int getbirdImage() {
        return birdListImage;
    }
}
