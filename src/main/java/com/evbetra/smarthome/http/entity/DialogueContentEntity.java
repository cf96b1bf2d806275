package com.evbetra.smarthome.http.entity;

/**
 * One line of the voice dialogue: either the user's question or the app's answer.
 */
public class DialogueContentEntity {

    public String question;
    public String result;

    public DialogueContentEntity(String question, String result) {
        this.question = question;
        this.result = result;
    }

    public String getQuestion() { return question; }

    public String getResult() { return result; }
}
