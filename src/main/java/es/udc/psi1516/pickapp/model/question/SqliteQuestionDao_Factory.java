/*
 * Builds SqliteQuestionDao instances for Dagger injection. get asks the held provider for a
 * SQLiteDatabase on each call and passes it to the constructor, while create and newInstance offer
 * the same steps as static calls.
 */
package es.udc.psi1516.pickapp.model.question;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqliteQuestionDao_Factory implements Factory<SqliteQuestionDao> {
  private final Provider<SQLiteDatabase> databaseProvider;

  public SqliteQuestionDao_Factory(Provider<SQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqliteQuestionDao get() {
    return newInstance(databaseProvider.get());
  }

  public static SqliteQuestionDao_Factory create(Provider<SQLiteDatabase> databaseProvider) {
    return new SqliteQuestionDao_Factory(databaseProvider);
  }

  public static SqliteQuestionDao newInstance(SQLiteDatabase database) {
    return new SqliteQuestionDao(database);
  }
}
