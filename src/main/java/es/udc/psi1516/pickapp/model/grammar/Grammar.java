package es.udc.psi1516.pickapp.model.grammar;

import es.udc.psi1516.pickapp.model.EnglishLevel;
import es.udc.psi1516.pickapp.model.lesson.Lesson;

/**
 * A grammar item of a game. text holds the sentence with each answer in brackets, e.g.
 * "I [am] a [cat]"; options holds the wrong words separated by commas, e.g. "is,are". correct and
 * position record how the user answered it in the current game.
 */
public class Grammar {

    private long id;
    private String text;
    private String options;
    private Lesson lesson;
    private EnglishLevel level;
    private boolean correct;
    private int position;

    public Grammar(long id, String text, String options, Lesson lesson, EnglishLevel level,
                   boolean correct, int position) {
        this.id = id;
        this.text = text;
        this.options = options;
        this.lesson = lesson;
        this.level = level;
        this.correct = correct;
        this.position = position;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getOptions() {
        return options;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public EnglishLevel getLevel() {
        return level;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
