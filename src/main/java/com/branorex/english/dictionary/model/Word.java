/*
 * Holds a word's id, language id, name and optional transcription. The four constructors each fill
 * a different subset, and the fields they skip stay 0 or null.
 */
package com.branorex.english.dictionary.model;

public class Word {
    int id;
    int langId;
    String name;
    String transcription;

    public Word (int id, String name, int langId) {
        this.id = id;
        this.langId = langId;
        this.name = name;
    }

    public Word (int id, String name, int langId, String transcription) {
        this.id = id;
        this.langId = langId;
        this.name = name;
        this.transcription = transcription;
    }

    public Word(int langId, String name) {
        this.langId = langId;
        this.name = name;
    }

    /**
     * The argument order (name, id) tells this apart from Word(int langId, String name); here
     * langId stays 0.
     */
    public Word(String name, int id) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getLangId() {
        return langId;
    }

    public String getName() {
        return name;
    }

    public String getTranscription() {
        return transcription;
    }

    /**
     * Drops the first character of any non-empty value, so "xabc" is stored as "abc". An empty
     * string is stored unchanged, and null throws from length().
     */
    public void setTranscription(String value) {
        if (value.length() > 0) {
            value = value.substring(1);
        }
        this.transcription = value;
    }
}
