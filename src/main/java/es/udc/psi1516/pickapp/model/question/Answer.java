/*
 * Holds an answer's id, its text and whether it is the right one, all fixed at construction.
 */
package es.udc.psi1516.pickapp.model.question;

/**
 * One of the three answers of a question.
 */
public class Answer {

    private long id;
    private String text;
    /**
     * This has no setter, so it never changes once the answer is built.
     */
    private boolean correct;

    public Answer(long id, String text, boolean correct) {
        this.id = id;
        this.text = text;
        this.correct = correct;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }
}
