/*
 * Stores grammar questions in the Grammar table of the injected SQLiteDatabase and reads them back
 * joined to their Lesson rows. getById and getPosition build full Grammar objects. getRandom
 * instead returns RawGrammar objects: the sentence is split at its bracketed words into fragments,
 * "*" gaps and correct answers, and the comma-separated options become the wrong words. insert and
 * update each run in their own transaction, while remove and clear delete rows directly. All three
 * read methods throw InstanceNotFoundException when no row is found.
 */
package es.udc.psi1516.pickapp.model.grammar;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.EnglishLevel;
import es.udc.psi1516.pickapp.model.lesson.Lesson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SqliteGrammarDao implements GrammarDao{
    public static final String TABLE = "Grammar";
    private SQLiteDatabase database;
    @Inject
    public SqliteGrammarDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Get Grammar question
     * @param id of Grammar
     * @return
     * @throws InstanceNotFoundException
     */
    @Override
    public Grammar getById(long id) throws InstanceNotFoundException {
        Cursor c = null;
        Grammar question;
        try {
            // Column indexes used below: 0 q.id, 1 text, 2 options, 4 level, 5 to 9 lesson id,
            // name, link, position and parent_id, 10 correct, 11 q.position. Because this is an
            // inner JOIN, a question whose lesson row is missing is reported as not found.
            c = database.rawQuery("SELECT q.id, text, options, lesson_id, level, g.id, g.name, g.link, g.position, g.parent_id, " +
                    "q.correct, q.position " +
                    "FROM Grammar q " +
                    "JOIN Lesson g ON q.lesson_id = g.id " +
                    "WHERE q.id = ?;", new String[]{String.valueOf(id)});

            // Any count other than exactly one, including zero, is reported as not found.
            if (c.getCount() != 1) {
                throw new InstanceNotFoundException("Grammar question not found with id: " + id);
            }
            // Lesson arguments are passed as id, name, parent_id, link, position (columns 5, 6, 9,
            // 7, 8), and correct is true only when the stored value is 1.
            c.moveToFirst();
            // Question
            question = new Grammar(c.getLong(0), c.getString(1), c.getString(2), new Lesson(c.getLong(5), c.getString(6), c.getLong(9), c.getString(7), c.getInt(8)),
                    EnglishLevel.getLevel(c.getInt(4)), c.getInt(10) == 1, c.getInt(11));
        } catch (InstanceNotFoundException e) {
            throw e;
        } finally {

            // Runs both after success and after the rethrow, so the cursor is closed on every
            // path.
            if (c != null)
                c.close();
        }
        return question;
    }

    /**
     * Get random game of grammar questions
     * @return
     * @throws InstanceNotFoundException
     */
    @Override
    public List<RawGrammar> getRandom() throws InstanceNotFoundException {

        // This transaction wraps reads only; it is marked successful only after every row has been
        // parsed, and endTransaction in the finally block closes it in every case.
        database.beginTransaction();
        Cursor c = null;
        try {
            c = database.rawQuery("SELECT q.id, text, options, lesson_id, level, g.id, g.name, g.link, g.position, g.parent_id " +
                    "FROM Grammar q " +
                    "JOIN Lesson g ON q.lesson_id = g.id " +
                    "ORDER BY RANDOM();", null);

            // moveToFirst returns false on an empty result, and that case is reported as not
            // found.
            if (!c.moveToFirst()) {
                throw new InstanceNotFoundException("There are no  grammar questions saved");
            } else {
                // Get questions
                List<RawGrammar> questions = new ArrayList<>();
                do {
                    // Column 1 holds the sentence with each correct word in square brackets;
                    // column 2 is split on commas into wrong words, so "goes,gone" gives two
                    // entries, with no trimming.
                    String text = c.getString(1);

                    // Extract correct words
                    List<String> correctWordsList = new ArrayList<>();
                    List<String> textParts = new ArrayList<>();
                    int startIndex;
                    int endIndex;
                    // Worked example with "I [am] a [boy].": the first pass finds [ at 2 and ] at
                    // 5, adds "I ", "*" and "am", and leaves " a [boy].". The second pass adds " a
                    // ", "*" and "boy" and leaves ".". The third pass finds no [ and stops.
                    while(true) {
                        startIndex = text.indexOf("[");
                        endIndex = text.indexOf("]");
                        // if a start bracket is found then we have at least one more correct option
                        if (startIndex > -1) {
                            // Save the text before the bracket
                            if (startIndex > 0) {
                                textParts.add(text.substring(0, startIndex));
                            }
                            textParts.add("*");
                            // save correct word
                            correctWordsList.add(text.substring(startIndex+1, endIndex));
                            // crop text
                            text = text.substring(endIndex+1, text.length());
                        } else {
                            break;
                        }
                    }

                    // save the last part and create the arrays
                    textParts.add(text);
                    // textParts always ends with the text after the last ], which is "" when the
                    // sentence ends in a bracket; the arrays are then sized from the two lists.
                    String[] textPartsArray = new String[textParts.size()];
                    String[] correctWordsListArray = new String[correctWordsList.size()];
                    textPartsArray = textParts.toArray(textPartsArray);
                    correctWordsListArray = correctWordsList.toArray(correctWordsListArray);

                    // Get Lesson
                    Lesson lesson = new Lesson(c.getLong(5), c.getString(6), c.getLong(9), c.getString(7), c.getInt(8));

                    // RawGrammar
                    RawGrammar question = new RawGrammar(c.getLong(0), lesson, textPartsArray, correctWordsListArray, c.getString(2).split(","));

                    // Add
                    questions.add(question);

                } while (c.moveToNext());

                // Reached only when every row has been parsed, so a failure part way through
                // leaves the transaction unmarked.
                database.setTransactionSuccessful();

                return questions;
            }
        } catch (InstanceNotFoundException e) {
            throw e;
        } finally {
            if (c != null) {
                c.close();
            }
            database.endTransaction();
        }
    }

    /**
     * Get Grammar list ordered by position
     * @return List<Grammar>
     * @throws InstanceNotFoundException
     */
    @Override
    public List<Grammar> getPosition() throws InstanceNotFoundException {

        database.beginTransaction();
        Cursor c = null;
        try {
            // LEFT JOIN keeps questions that have no matching Lesson; their lesson columns are
            // then NULL. Rows come back in ascending q.position order.
            c = database.rawQuery("SELECT q.id, text, options, lesson_id, level, g.id, g.name, g.link, g.position, g.parent_id, " +
                    "q.correct, q.position " +
                    "FROM Grammar q " +
                    "LEFT JOIN Lesson g ON q.lesson_id = g.id " +
                    "ORDER BY q.position ASC;", null);

            if (!c.moveToFirst()) {
                throw new InstanceNotFoundException("There are no  grammar questions saved");
            } else {
                // Get questions
                List<Grammar> questions = new ArrayList<>();
                do {

                    // Uses the same column mapping as getById: correct is true only for 1, and the
                    // Lesson arguments are taken from columns 5, 6, 9, 7 and 8.
                    Grammar question = new Grammar(c.getLong(0), c.getString(1), c.getString(2), new Lesson(c.getLong(5), c.getString(6), c.getLong(9), c.getString(7), c.getInt(8)),
                            EnglishLevel.getLevel(c.getInt(4)), c.getInt(10) == 1, c.getInt(11));

                    // Add
                    questions.add(question);

                } while (c.moveToNext());

                return questions;
            }
        } catch (InstanceNotFoundException e) {
            throw e;
        } finally {
            if (c != null) {
                c.close();
            }
            database.endTransaction();
        }
    }

    /**
     * Insert Grammar
     * @param question
     */
    @Override
    public void insert(Grammar question) {

        // The id comes from the Grammar object and is not generated by SQLite; the column names
        // match the ones the queries read.
        database.beginTransaction();
        try {
            // insert grammar question
            ContentValues values = new ContentValues();
            values.put("id", question.getId());
            values.put("text", question.getText());
            values.put("options", question.getOptions());
            values.put("lesson_id", question.getLesson().getId());
            values.put("level", question.getLevel().getValue());
            // The boolean is read back by the queries as an integer and compared with 1.
            values.put("correct", question.isCorrect());
            values.put("position", question.getPosition());

            // SQLiteDatabase.insert reports a failure, such as a clashing id, by returning -1
            // instead of throwing.
            database.insert(TABLE, null, values);

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Update Grammar
     * @param question
     */
    @Override
    public void update(Grammar question) {

        database.beginTransaction();
        try {
            // Set new params of grammar question
            ContentValues values = new ContentValues();
            // The id is also written, so the matched row keeps the same key.
            values.put("id", question.getId());
            values.put("text", question.getText());
            values.put("options", question.getOptions());
            values.put("lesson_id", question.getLesson().getId());
            values.put("level", question.getLevel().getValue());
            values.put("correct", question.isCorrect());
            values.put("position", question.getPosition());

            // Update database
            database.update(TABLE, values, "id = ?", new String[]{String.valueOf(question.getId())});

            // An id that matches no row updates nothing and still commits.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Remove Grammar
     * @param id
     */
    @Override
    public void remove(long id) {
        // Runs without a transaction; an id that does not exist affects no rows and raises no
        // error.
        database.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Clear DB, all downloaded Grammar will be deleted
     */
    @Override
    public void clear() {
        // A null where clause deletes every row in the Grammar table.
        database.delete(TABLE, null, null);
    }
}
