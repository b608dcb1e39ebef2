/*
 * Dagger Factory for SqliteGrammarDao. get() takes the SQLiteDatabase from its provider on each
 * call and passes it to newInstance, which calls the injected constructor; create wraps a provider
 * in a new factory.
 */
package es.udc.psi1516.pickapp.model.grammar;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqliteGrammarDao_Factory implements Factory<SqliteGrammarDao> {
  private final Provider<SQLiteDatabase> databaseProvider;

  public SqliteGrammarDao_Factory(Provider<SQLiteDatabase> databaseProvider) {  
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqliteGrammarDao get() {  
    return newInstance(databaseProvider.get());
  }

  public static SqliteGrammarDao_Factory create(Provider<SQLiteDatabase> databaseProvider) {  
    return new SqliteGrammarDao_Factory(databaseProvider);
  }

  public static SqliteGrammarDao newInstance(SQLiteDatabase database) {  
    return new SqliteGrammarDao(database);
  }
}
