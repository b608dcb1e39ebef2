/*
 * Stores media entries in an SQLite table through the database handle given at construction. The
 * type is written as its integer value, and the downloaded flag as 1 or 0. Reads bind ids as query
 * parameters and close their cursors in finally blocks. Each insert or update runs in its own
 * transaction.
 */
package es.udc.psi1516.pickapp.model.question;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SqliteMediaDao implements MediaDao {

    public static final String TABLE = "media";

    private SQLiteDatabase database;

    @Inject
    public SqliteMediaDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Media getById(long id) throws InstanceNotFoundException {

        Cursor c = null;
        try {
            c = database.rawQuery("SELECT id, url, type, file, downloaded, license FROM media WHERE id = ?;",
                    new String[]{String.valueOf(id)});

            // Exactly one row must match; zero rows, or more than one, ends in
            // InstanceNotFoundException.
            if (c.getCount() == 1) {
                c.moveToFirst();
                // Type is rebuilt from its stored integer via Media.Type.getType, and downloaded
                // is true only when the stored value is exactly 1.
                return new Media(c.getLong(0), c.getString(1), Media.Type.getType(c.getInt(2)), c.getString(3),
                        c.getInt(4) == 1, c.getString(5));
            } else {
                c.close();
                throw new InstanceNotFoundException("Media not found with id: " + id);
            }
        } catch (InstanceNotFoundException e) {
            throw e;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public List<Media> getMissing() {

        Cursor c = null;
        try {
            c = database.rawQuery("SELECT id, url, type, file, downloaded, license " +
                    "FROM media WHERE downloaded = ?;", new String[]{String.valueOf(0)});

            List<Media> media = new ArrayList<>();
            while (c.moveToNext()) {
                media.add(new Media(c.getLong(0), c.getString(1), Media.Type.getType(c.getInt(2)),
                        c.getString(3), c.getInt(4) == 1, c.getString(5)));
            }

            return media;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public void insert(Media media) {

        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // The id comes from the Media object, so the caller chooses the key.
            values.put("id", media.getId());
            values.put("url", media.getUrl());
            values.put("type", media.getType().getValue());
            values.put("file", media.getFile());
            values.put("downloaded", media.isDownloaded() ? 1 : 0);
            values.put("license", media.getLicense());
            database.insert(TABLE, null, values);

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(Media media) {

        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("url", media.getUrl());
            values.put("type", media.getType().getValue());
            values.put("file", media.getFile());
            values.put("downloaded", media.isDownloaded() ? 1 : 0);
            values.put("license", media.getLicense());

            // Rows are matched by id, which is not among the values, so the key never changes; an
            // unknown id updates nothing and still commits.
            database.update(TABLE, values, "id = ?", new String[]{String.valueOf(media.getId())});

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
