/*
 * Loads and stores quiz questions in SQLite through an injected SQLiteDatabase. The two read
 * methods run the same join of Question with Topic and an optional Lesson. For each row they run
 * one nested query for the question's answers and, when a media id is present, one for its media,
 * then assemble a Question. The reads differ only in row order: random in one, ascending stored
 * position in the other. Writes put one Question row plus one Answer row per answer. Every method
 * opens and ends its own transaction on the shared database handle.
 */
package es.udc.psi1516.pickapp.model.question;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.lesson.Lesson;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * All methods use the single database handle given at construction, and none of them closes it.
 */
public class SqliteQuestionDao implements QuestionDao {

    /**
     * These table names are used by the writes and by the answer query, but the read join spells
     * its table names literally, so changing these constants does not change that join.
     */
    public static final String TABLE_QUESTIONS = "Question";
    public static final String TABLE_ANSWERS = "Answer";

    private SQLiteDatabase database;

    @Inject
    public SqliteQuestionDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public List<Question> getRandom() throws InstanceNotFoundException {
        // The cursors are declared outside the try so the finally block can close whichever one is
        // still open when an exception leaves the loop partway through a row.
        Cursor c = null, ca = null, cm = null;

        // The inner JOIN drops questions whose topic_id matches no Topic row, while the LEFT OUTER
        // JOIN keeps questions without a lesson and leaves columns 9–12 null.
        String query = "SELECT q.id, q.text, q.topic_id, q.lesson_id, q.level, q.media_id," +
                " t.name as topic_name, t.tag, t.position as topic_position, g.name as grammar_name, g.parent_id, g.link, g.position, q.correct, q.position" +
                " FROM Question q JOIN Topic t ON q.topic_id = t.id" +
                " LEFT OUTER JOIN Lesson g ON q.lesson_id = g.id ORDER BY RANDOM();";

        // The outer cursor and every nested answer and media query run inside one transaction,
        // which is only marked successful once the whole list is built.
        database.beginTransaction();
        try {

            c = database.rawQuery(query, null);
            // moveToFirst returns false on an empty result, so the do-while below can assume a
            // current row on its first pass.
            if (!c.moveToFirst())
                throw new InstanceNotFoundException("There are no questions saved");

            ArrayList<Question> questions = new ArrayList<>();

            do {

                // Calculate Answers
                String queryAnswers = "SELECT id, text, correct FROM " + TABLE_ANSWERS + " WHERE question_id = ? ORDER BY RANDOM()";
                // The bound parameter is the question id from column 0, and the answers come back
                // reshuffled on every call, so the correct answer's slot varies.
                ca = database.rawQuery(queryAnswers, new String[]{String.valueOf(c.getLong(0))});

                // The count must match exactly, so a question with one answer too few or too many
                // aborts the whole load rather than being skipped.
                if (ca.getCount() != Constants.MAX_ANSWERS)
                    throw new InstanceNotFoundException("There are no answers for question: " + c.getLong(0));

                Answer[] answers = new Answer[Constants.MAX_ANSWERS];
                for (int i = 0; i < Constants.MAX_ANSWERS; i++) {
                    // A fresh cursor sits before its first row, so it must be advanced before each
                    // read; the count check above guarantees MAX_ANSWERS rows exist.
                    ca.moveToNext();
                    answers[i] = new Answer(
                            ca.getLong(0),
                            ca.getString(1),
                            ca.getInt(2) == 1
                    );
                }
                ca.close();

                Topic topic = new Topic(
                        c.getLong(2),
                        c.getString(6),
                        c.getString(7),
                        c.getInt(8)
                );

                // Cursor Columns
                // 0: q.id
                // 1: q.text
                // 2: q.topic_id
                // 3: q.lesson_id
                // 4: q.level
                // 5: q.media_id
                // 6: t.name as topic_name
                // 7: t.tag
                // 8: t.position as topic_position
                // 9: g.name as grammar_name
                // 10: g.parent_id
                // 11: g.link
                // 12: g.position
                // 13: q.correct
                // 14: q.position

                Lesson lesson = null;
                // A NULL lesson_id left by the outer join reads as 0 through getLong, so that case
                // yields a null lesson.
                if (c.getLong(3) != 0) {
                    lesson = new Lesson(
                            c.getLong(3),
                            c.getString(9),
                            c.getLong(10),
                            c.getString(11),
                            c.getInt(12));
                }

                Media media = null;
                // Media presence is tested with isNull rather than a zero test, unlike the lesson
                // check above.
                if (!c.isNull(5)) {
                    Log.d("GameDao", "Has media: " + c.getInt(5));
                    String queryMedia = "SELECT id, url, type, file, downloaded, license FROM media WHERE id = ?;";
                    cm = database.rawQuery(queryMedia, new String[]{String.valueOf(c.getInt(5))});
                    // Exactly one media row must match the id; no match aborts the whole load.
                    if (cm.getCount() != 1)
                        throw new InstanceNotFoundException("Media not found with id: " + c.getInt(5));

                    cm.moveToFirst();
                    media = new Media(
                            cm.getLong(0),
                            cm.getString(1),
                            Media.Type.getType(cm.getInt(2)),
                            cm.getString(3),
                            cm.getInt(4) == 1,
                            cm.getString(5)
                    );
                    cm.close();
                }

                // Level is mapped from its stored integer, column 13 becomes the correct flag and
                // column 14 the position. The answers are passed as a fixed-size list backed by
                // the array.
                questions.add(new Question(c.getLong(0), c.getString(1), topic, lesson, media, Arrays.asList(answers), Level.getLevel(c.getInt(4)), c.getInt(13) == 1, c.getInt(14)));
            } while (c.moveToNext());

            // If an exception is thrown before this line, endTransaction rolls back, which changes
            // nothing for a pure read.
            database.setTransactionSuccessful();

            return questions;

        } catch (InstanceNotFoundException e) {
            // The exception is rethrown unchanged, so the caller sees the not-found message, while
            // the finally block still closes the cursors and ends the transaction.
            throw e;
        } finally {
            if (c != null)
                c.close();

            if (ca != null)
                ca.close();

            if (cm != null)
                cm.close();

            // This must pair with the beginTransaction above on every path, both on return and on
            // exception.
            database.endTransaction();
        }
    }

    @Override
    public List<Question> getPosition() throws InstanceNotFoundException {
        Cursor c = null, ca = null, cm = null;

        // Only the ORDER BY differs from getRandom's query, so the column indexes used below match
        // the same list.
        String query = "SELECT q.id, q.text, q.topic_id, q.lesson_id, q.level, q.media_id," +
                " t.name as topic_name, t.tag, t.position as topic_position, g.name as grammar_name, g.parent_id, g.link, g.position, q.correct, q.position" +
                " FROM Question q JOIN Topic t ON q.topic_id = t.id" +
                " LEFT OUTER JOIN Lesson g ON q.lesson_id = g.id ORDER BY q.position ASC;";

        database.beginTransaction();
        try {

            c = database.rawQuery(query, null);
            if (!c.moveToFirst())
                throw new InstanceNotFoundException("There are no questions saved");

            ArrayList<Question> questions = new ArrayList<>();

            do {

                // Calculate Answers
                String queryAnswers = "SELECT id, text, correct FROM " + TABLE_ANSWERS + " WHERE question_id = ? ORDER BY RANDOM()";
                // The answers are still shuffled here, so only the question order is
                // deterministic.
                ca = database.rawQuery(queryAnswers, new String[]{String.valueOf(c.getLong(0))});

                if (ca.getCount() != Constants.MAX_ANSWERS)
                    throw new InstanceNotFoundException("There are no answers for question: " + c.getLong(0));

                Answer[] answers = new Answer[Constants.MAX_ANSWERS];
                for (int i = 0; i < Constants.MAX_ANSWERS; i++) {
                    ca.moveToNext();
                    answers[i] = new Answer(
                            ca.getLong(0),
                            ca.getString(1),
                            ca.getInt(2) == 1
                    );
                }
                ca.close();

                Topic topic = new Topic(
                        c.getLong(2),
                        c.getString(6),
                        c.getString(7),
                        c.getInt(8)
                );

                // Cursor Columns
                // 0: q.id
                // 1: q.text
                // 2: q.topic_id
                // 3: q.lesson_id
                // 4: q.level
                // 5: q.media_id
                // 6: t.name as topic_name
                // 7: t.tag
                // 8: t.position as topic_position
                // 9: g.name as grammar_name
                // 10: g.parent_id
                // 11: g.link
                // 12: g.position
                // 13: q.correct
                // 14: q.position

                Lesson lesson = null;
                // As in getRandom, a NULL lesson_id reads as 0 and leaves the lesson null.
                if (c.getLong(3) != 0) {
                    lesson = new Lesson(
                            c.getLong(3),
                            c.getString(9),
                            c.getLong(10),
                            c.getString(11),
                            c.getInt(12));
                }

                Media media = null;
                if (!c.isNull(5)) {
                    Log.d("GameDao", "Has media: " + c.getInt(5));
                    String queryMedia = "SELECT id, url, type, file, downloaded, license FROM media WHERE id = ?;";
                    cm = database.rawQuery(queryMedia, new String[]{String.valueOf(c.getInt(5))});
                    // A missing media row aborts the whole load, as in getRandom.
                    if (cm.getCount() != 1)
                        throw new InstanceNotFoundException("Media not found with id: " + c.getInt(5));

                    cm.moveToFirst();
                    media = new Media(
                            cm.getLong(0),
                            cm.getString(1),
                            Media.Type.getType(cm.getInt(2)),
                            cm.getString(3),
                            cm.getInt(4) == 1,
                            cm.getString(5)
                    );
                    cm.close();
                }

                questions.add(new Question(c.getLong(0), c.getString(1), topic, lesson, media, Arrays.asList(answers), Level.getLevel(c.getInt(4)), c.getInt(13) == 1, c.getInt(14)));
            } while (c.moveToNext());

            database.setTransactionSuccessful();

            return questions;

        } catch (InstanceNotFoundException e) {
            throw e;
        } finally {
            if (c != null)
                c.close();

            if (ca != null)
                ca.close();

            if (cm != null)
                cm.close();

            database.endTransaction();
        }
    }

    @Override
    public void insert(Question question) {
        database.beginTransaction();
        try {
            ContentValues questionCv = new ContentValues();
            questionCv.put("id", question.getId());
            questionCv.put("text", question.getText());
            questionCv.put("topic_id", question.getTopic().getId());
            // With no lesson, lesson_id is stored as NULL, which the read join turns back into a
            // null Lesson.
            questionCv.put("lesson_id", question.getLesson() != null ? question.getLesson().getId() : null);
            // The flag is stored as 1 or 0 to match the read side's test for 1.
            questionCv.put("correct", question.isCorrect() ? 1 : 0 );
            questionCv.put("position", question.getPosition() );
            // media_id is written explicitly as NULL when there is no media, so the read path's
            // isNull check skips the media query.
            if (question.getMedia() != null)
                questionCv.put("media_id", question.getMedia().getId());
            else
                questionCv.putNull("media_id");
            // The level is stored as its integer value and read back through Level.getLevel.
            questionCv.put("level", question.getLevel().getValue());

            database.insertOrThrow(TABLE_QUESTIONS, null, questionCv);

            for (Answer answer : question.getAnswers()) {
                ContentValues answerCv = new ContentValues();
                answerCv.put("id", answer.getId());
                answerCv.put("text", answer.getText());
                answerCv.put("correct", answer.isCorrect());
                // question_id links each answer to its question, and the read queries find answers
                // by this column.
                answerCv.put("question_id", question.getId());

                database.insertOrThrow(TABLE_ANSWERS, null, answerCv);
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("SQLITEQUESTION", "Error inserting question");
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(Question question) {
        database.beginTransaction();
        try {
            ContentValues questionCv = new ContentValues();
            questionCv.put("id", question.getId());
            questionCv.put("text", question.getText());
            questionCv.put("topic_id", question.getTopic().getId());
            questionCv.put("lesson_id", question.getLesson() != null ? question.getLesson().getId() : null);
            questionCv.put("correct", question.isCorrect() ? 1 : 0 );
            questionCv.put("position", question.getPosition() );
            if (question.getMedia() != null)
                questionCv.put("media_id", question.getMedia().getId());
            else
                questionCv.putNull("media_id");
            questionCv.put("level", question.getLevel().getValue());

            // update reports the number of rows changed rather than throwing, so an id that is not
            // stored changes nothing.
            database.update(TABLE_QUESTIONS, questionCv, "id = ?", new String[]{String.valueOf(question.getId())});

            for (Answer answer : question.getAnswers()) {
                ContentValues answerCv = new ContentValues();
                answerCv.put("id", answer.getId());
                answerCv.put("text", answer.getText());
                answerCv.put("correct", answer.isCorrect());
                answerCv.put("question_id", question.getId());

                database.update(TABLE_ANSWERS, answerCv, "id = ?", new String[]{String.valueOf(answer.getId())});
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("SQLITEQUESTION", "Error updating quesiton");
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void remove(long id) {
        database.beginTransaction();
        try {

            database.delete(TABLE_QUESTIONS, "id = ?", new String[]{String.valueOf(id)});
            database.delete(TABLE_ANSWERS, "question_id = ?", new String[]{String.valueOf(id)});

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("SQLITEQUESTION", "Error updating quesiton");
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clear() {
        database.beginTransaction();
        try {

            database.delete(TABLE_QUESTIONS, null, null);
            database.delete(TABLE_ANSWERS, null, null);

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("SQLITEQUESTION", "Error updating quesiton");
        } finally {
            database.endTransaction();
        }
    }
}
