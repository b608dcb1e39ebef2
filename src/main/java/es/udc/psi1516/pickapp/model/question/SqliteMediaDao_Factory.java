/*
 * Dagger factory for SqliteMediaDao: get asks the provider for a database on every call and passes
 * it to the injected constructor, so each call yields a new DAO; create and newInstance are static
 * entry points.
 */
package es.udc.psi1516.pickapp.model.question;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqliteMediaDao_Factory implements Factory<SqliteMediaDao> {
  private final Provider<SQLiteDatabase> databaseProvider;

  public SqliteMediaDao_Factory(Provider<SQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqliteMediaDao get() {
    return newInstance(databaseProvider.get());
  }

  public static SqliteMediaDao_Factory create(Provider<SQLiteDatabase> databaseProvider) {
    return new SqliteMediaDao_Factory(databaseProvider);
  }

  public static SqliteMediaDao newInstance(SQLiteDatabase database) {
    return new SqliteMediaDao(database);
  }
}
