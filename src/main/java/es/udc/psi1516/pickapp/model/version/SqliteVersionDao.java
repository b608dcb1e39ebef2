/*
 * Stores Version rows in a local SQLite table through a database handle supplied by injection.
 * Both read paths sort on the active_date text column, newest first. They parse it back with the
 * same pattern that insert writes, and that zero-padded pattern makes text order match time order.
 * Columns are read by position, so the table must keep the order id, version_number, comments,
 * active_date, version_app that the Version constructor expects. insert checks for a duplicate id
 * and writes inside one transaction, and clear empties the table.
 */
package es.udc.psi1516.pickapp.model.version;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.exceptions.VersionNotFoundException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SqliteVersionDao implements VersionDao {

    /**
     * Used by clear and insert; the raw queries spell the same name inline, so a rename must
     * change both.
     */
    public final static String TABLE = "Version";

    private SQLiteDatabase  database;

    @Inject
    public SqliteVersionDao(SQLiteDatabase database) {
        this.database = database;
    }


    /**
     * Only the first row of the descending order is read, so the latest active_date wins; rows
     * with equal dates have no defined order among them. An empty table throws
     * VersionNotFoundException rather than returning null, and a stored date not matching the
     * pattern makes parse throw ParseException.
     */
    public Version getLast() throws VersionNotFoundException, ParseException {
        Cursor cursor = null;

        String query = "SELECT * FROM Version ORDER BY `active_date` DESC;";
        Version version = null;
        try {
            cursor = this.database.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                // A fresh formatter per call avoids sharing a SimpleDateFormat, which is not
                // thread-safe.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                version = new Version(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), df.parse(cursor.getString(3)), cursor.getInt(4));
            } else {
                throw new VersionNotFoundException("There are no versions saved");
            }
        } finally {
            // Runs on both the return path and the exception path, so the cursor is released
            // either way.
            if (cursor != null) cursor.close();
        }
        return version;
    }

    /**
     * Returns every version, newest first. An empty table gives an empty list, not null. Throws
     * ParseException as getLast does.
     */
    public List<Version> getAll() throws ParseException {
        Cursor cursor = null;
        String query = "SELECT * FROM Version ORDER BY `active_date` DESC;";

        List<Version> versions = null;

        try {
            cursor = this.database.rawQuery(query, null);

            versions = new ArrayList<>();

            // If any row fails to parse, the exception leaves the loop and the rows collected so
            // far are discarded with the list.
            while (cursor.moveToNext()) {
                versions.add(new Version(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(cursor.getString(3)), cursor.getInt(4)));
            }

        } finally {
            if (cursor != null) cursor.close();
        }

        return versions;
    }

    @Override
    public void clear() {
        // A null where clause deletes every row.
        database.delete(SqliteVersionDao.TABLE, null, null);
    }

    /**
     * The duplicate check and the insert share one transaction. setTransactionSuccessful is
     * reached only when both pass, so any exception ends the transaction without committing.
     */
    public void insert(Version version) throws InsertErrorException {

        this.database.beginTransaction();
        Cursor cursor = null;

        try {
            String query = "SELECT * FROM Version WHERE id = ?;";

            cursor = this.database.rawQuery(query, new String[] {String.valueOf(version.getId())});

            // An existing row with the same id aborts before any write. UpdateLocal therefore
            // calls clear before re-inserting.
            if (cursor.getCount() > 0) {
                throw new InsertErrorException("Version with id: " + version.getId() + " " +
                        "already exists in local DB");
            }

            cursor.close();

            ContentValues values = new ContentValues();
            values.put("id", version.getId());
            values.put("version_number", version.getVersionNumber());
            values.put("comments", version.getComments());
            // Must stay the same pattern that getLast and getAll parse, or ordering and reading back
            // break.
            values.put("active_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(version.getActiveDate()));
            values.put("version_app", version.getVersionApp());

            // SQLiteDatabase.insert reports failure by returning -1 instead of throwing, so the
            // result is checked here.
            if (this.database.insert(TABLE, null, values) == -1)
                throw new InsertErrorException("Error inserting version row");


            this.database.setTransactionSuccessful();
        } finally {
            if (cursor != null) cursor.close();
            // Every beginTransaction needs a matching endTransaction, so this runs on every path.
            this.database.endTransaction();
        }
    }
}
