/*
 * Stores and reads store items in the store_items SQLite table through an injected database
 * handle. Reads map the seven selected columns by position into the StoreItem constructor, in the
 * same order that insert writes them. findAllItems returns every row sorted by price, and
 * findBySku accepts only an exact single match. insert writes a whole list inside one transaction,
 * and deleteAll empties the table.
 */
package es.udc.psi1516.pickapp.model.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sqlite implementation of {@link StoreDao}.
 */

public class SqliteStoreDao implements StoreDao {

  /**
   * Table name used by every statement in this class.
   */
  public static final String TABLE = "store_items";

  /**
   * Handle supplied at construction; every method uses it directly and none of them closes it.
   */
  private SQLiteDatabase database;

  /**
   * Creates an instance of {@link SqliteStoreDao}.
   *
   * @param database The {@link SQLiteDatabase} that contains the tables where store items will be
   * saved.
   */
  @Inject
  public SqliteStoreDao(SQLiteDatabase database) {
    this.database = database;
  }

  @Override
  public List<StoreItem> findAllItems() {
    // Declared outside the try so the finally block can close it even when the query or the row
    // mapping throws.
    Cursor cursor = null;
    try {
      // The SELECT column order fixes the indexes 0 to 6 read below: sku, name, price, type,
      // icon_url, description, json. No selection arguments are passed because nothing is bound.
      cursor = database.rawQuery(
          "SELECT sku, `name`, price, type, icon_url, `description`, `json` FROM "
              + TABLE + " ORDER BY `price` ASC;", null);
      List<StoreItem> items = new ArrayList<>();
      // The cursor starts before the first row, so the loop visits each row once; an empty table
      // gives an empty list, not null.
      while (cursor.moveToNext()) {
        items.add(new StoreItem(
            cursor.getString(0),
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6)
        ));
      }
      return items;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override
  public StoreItem findBySku(String sku) throws InstanceNotFoundException {
    Cursor cursor = null;
    try {
      // The sku is bound as a parameter rather than concatenated into the SQL.
      cursor = database.rawQuery(
          "SELECT sku, `name`, price, type, icon_url, `description`, `json` FROM "
              + TABLE + " WHERE sku = ?;", new String[] { String.valueOf(sku) });
      // Both zero rows and more than one row raise InstanceNotFoundException.
      if (cursor.getCount() != 1) {
        throw new InstanceNotFoundException("Store item with sku: " + sku + " not found");
      } else {
        // Needed because the cursor starts before the first row.
        cursor.moveToFirst();
        return new StoreItem(
            cursor.getString(0),
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6)
        );
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override
  public void insert(List<StoreItem> items) throws InsertErrorException {
    // A null list is ignored without error; an empty list opens and commits an empty transaction.
    if (items == null) {
      return;
    }
    // One transaction around all rows, so either every item is stored or none is.
    database.beginTransaction();
    try {
      for (StoreItem item : items) {
        ContentValues values = new ContentValues();
        values.put("sku", item.getSku());
        values.put("name", item.getName());
        values.put("price", item.getPrice());
        values.put("type", item.getType());
        values.put("icon_url", item.getIconUrl());
        values.put("description", item.getDescription());
        values.put("json", item.getJsonSkuDetails());
        // insert reports failure by returning -1 instead of throwing. The exception thrown here
        // skips setTransactionSuccessful, so endTransaction rolls back the earlier rows. For
        // example, if the second of three items fails, the first is not kept either.
        if (database.insert(TABLE, null, values) == -1) {
          throw new InsertErrorException("Error inserting topic: " + item.getSku() + " row");
        }
      }
      database.setTransactionSuccessful();
    } finally {
      // Runs on every path. It commits only if the transaction was marked successful, and
      // otherwise rolls back.
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // A null where clause removes every row; this is not wrapped in a transaction.
    this.database.delete(SqliteStoreDao.TABLE, null, null);
  }
}
