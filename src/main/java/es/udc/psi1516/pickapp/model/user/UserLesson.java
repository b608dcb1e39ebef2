package es.udc.psi1516.pickapp.model.user;

import es.udc.psi1516.pickapp.model.lesson.Lesson;

/**
 * The user's score in a lesson: grammar items played and answered correctly. Lists of lessons also
 * carry the lesson and its ratio of correct answers.
 */
public class UserLesson {

    private UserLessonId id;
    private int played;
    private int correct;
    private Lesson lesson;
    private float ratio;

    public UserLesson(UserLessonId id, int played, int correct) {
        this.id = id;
        this.played = played;
        this.correct = correct;
    }

    public UserLesson(UserLessonId id, int played, int correct, Lesson lesson, float ratio) {
        this(id, played, correct);
        this.lesson = lesson;
        this.ratio = ratio;
    }

    public UserLessonId getId() {
        return id;
    }

    public int getPlayed() {
        return played;
    }

    public int getCorrect() {
        return correct;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Id of the user's score in a lesson.
     */
    public static class UserLessonId {

        private long lessonId;

        public UserLessonId(long lessonId) {
            this.lessonId = lessonId;
        }

        public long getLessonId() {
            return lessonId;
        }
    }
}
