package com.hd.poolmr.bean;

/**
 * One help topic: a question shown in the list and the answer shown when it is opened.
 */
public class HelpBean {
    private String question;
    private String answer;

    public HelpBean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
