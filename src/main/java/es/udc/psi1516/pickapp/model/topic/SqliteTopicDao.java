/*
 * Persists topics in the Topic table and each topic's unlocked levels in user_topic, using one
 * injected database. Reads LEFT JOIN user_topic on topic_id, so every topic is returned even
 * without a level row. insert and populateLevels each write a whole list inside one transaction,
 * and populateLevels replaces all level rows. unlockLevel sets one level flag for a topic,
 * creating its row when missing and keeping the other flag.
 */
package es.udc.psi1516.pickapp.model.topic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.exceptions.TopicNotFoundException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sqlite implementation of {@link TopicDao}.
 */

public class SqliteTopicDao implements TopicDao {

  /**
   * Handle supplied at construction; no method here closes it.
   */
  private SQLiteDatabase database;

  public static final String TABLE = "Topic";
  /**
   * Holds the per-topic unlocked_medium and unlocked_hard flags, keyed by topic_id.
   */
  public static final String TABLE_LEVELS = "user_topic";

  /**
   * Creates an instance of {@link SqliteTopicDao}.
   *
   * @param database The {@link SQLiteDatabase} that contains the tables where the topic are.
   */
  @Inject
  public SqliteTopicDao(SQLiteDatabase database) {
    this.database = database;
  }

  @Override
  public List<Topic> findAll() {
    Cursor cursor = null;
    try {
      // The LEFT JOIN keeps topics that have no user_topic row; their unlocked columns are NULL.
      // Column indexes 0 to 5 read below follow this SELECT order.
      cursor = database.rawQuery(
          "SELECT id, `name`, tag, position, unlocked_medium, unlocked_hard FROM "
              + TABLE
              + " t LEFT JOIN "
              + TABLE_LEVELS
              + " u ON t.id  = u.topic_id ORDER BY `position` ASC;", null);
      List<Topic> topics = new ArrayList<>();
      // Topic's int constructor treats any unlocked value above 0 as unlocked.
      while (cursor.moveToNext()) {
        topics.add(new Topic(
         cursor.getInt(0),
         cursor.getString(1),
         cursor.getString(2),
         cursor.getInt(3),
         cursor.getInt(4),
         cursor.getInt(5)));
      }
      return topics;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override
  public Topic getById(long id) throws TopicNotFoundException {
    Cursor cursor = null;
    try {
      // Same join as findAll, restricted to one topic id.
      cursor = database.rawQuery(
          "SELECT id, `name`, tag, position, unlocked_medium, unlocked_hard FROM "
              + TABLE
              + " t LEFT JOIN "
              + TABLE_LEVELS
              + " u ON t.id  = u.topic_id "
              + "WHERE t.id = '" + id + "';", null);
      // Zero rows throws. Two user_topic rows for the same topic_id would make the join return two
      // rows, which also throws.
      if (cursor.getCount() != 1) {
        throw new TopicNotFoundException("Topic with id: " + id + " not found");
      } else {
        // Needed because the cursor starts before the first row.
        cursor.moveToFirst();
        return new Topic(
            cursor.getInt(0),
            cursor.getString(1),
            cursor.getString(2),
            cursor.getInt(3),
            cursor.getInt(4),
            cursor.getInt(5));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override
  public void insert(List<Topic> list) throws InsertErrorException {
    // A null list is ignored without error.
    if (list == null) {
      return;
    }
    database.beginTransaction();
    try {
      for (Topic topic : list) {
        ContentValues values = new ContentValues();
        // Only the four Topic columns are written; unlock state lives in user_topic and is not
        // touched.
        values.put("id", topic.getId());
        values.put("name", topic.getName());
        values.put("tag", topic.getTag());
        values.put("position", topic.getPosition());
        // -1 means the row was not inserted; throwing skips setTransactionSuccessful, so every row
        // of the list is rolled back.
        if (database.insert(TABLE, null, values) == -1) {
          throw new InsertErrorException("Error inserting topic: " + topic.getId() + " row");
        }
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Removes Topic rows only; rows in user_topic stay.
    this.database.delete(TABLE, null, null);
  }

  @Override
  public void populateLevels(List<UserTopic> levels) throws InsertErrorException {
    // Null leaves existing levels untouched, while an empty list deletes them all and commits.
    if (levels == null) {
      return;
    }
    database.beginTransaction();
    try {
      // The delete sits in the same transaction as the inserts, so a failed insert also undoes the
      // delete and the old levels remain.
      database.delete(TABLE_LEVELS, null, null);
      for (UserTopic level : levels) {
        ContentValues values = new ContentValues();
        values.put("topic_id", level.getId().getTopicId());
        values.put("unlocked_medium", level.isUnlockedMedium());
        values.put("unlocked_hard", level.isUnlockedHard());
        // Throwing here rolls back both the delete and any rows already inserted.
        if (database.insert(TABLE_LEVELS, null, values) == -1) {
          throw new InsertErrorException("Error inserting user played: " + level.getId().getTopicId() + " row");
        }
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void unlockLevel(Topic topic, TopicLevel level) {
    // The existence check and the following write are committed together.
    database.beginTransaction();
    Cursor cursor = null;
    try {
      cursor = database.rawQuery(
          "SELECT `topic_id`, `unlocked_medium`, `unlocked_hard` FROM " + TABLE_LEVELS
              + " WHERE topic_id = ?;",
          new String[] { String.valueOf(topic.getId()) });
      // When a row exists, only the requested flag is set to 1 and the other keeps its current
      // value. For example, a row with medium 1 and hard 0 unlocked at HARD becomes 1 and 1. A
      // level that is neither MEDIUM nor HARD rewrites both flags unchanged.
      if (cursor.moveToFirst()) {
        database.execSQL("UPDATE " + TABLE_LEVELS
                + " SET unlocked_medium = ?, unlocked_hard = ? WHERE topic_id = ?;",
            new String[] {
                String.valueOf(TopicLevel.MEDIUM == level ? 1 : cursor.getInt(1)),
                String.valueOf(TopicLevel.HARD == level ? 1 : cursor.getInt(2)),
                String.valueOf(topic.getId())});
      } else {
        // With no row, only the requested flag is set; MEDIUM inserts medium 1 and hard 0.
        ContentValues values = new ContentValues();
        values.put("topic_id", topic.getId());
        values.put("unlocked_medium", TopicLevel.MEDIUM == level ? 1 : 0);
        values.put("unlocked_hard", TopicLevel.HARD == level ? 1 : 0);
        database.insert(TABLE_LEVELS, null, values);
      }
      database.setTransactionSuccessful();
    } finally {
      // The cursor is closed before endTransaction; both run on every path, and an exception
      // leaves the transaction rolled back.
      if (cursor != null) {
        cursor.close();
      }
      database.endTransaction();
    }
  }
}
