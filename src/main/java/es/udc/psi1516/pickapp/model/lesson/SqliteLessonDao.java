/*
 * Reads and writes lessons in an SQLite table through the database handle given at construction.
 * Both listing queries left-join user_lesson, so lessons never played still appear. They compute a
 * mark as correct divided by played, or 0 when played is missing or zero. Top-level rows also get
 * cmark, the average mark of their children. Every read closes its cursor in a finally block, and
 * insert wraps the whole list in one transaction.
 */
package es.udc.psi1516.pickapp.model.lesson;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.exceptions.LessonNotFoundException;
import es.udc.psi1516.pickapp.model.user.SqliteUserLesson;
import es.udc.psi1516.pickapp.model.user.UserLesson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SqliteLessonDao implements LessonDao {

    public static final String TABLE = "Lesson";

    private SQLiteDatabase database;

    @Inject
    public SqliteLessonDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public List<UserLesson> findParents() {

        Cursor c = null;
        try {
            // Multiplying by 1.0 forces real division: correct 3 of played 4 gives 0.75 rather
            // than integer 0. The cmark subquery inner-joins user_lesson, so children without a
            // result row are left out of the average.
            c = database.rawQuery(
                    "SELECT l.id, l.name, l.link, l.parent_id, l.position, u.lesson_id, u.played, u.correct, " +
                            "CASE WHEN u.played IS NOT NULL AND u.played > 0 THEN (u.correct*1.0/u.played) ELSE 0 END as mark, " +
                            "(SELECT AVG(CASE WHEN subu.played IS NOT NULL AND subu.played > 0 THEN (subu.correct*1.0/subu.played) ELSE 0 END) FROM Lesson subl JOIN "
                            + "user_lesson subu ON subl.id =  subu.lesson_id WHERE subl.parent_id = l.id) as cmark FROM Lesson as l LEFT JOIN "
                            + SqliteUserLesson.TABLE + " as u ON l.id = u.lesson_id WHERE l.parent_id IS NULL ORDER BY l.name ASC;", null);

            List<UserLesson> lessons = new ArrayList<>();
            while (c.moveToNext()) {
                // Column indexes follow the select list, but the constructor takes parent_id
                // before link, hence index 3 before index 2.
                Lesson l = new Lesson(c.getLong(0), c.getString(1), c.getInt(3), c.getString(2), c.getInt(4));
                // When isPage is true the lesson keeps its own mark from column 8; otherwise its
                // ratio is the children's average from column 9.
                float ratio = l.isPage() ? c.getFloat(8) : c.getFloat(9);
                lessons.add(new UserLesson(new UserLesson.UserLessonId(c.getLong(0)), c.getInt(6), c.getInt(7), l, ratio));
            }

            return lessons;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public List<UserLesson> findChildren(final long parentId) {

        Cursor c = null;
        try {
            // The parent id is bound as a query parameter, and rows come back sorted by name.
            c = database.rawQuery(
                    "SELECT l.id, l.name, l.link, l.parent_id, l.position, u.lesson_id, u.played, u.correct, " +
                            "CASE WHEN u.played IS NOT NULL AND u.played > 0 THEN (u.correct*1.0/u.played) ELSE 0 END as mark " +
                            "FROM Lesson as l LEFT JOIN " + SqliteUserLesson.TABLE + " as u ON l.id = u.lesson_id " +
                            "WHERE l.parent_id = ? ORDER BY l.name ASC;", new String[]{String.valueOf(parentId)});

            List<UserLesson> lessons = new ArrayList<>();
            while (c.moveToNext()) {
                Lesson l = new Lesson(c.getLong(0), c.getString(1), c.getInt(3), c.getString(2), c.getInt(4));
                // Children always take their own mark as ratio; no average column is selected
                // here.
                lessons.add(new UserLesson(new UserLesson.UserLessonId(c.getLong(0)), c.getInt(6), c.getInt(7), l, c.getFloat(8)));
            }

            return lessons;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public Lesson getById(long id) throws LessonNotFoundException {

        Cursor c = null;
        try {
            // With SELECT * the indexes depend on the table's declared column order, read here as
            // 0 id, 1 name, 2 link, 3 parent_id.
            c = database.rawQuery("SELECT * FROM Lesson WHERE id = '" + id + "';", null);

            if (c.moveToFirst()) {
                // Only the first row is used, and the four-argument constructor leaves position
                // unread.
                return new Lesson(c.getInt(0), c.getString(1), c.getInt(3), c.getString(2));
            } else {
                throw new LessonNotFoundException("Lesson with id: " + id + " not found");
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public List<Lesson> findAll() {

        Cursor c = null;
        try {
            c = database.rawQuery("SELECT * FROM Lesson;", null);
            List<Lesson> lessons = new ArrayList<>();
            while (c.moveToNext()) {
                lessons.add(new Lesson(c.getInt(0), c.getString(1), c.getInt(3), c.getString(2)));
            }
            return lessons;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public void insert(List<Lesson> lessons) throws InsertErrorException {

        // A null list is a no-op; an empty list commits an empty transaction.
        if (lessons == null) {
            return;
        }

        database.beginTransaction();
        try {

            for (Lesson l : lessons) {
                ContentValues values = new ContentValues();
                values.put("id", l.getId());
                values.put("name", l.getName());
                values.put("link", l.getLink());
                values.put("parent_id", l.getParentId());
                values.put("position", l.getPosition());
                // SQLiteDatabase.insert returns -1 on failure. Throwing skips
                // setTransactionSuccessful, so endTransaction rolls back every row already
                // inserted in this call.
                if (database.insert(TABLE, null, values) == -1) {
                    throw new InsertErrorException("Error inserting topic: " + l.getId() + " row");
                }
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // A null where clause deletes every row, outside any transaction.
        database.delete(TABLE, null, null);
    }
}
