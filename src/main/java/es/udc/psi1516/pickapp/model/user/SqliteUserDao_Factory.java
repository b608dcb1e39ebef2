/*
 * Dagger factory that builds SqliteUserDao from a provided SQLiteDatabase; get asks the provider
 * for a database each time and returns a new DAO through newInstance.
 */
package es.udc.psi1516.pickapp.model.user;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqliteUserDao_Factory implements Factory<SqliteUserDao> {
  /**
   * Asked on every get call, so the returned database depends on how the provider is scoped.
   */
  private final Provider<SQLiteDatabase> databaseProvider;

  public SqliteUserDao_Factory(Provider<SQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqliteUserDao get() {
    return newInstance(databaseProvider.get());
  }

  /**
   * Static entry point that wraps the provider in a new factory.
   */
  public static SqliteUserDao_Factory create(Provider<SQLiteDatabase> databaseProvider) {
    return new SqliteUserDao_Factory(databaseProvider);
  }

  /** Proxies {@link SqliteUserDao#SqliteUserDao(SQLiteDatabase)}. */
  public static SqliteUserDao newInstance(SQLiteDatabase database) {
    return new SqliteUserDao(database);
  }
}
