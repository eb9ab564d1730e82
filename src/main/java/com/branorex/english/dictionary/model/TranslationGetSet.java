/*
 * Filled by setters one column at a time, in getAllMeaning's id, word, translation, category
 * order. All values stay strings, the numeric ids included.
 */
package com.branorex.english.dictionary.model;

/**
 * One row of the translation table, as strings.
 */
public class TranslationGetSet {

    String id, wordId, traslationId, categoryId;

    public void setId(String id) {
        this.id = id;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public void setTraslationId(String traslationId) {
        this.traslationId = traslationId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
