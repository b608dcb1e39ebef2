/*
 * Dagger factory for SqliteUserLesson that takes each database from its provider and constructs
 * the DAO with newInstance.
 */
package es.udc.psi1516.pickapp.model.user;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqliteUserLesson_Factory implements Factory<SqliteUserLesson> {
  /**
   * Queried on every get call, so each DAO built receives whatever database the provider supplies
   * at that moment.
   */
  private final Provider<SQLiteDatabase> databaseProvider;

  public SqliteUserLesson_Factory(Provider<SQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqliteUserLesson get() {
    return newInstance(databaseProvider.get());
  }

  /**
   * Static helper that wraps a provider in a new factory.
   */
  public static SqliteUserLesson_Factory create(Provider<SQLiteDatabase> databaseProvider) {
    return new SqliteUserLesson_Factory(databaseProvider);
  }

  /** Proxies {@link SqliteUserLesson#SqliteUserLesson(SQLiteDatabase)}. */
  public static SqliteUserLesson newInstance(SQLiteDatabase database) {
    return new SqliteUserLesson(database);
  }
}
