/*
 * Dagger factory for SqliteUserPlayed; get pulls a database from the provider and passes it to
 * newInstance.
 */
package es.udc.psi1516.pickapp.model.user;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqliteUserPlayed_Factory implements Factory<SqliteUserPlayed> {
  /**
   * Read again on every get, so scoping is left to the provider.
   */
  private final Provider<SQLiteDatabase> databaseProvider;

  public SqliteUserPlayed_Factory(Provider<SQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqliteUserPlayed get() {
    return newInstance(databaseProvider.get());
  }

  /**
   * Creates a factory bound to the given database provider.
   */
  public static SqliteUserPlayed_Factory create(Provider<SQLiteDatabase> databaseProvider) {
    return new SqliteUserPlayed_Factory(databaseProvider);
  }

  /** Proxies {@link SqliteUserPlayed#SqliteUserPlayed(SQLiteDatabase)}. */
  public static SqliteUserPlayed newInstance(SQLiteDatabase database) {
    return new SqliteUserPlayed(database);
  }
}
