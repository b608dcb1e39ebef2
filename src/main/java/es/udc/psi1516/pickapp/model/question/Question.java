/*
 * Holds a question's fixed data (text, topic, lesson, media, answers and difficulty) beside two
 * per-game fields, correct and position. Those two are the only fields with setters, so only the
 * outcome of a play can change after construction.
 */
package es.udc.psi1516.pickapp.model.question;

import es.udc.psi1516.pickapp.model.lesson.Lesson;
import es.udc.psi1516.pickapp.model.topic.Topic;

import java.util.List;

/**
 * A question of a game: its topic, an optional lesson and media, and its three answers. correct
 * and position record how the user answered it in the current game.
 */
public class Question {

    private long id;
    private String text;
    private Topic topic;
    /**
     * May be null, as may media, so callers check before use.
     */
    private Lesson lesson;
    private Media media;
    /**
     * Kept by reference, so changes made by whoever built the question show through getAnswers.
     */
    private List<Answer> answers;
    private Level level;
    private boolean correct;
    private int position;

    /**
     * Takes the per-game correct and position too, so a question can be built with its outcome
     * already recorded.
     */
    public Question(long id, String text, Topic topic, Lesson lesson, Media media,
                    List<Answer> answers, Level level, boolean correct, int position) {
        this.id = id;
        this.text = text;
        this.topic = topic;
        this.lesson = lesson;
        this.media = media;
        this.answers = answers;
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

    public Topic getTopic() {
        return topic;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public Media getMedia() {
        return media;
    }

    /**
     * Returns the held list, not a copy.
     */
    public List<Answer> getAnswers() {
        return answers;
    }

    public Level getLevel() {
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
