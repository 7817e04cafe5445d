/*
 * Holds one text question: the question, four option strings and the answer, all fixed at
 * construction. The id is stored but has no getter. The NBA quiz test finds the right button as
 * the one whose text equals getAnswer, so the answer is expected to match one option exactly.
 */
package com.selneren.nbaquiz.model;

public class NBAQuiz {
    private int id;
    private String question;
    private String optiona;
    private String optionb;
    private String optionc;
    private String optiond;
    private String answer;

    public NBAQuiz(int id, String question, String optiona, String optionb, String optionc, String optiond, String answer) {
        this.id = id;
        this.question = question;
        this.optiona = optiona;
        this.optionb = optionb;
        this.optionc = optionc;
        this.optiond = optiond;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptiona() {
        return optiona;
    }

    public String getOptionb() {
        return optionb;
    }

    public String getOptionc() {
        return optionc;
    }

    public String getOptiond() {
        return optiond;
    }

    public String getAnswer() {
        return answer;
    }
}
