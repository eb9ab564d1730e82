/*
 * Mutable pair of a word and its meaning; the constructor sets both, and the setters replace them.
 * The meaning getter is spelled getwordsMeaning.
 */
package com.branorex.english.dictionary.model;

public class OneWords {

    String word;
    String wordsMeaning;

    public OneWords(String word, String wordsMeaning) {
        this.word = word;
        this.wordsMeaning = wordsMeaning;
    }


    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }



    public String getwordsMeaning() {
        return wordsMeaning;
    }

    public void setWordsMeaning(String wordsMeaning) {
        this.wordsMeaning = wordsMeaning;
    }


}
