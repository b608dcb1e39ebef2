/*
 * Dagger factory for SqliteLessonDao: get asks the provider for a database on every call and
 * passes it to the injected constructor, so each call yields a new DAO; create and newInstance are
 * static entry points.
 */
package es.udc.psi1516.pickapp.model.lesson;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqliteLessonDao_Factory implements Factory<SqliteLessonDao> {
  private final Provider<SQLiteDatabase> databaseProvider;

  public SqliteLessonDao_Factory(Provider<SQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqliteLessonDao get() {
    return newInstance(databaseProvider.get());
  }

  public static SqliteLessonDao_Factory create(Provider<SQLiteDatabase> databaseProvider) {
    return new SqliteLessonDao_Factory(databaseProvider);
  }

  public static SqliteLessonDao newInstance(SQLiteDatabase database) {
    return new SqliteLessonDao(database);
  }
}
