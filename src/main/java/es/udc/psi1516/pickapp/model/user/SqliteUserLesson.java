/*
 * Keeps per-lesson play counts in the user_lesson table and joins them with the Lesson table for
 * listing. Reads return a zero-count record for unknown lessons, update inserts or overwrites a
 * single lesson, and insert replaces the whole table in one transaction. The best and worst
 * queries split lessons by their correct-to-played ratio around 0.5.
 */
package es.udc.psi1516.pickapp.model.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.model.lesson.Lesson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SqliteUserLesson implements UserLessonDao {
	public static String TABLE = "user_lesson";

	private SQLiteDatabase database;

	@Inject
	public SqliteUserLesson(SQLiteDatabase database) {
		this.database = database;
	}

	@Override
	public UserLesson getByLesson(long lessonId) {

		Cursor cursor = null;
		UserLesson userLesson = null;

		try {
			String query = "SELECT lesson_id, `played`, correct FROM " + TABLE + " WHERE lesson_id = ?;";

			cursor = database.rawQuery(query, new String[]{String.valueOf(lessonId)});

			if (cursor.moveToFirst()) {
				userLesson = new UserLesson(new UserLesson.UserLessonId(cursor.getLong(0)), cursor.getInt(1), cursor.getInt(2));
			} else {
				// An unseen lesson gets zero plays and zero correct answers, so callers always
				// receive an object.
				userLesson = new UserLesson(new UserLesson.UserLessonId(lessonId), 0,0);
			}
		}

		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return userLesson;
	}

	@Override
	public List<UserLesson> getAll() {
		Cursor cursor = null;
		List<UserLesson> userLessonList;

		try {
			// An inner join, so only lessons that have a user_lesson row and a non-null link are
			// listed, ordered by lesson position.
			String query = "SELECT l.id, l.name, l.link, l.parent_id, l.position, u.lesson_id, u.played, u.correct FROM Lesson as l "
					+ "JOIN " + TABLE + " as u ON l.id = u.lesson_id "
					+ "WHERE link IS NOT NULL "
					+ "ORDER BY `position` ASC;";

			cursor = database.rawQuery(query, null);
			userLessonList = new ArrayList<>();

			while (cursor.moveToNext()) {
				// The Lesson constructor takes parent_id (column 3) before link (column 2), hence
				// the reordered indexes.
				Lesson lesson = new Lesson(cursor.getInt(0), cursor.getString(1), cursor.getInt(3), cursor.getString(2), cursor.getInt(4));
				userLessonList.add(
						new UserLesson(new UserLesson.UserLessonId(cursor.getLong(5)), cursor.getInt(6),
								cursor.getInt(7), lesson, 0));
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return userLessonList;
	}

	@Override
	public List<UserLesson> getBest(int count) {
		Cursor cursor = null;
		List<UserLesson> userLessonList;

		try {
			String query = "SELECT l.id, l.name, l.link, l.parent_id, l.position, u.lesson_id, u.played, u.correct FROM Lesson as l "
					+ "JOIN " + TABLE + " as u ON l.id = u.lesson_id "
					+ "WHERE (u.correct*1.0/u.played) >= 0.5 "
					+ " ORDER BY u.played DESC LIMIT ?;";

			// The limit is bound as a string; the most-played qualifying lessons come first.
			cursor = database.rawQuery(query, new String[]{String.valueOf(count)});
			userLessonList = new ArrayList<>();

			while (cursor.moveToNext()) {
				Lesson lesson = new Lesson(cursor.getInt(0), cursor.getString(1), cursor.getInt(3), cursor.getString(2), cursor.getInt(4));
				userLessonList.add(
						new UserLesson(new UserLesson.UserLessonId(cursor.getLong(5)), cursor.getInt(6),
								cursor.getInt(7), lesson, 0));

			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return userLessonList;
	}

	@Override
	public List<UserLesson> getWorst(int count) {
		Cursor cursor = null;
		List<UserLesson> userLessonList;

		try {
			String query = "SELECT l.id, l.name, l.link, l.parent_id, l.position, u.lesson_id, u.played, u.correct FROM Lesson as l "
					+ "JOIN " + TABLE + " as u ON l.id = u.lesson_id "
					+ "WHERE (u.correct*1.0/u.played) < 0.5 "
					+ " ORDER BY u.played DESC LIMIT ?;";
			cursor = database.rawQuery(query, new String[]{String.valueOf(count)});
			userLessonList = new ArrayList<>();

			while (cursor.moveToNext()) {
				Lesson lesson = new Lesson(cursor.getInt(0), cursor.getString(1), cursor.getInt(3), cursor.getString(2), cursor.getInt(4));
				userLessonList.add(
						new UserLesson(new UserLesson.UserLessonId(cursor.getLong(5)), cursor.getInt(6),
								cursor.getInt(7), lesson, 0));

			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return userLessonList;
	}

	@Override
	public void update(long lessonId, int played, int correct) {
		database.beginTransaction();
		Cursor cursor = null;
		try {
			String query = "SELECT lesson_id, `played`, correct FROM " + TABLE + " WHERE lesson_id = ?;";
			cursor = database.rawQuery(query, new String[]{String.valueOf(lessonId)});

			// Read and write share one transaction, so the existence check and the following
			// update or insert are applied together.
			if (cursor.moveToFirst()) {
				// If the lesson exists it gets updated
				ContentValues values = new ContentValues();
				// Stored counts are overwritten with the values passed in, not added to them.
				values.put("played", played);
				values.put("correct", correct);

				database.update(TABLE, values, "lesson_id = ?", new String[]{String.valueOf(lessonId)});
			} else {
				// If the lesson is not in the database, it gets inserted
				ContentValues values = new ContentValues();
				values.put("lesson_id", lessonId);
				values.put("played", played);
				values.put("correct", correct);

				database.insert(TABLE, null, values);

			}

			database.setTransactionSuccessful();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			database.endTransaction();
		}
	}

	@Override
	public void insert(List<UserLesson> userLessonResults) throws InsertErrorException {
		// A null list leaves the table untouched, while an empty list clears it.
		if(userLessonResults == null) {
			return;
		}

		database.beginTransaction();

		try {
			// The delete runs in the same transaction as the inserts, so a failed insert also
			// restores the previous rows.
			database.delete(TABLE, null, null);

			for(UserLesson userLesson : userLessonResults) {
				ContentValues values = new ContentValues();
				values.put("lesson_id", userLesson.getId().getLessonId());
				values.put("played", userLesson.getPlayed());
				values.put("correct", userLesson.getCorrect());

				long result = database.insert(TABLE, null, values);
				// insert returns -1 on failure; throwing skips setTransactionSuccessful, so
				// endTransaction rolls the whole batch back.
				if(result == -1) { // Error inserting
					throw new InsertErrorException("Error inserting user lesson: " + userLesson.getId().getLessonId() + " row");
				}
			}
			database.setTransactionSuccessful();
		}
		finally {
			database.endTransaction();
		}
	}
}
