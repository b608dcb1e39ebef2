/*
 * Holds a game's id with its lists of questions and grammar items; only the question list can be
 * replaced once the object exists.
 */
package es.udc.psi1516.pickapp.model.game;

import es.udc.psi1516.pickapp.model.grammar.Grammar;
import es.udc.psi1516.pickapp.model.question.Question;

import java.util.List;

/**
 * A game as the server sends it: its questions and grammar items.
 */
public class Game {

    private long id;
    private List<Question> questions;
    private List<Grammar> grammars;

    public long getId() {
        return id;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes by the caller show through
     * getQuestions.
     */
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public List<Grammar> getGrammars() {
        return grammars;
    }
}
