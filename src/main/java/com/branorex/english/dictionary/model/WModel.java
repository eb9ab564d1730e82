/*
 * Carries one word row with each column kept as text, numbers included. Only id and name have
 * getters; langId, transcription and game can be set but not read through this class.
 */
package com.branorex.english.dictionary.model;

/**
 * A word row for the quizzes, every column as a string.
 */
public class WModel {

    String id, name, langId, transcription, game;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public void setTranscription(String transcription) {
        this.transcription = transcription;
    }

    public void setGame(String game) {
        this.game = game;
    }
}
