package com.example.core.model;

/**
 * One question of the field monitor form with the answer given.
 */
public class FieldMonitorForm {

    private String question;
    private String answer;

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
