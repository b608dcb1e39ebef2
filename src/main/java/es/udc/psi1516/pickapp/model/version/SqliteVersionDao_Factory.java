/*
 * Dagger factory that builds SqliteVersionDao from a provider of SQLiteDatabase. get asks the
 * provider on each call and returns a new DAO, while newInstance takes a database directly.
 */
package es.udc.psi1516.pickapp.model.version;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqliteVersionDao_Factory implements Factory<SqliteVersionDao> {
  private final Provider<SQLiteDatabase> databaseProvider;

  public SqliteVersionDao_Factory(Provider<SQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqliteVersionDao get() {
    return newInstance(databaseProvider.get());
  }

  public static SqliteVersionDao_Factory create(Provider<SQLiteDatabase> databaseProvider) {
    return new SqliteVersionDao_Factory(databaseProvider);
  }

  public static SqliteVersionDao newInstance(SQLiteDatabase database) {
    return new SqliteVersionDao(database);
  }
}
