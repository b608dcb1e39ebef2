/*
 * Tracks per-topic game statistics in user_played and cached leaderboard entries in
 * user_topic_rank. Single-topic reads fall back to a fresh record, list reads sort and limit in
 * SQL, and getRanks left-joins every topic with the user's level and experience. update upserts
 * one topic inside a transaction, and populate replaces the whole statistics table.
 * updateUserRanks swaps out the cached ranks of one topic and stamps each row with the current
 * time, in the same text format that getUserRanksByTopic parses.
 */
package es.udc.psi1516.pickapp.model.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.model.topic.Topic;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class SqliteUserPlayed implements UserPlayedDao {
    public static String TABLE = "user_played";
    /**
     * Holds leaderboard rows keyed by topic_id; these rows are separate from the user's own
     * statistics in TABLE.
     */
    public static final String TABLE_RANKS = "user_topic_rank";

    private SQLiteDatabase database;

    @Inject
    public SqliteUserPlayed(SQLiteDatabase database) {
        this.database = database;
    }

    @Nonnull
    @Override
    public UserPlayed getByTopic(long topicId) {

        Cursor cursor = null;
        UserPlayed userPlayed;

        try {
            String query = "SELECT topic_id, `played_games`, correct, wrong, exp, level_col FROM " + TABLE + " WHERE topic_id = ?;";

            cursor = database.rawQuery(query, new String[]{String.valueOf(topicId)});

            if (cursor.moveToFirst()) {
                userPlayed = new UserPlayed(UserTopicId.of(cursor.getLong(0)), cursor.getInt(1), cursor.getInt(2),
                        cursor.getInt(3), cursor.getInt(4), cursor.getInt(5));
            } else {
                // An unplayed topic starts at level 1 with all counters at zero, so callers always
                // get a non-null result, as the @Nonnull annotation promises.
                userPlayed = new UserPlayed(UserTopicId.of(topicId), 0, 0, 0, 0, 1);
            }
        }

        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return userPlayed;
    }

    @Override
    public List<UserPlayed> getLevel(int count) {
        Cursor cursor = null;
        List<UserPlayed> userPlayedList;

        try {
            String query = "SELECT topic_id, `played_games`, correct, wrong, exp, level_col FROM " + TABLE
                    + " ORDER BY level_col DESC, exp DESC LIMIT ?;";

            cursor = database.rawQuery(query, new String[]{String.valueOf(count)});
            userPlayedList = new ArrayList<>();

            while (cursor.moveToNext()) {
                userPlayedList.add(
                        new UserPlayed(UserTopicId.of(cursor.getLong(0)), cursor.getInt(1),
                                cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5))
                );

            }

        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return userPlayedList;
    }

    @Override
    public List<UserPlayed> getPlayed(int count) {
        Cursor cursor = null;
        List<UserPlayed> userPlayedList;

        try {
            String query = "SELECT topic_id, `played_games`, correct, wrong, exp, level_col FROM " + TABLE
                    + " ORDER BY played_games DESC, correct DESC LIMIT ?;";

            cursor = database.rawQuery(query, new String[]{String.valueOf(count)});
            userPlayedList = new ArrayList<>();

            while (cursor.moveToNext()) {
                userPlayedList.add(
                        new UserPlayed(UserTopicId.of(cursor.getLong(0)), cursor.getInt(1),
                                cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5))
                );

            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return userPlayedList;
    }

    @Override
    public List<UserTopicRank> getRanks() {
        Cursor cursor = null;

        try {
            // The LEFT JOIN keeps every topic, including topics without a user_played row, and the
            // rows come out in topic position order.
            String query = "SELECT id, `name`, tag, position, level_col, exp " +
                    "FROM Topic t " +
                    "LEFT JOIN " + TABLE + " p " +
                    "ON t.id = p.topic_id " +
                    " ORDER BY t.`position` ASC";

            cursor = database.rawQuery(query, null);

            List<UserTopicRank> rankList = new ArrayList<>();

            UserTopicRank rank;
            while (cursor.moveToNext()) {
                Topic topic = new Topic(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3));
                // Unlike the other readers, this one builds a rank from the level and experience
                // columns only.
                rank = new UserTopicRank(cursor.getInt(4), cursor.getLong(5), topic);

                rankList.add(rank);
            }

            return  rankList;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public List<UserRank> getUserRanksByTopic(long topicId) {

        Cursor cursor = null;

        try {
            String query = "SELECT me, `name`, level_col, exp, position, update_date " +
                    "FROM " + TABLE_RANKS + " WHERE topic_id = ? ORDER BY `position` ASC;";

            cursor = database.rawQuery(query, new String[]{String.valueOf(topicId)});

            List<UserRank> userRanks = new ArrayList<>();

            // Must match the pattern updateUserRanks uses when writing update_date.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            while (cursor.moveToNext()) {
                userRanks.add(
                        new UserRank(cursor.getInt(0) == 1, cursor.getString(1), cursor.getInt(2),
                        cursor.getLong(3), cursor.getInt(4), sdf.parse(cursor.getString(5)))
                );
            }

            return userRanks;

        } catch (ParseException e) {
            // A single unparsable date discards every rank already read: the caught exception
            // leads to the empty list returned below.
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return  new ArrayList<>();
    }

    @Override
    public void update(long topicId, int playedGames, int correct, int wrong, int exp, int level) {
        database.beginTransaction();
        Cursor cursor = null;
        try {
            String query = "SELECT topic_id, `played_games`, correct, wrong, exp, level_col FROM " + TABLE + " WHERE topic_id = ?;";
            cursor = database.rawQuery(query, new String[]{String.valueOf(topicId)});

            // Both branches write the given totals as they are; the values replace the stored ones
            // rather than being added to them.
            if (cursor.moveToFirst()) {
                // If the topic exists it gets updated
                database.execSQL("UPDATE " + TABLE + " SET played_games = ?, correct = ?, wrong = ?," +
                        "exp = ?, level_col = ?" +
                        " WHERE topic_id = ?;",
                        new String[]{String.valueOf(playedGames), String.valueOf(correct), String.valueOf(wrong),
                                String.valueOf(exp), String.valueOf(level),
                                String.valueOf(topicId)});
            }

            else {
                // If the topic is not in the database, it gets inserted
                ContentValues values = new ContentValues();
                values.put("topic_id", topicId);
                values.put("played_games", playedGames);
                values.put("correct", correct);
                values.put("wrong", wrong);
                values.put("exp", exp);
                values.put("level_col", level);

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
    public void populate(List<UserPlayed> userPlayedResults) throws InsertErrorException {
        // A null list is ignored, while an empty list empties the table.
        if(userPlayedResults == null) {
            return;
        }

        database.beginTransaction();

        try {
            database.delete(TABLE, null, null);

            for(UserPlayed userPlayed : userPlayedResults) {
                ContentValues values = new ContentValues();
                values.put("topic_id", userPlayed.getId().getTopicId());
                values.put("played_games", userPlayed.getPlayedGames());
                values.put("correct", userPlayed.getCorrect());
                values.put("wrong", userPlayed.getWrong());
                values.put("exp", userPlayed.getExp());
                values.put("level_col", userPlayed.getLevel());

                long result = database.insert(TABLE, null, values);
                // Throwing before setTransactionSuccessful makes endTransaction roll back the
                // delete and the earlier inserts.
                if(result == -1) { // Error inserting
                    throw new InsertErrorException("Error inserting user played: " + userPlayed.getId().getTopicId() + " row");
                }
            }
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }    }


    @Override
    public int getTotalLevel() {
        Cursor cursor = null;
        int totalLevel = 0;
        try {
            // An aggregate query returns one row, so the sum of all topic levels is read from
            // column 0.
            String query = "SELECT SUM(level_col) FROM " + TABLE + ";";
            cursor = database.rawQuery(query, null);

            if(!cursor.moveToFirst()) {
                return 0;
            }
            else {
                totalLevel = cursor.getInt(0);
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return totalLevel;
    }

    @Override
    public void updateUserRanks(UserRankResponse response) throws InsertErrorException {

        // Clears only the ranks cached for this topic, leaving other topics' leaderboards as they
        // are.
        int deletedRows = database.delete(
                TABLE_RANKS,
                "topic_id = ?",
                new String[] {String.valueOf(response.getTopicId())});

        for (UserRank rank : response.getRanks()) {
            ContentValues values = new ContentValues();

            values.put("topic_id", response.getTopicId());
            values.put("me",rank.isMe());
            values.put("name",rank.getName());
            values.put("exp",rank.getExp());
            values.put("level_col", rank.getLevel());
            values.put("position", rank.getPosition());
            // The timestamp is taken per row, so rows in one batch can differ slightly.
            Date now = new Date();
            String strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
            values.put("update_date", strDate);

            long result = database.insert(TABLE_RANKS,null,values);

            // No transaction wraps this method, so a failure leaves the delete and any rows
            // inserted before it in place.
            if (result == -1) { // insert error
                throw new InsertErrorException("Error inserting ranks");
            }
        }
    }


}
