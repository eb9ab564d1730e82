package com.branorex.english.dictionary.model;

/**
 * The last translated text and its translation.
 */
public class WordModel {

    String word, meaning;

    public void setWord(String word) {
        this.word = word;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
