/*
 * Wraps a single Word and reports the fixed view type 5 for it.
 */
package com.branorex.english.dictionary.model;

public class ListTopHeaders {

    private Word word;

    public ListTopHeaders(Word w) {
        word = w;
    }

    public Word getWord() {
        return word;
    }


    public int getViewType() {
        return 5;
    }
}
