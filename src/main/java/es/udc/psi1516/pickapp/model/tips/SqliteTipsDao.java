package es.udc.psi1516.pickapp.model.tips;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import javax.inject.Inject;

/**
 * Sqlite implementation of {@link TipsDao}.
 */

public class SqliteTipsDao implements TipsDao {

  private SQLiteDatabase database;

  /**
   * Creates an instance of {@link SqliteTipsDao}.
   *
   * @param database The {@link SQLiteDatabase} that contains the tables where the tips are.
   */
  @Inject
  public SqliteTipsDao (SQLiteDatabase database) {
    this.database = database;
  }

  @Override
  public String findRandom() {
    Cursor cursor = null;
    try {
      cursor = database.rawQuery("SELECT * FROM `tips`;", null);
      int rows = cursor.getCount();
      // Picks an index from 0 to rows - 1; for example, 5 rows give 0 to 4.
      int index = (int) (Math.random() * rows);
      // An empty table, or a failed move, falls through to the fixed message.
      if (rows > 0 && cursor.moveToPosition(index)) {
        // Returns only the first column of the chosen row.
        return cursor.getString(0);
      }
      return "There are no tips today!";

    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
