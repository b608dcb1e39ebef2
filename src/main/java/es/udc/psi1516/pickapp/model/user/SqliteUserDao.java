/*
 * Stores and reads the app's one local user profile in the SQLite table named by TABLE. create
 * wipes the table before inserting, so get, update and getCoins work on whatever single row is
 * there. Enum fields are stored as integers and the join date as text, and get reverses both
 * conversions. Every write runs inside a transaction, which is committed only when
 * setTransactionSuccessful is reached.
 */
package es.udc.psi1516.pickapp.model.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.EnglishLevel;
import es.udc.psi1516.pickapp.model.Genre;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.inject.Inject;

public class SqliteUserDao implements UserDao {

    /**
     * Table name that is concatenated into every query below rather than bound as a parameter.
     */
    public static String TABLE = "user";
    private SQLiteDatabase database;

    @Inject
    public SqliteUserDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void create(User user) {
        database.beginTransaction();
        try {
            // Clearing every row first keeps the table at one user at most, which get and getCoins
            // rely on because they read only the first row.
            database.delete(TABLE, null, null);

            ContentValues values = new ContentValues();
            values.put("email", user.getEmail());
            values.put("name", user.getName());
            values.put("picture", user.getPicture());
            values.put("country", user.getCountry());
            values.put("age", user.getAge());
            // Enums are stored as their integer value; get maps them back with Genre.getGenre and
            // EnglishLevel.getLevel, so both directions must stay in step.
            values.put("genre", user.getGenre() != null ? user.getGenre().getValue() : null);
            values.put("occupation", user.getOccupation());
            values.put("English_level", user.getEnglishLevel() != null ? user.getEnglishLevel().getValue() : null);
            // This pattern must match the one get uses to parse the column, or reading the user
            // back throws ParseException.
            values.put("joined", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(user.getJoined()));
            values.put("background", user.getBackground());
            values.put("coins", user.getCoins());
            // The boolean is stored as 1 or 0, which is why get compares the column to 1.
            values.put("disabled_ads", user.isDisabledAds());

            database.insert(TABLE, null, values);

            database.setTransactionSuccessful();
        }
        finally {
            // If insert throws before setTransactionSuccessful, ending the transaction rolls back
            // the delete too, so the old user survives.
            database.endTransaction();
        }
    }

    @Override
    public User get() throws InstanceNotFoundException, ParseException {
        User user = null;
        Cursor cursor = null;
        try {
            String query = "SELECT email, name, picture, country, age, genre,"
                    + "occupation, English_level, Joined, background, coins, disabled_ads FROM " + TABLE
                    + ";";

            cursor = database.rawQuery(query, null);
            // An empty table means no user has been created yet, so the call fails rather than
            // returning null.
            if (!cursor.moveToFirst()) {
                throw new InstanceNotFoundException("User not found");
            }

            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Nullable columns are checked with isNull first so that a missing age, genre or level
            // stays null instead of being read as a number; the indexes follow the column order in
            // the SELECT.
            user = new User(
                    cursor.getString(0), // email
                    cursor.getString(1), // name
                    cursor.getString(2), // picture
                    cursor.getString(3), // country
                    (cursor.isNull(4) ? null : cursor.getInt(4)), // age
                    (cursor.isNull(5) ? null : Genre.getGenre(cursor.getInt(5))), // genre
                    cursor.getString(6), // occupation
                    (cursor.isNull(7) ? null : EnglishLevel.getLevel(cursor.getInt(7))), // english level
                    sdf.parse(cursor.getString(8)), // joined
                    cursor.getString(9), // background
                    cursor.getInt(10), // coins
                    cursor.getInt(11) == 1 // disabled ads

            );
        }
        finally {
            // The cursor is closed on both normal return and exception paths.
            if(cursor != null) {
                cursor.close();
            }
        }

        return user;
    }

    @Override
    public void update(User user) {
        database.beginTransaction();
        Cursor cursor = null;

        try {
            String query = "SELECT email, name, picture, country, age, genre,"
                    + "occupation, English_level, Joined, background, coins, disabled_ads FROM " + TABLE
                    + ";";

            cursor = database.rawQuery(query, null);
            // With no stored user nothing is updated, yet the transaction is still committed, so
            // the call does nothing and reports no error.
            if (cursor.moveToFirst()) {
                String query_email = cursor.getString(0);

                ContentValues values = new ContentValues();
                values.put("name", user.getName());

                // Only the name changes; the row is found by the email read from the table, not by
                // the email of the argument.
                database.update(TABLE, values, "Email = ?", new String[]{query_email});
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
    public void addCoins(int quantity) {
        database.beginTransaction();
        try {
            // Applies to every row, which is the single user; the quantity is bound as a
            // parameter, and a negative value subtracts, so 10 coins plus -3 gives 7.
            database.execSQL("UPDATE " + TABLE + " SET coins = coins + ?;", new String[]{String.valueOf(quantity)});

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int getCoins() throws InstanceNotFoundException {
        int coins;
        // If the exception below is thrown, the transaction ends without being marked successful;
        // nothing was written, so the rollback has no effect.
        database.beginTransaction();
        Cursor cursor = null;

        try {
            String query = "SELECT coins FROM " + TABLE + ";";

            cursor = database.rawQuery(query, null);
            if (!cursor.moveToFirst()) {
                throw new InstanceNotFoundException("User not found");
            }

            coins = cursor.getInt(0);

            database.setTransactionSuccessful();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            database.endTransaction();
        }

        return coins;
    }
}
