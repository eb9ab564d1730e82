/*
 * Holds a phrase and its meaning as two mutable strings. The constructor sets both, and each has
 * its own getter and setter that read or replace it independently.
 */
package com.branorex.english.dictionary.model;

public class Phrasal {

    String word_name;
    String word_Meaning;

    public Phrasal(String s, String word_Meaning) {
        this.word_name = s;
        this.word_Meaning = word_Meaning;
    }


    public String getWord_name() {
        return word_name;
    }

    public void setWord_name(String word_name) {
        this.word_name = word_name;

    }
    public String getWord_Meaning() {
        return word_Meaning;
    }

    public void setWord_Meaning(String word_Meaning) {
        this.word_Meaning = word_Meaning;

    }
}
