/*
 * Dagger factory for SqliteTipsDao. Each get call takes a database from the provider and builds a
 * new DAO through newInstance. create wraps a provider, and newInstance builds directly from a
 * database.
 */
package es.udc.psi1516.pickapp.model.tips;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqliteTipsDao_Factory implements Factory<SqliteTipsDao> {
  private final Provider<SQLiteDatabase> databaseProvider;

  public SqliteTipsDao_Factory(Provider<SQLiteDatabase> databaseProvider) {  
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqliteTipsDao get() {  
    // A new DAO is built on every call; none is cached here.
    return newInstance(databaseProvider.get());
  }

  public static SqliteTipsDao_Factory create(Provider<SQLiteDatabase> databaseProvider) {  
    return new SqliteTipsDao_Factory(databaseProvider);
  }

  public static SqliteTipsDao newInstance(SQLiteDatabase database) {
    return new SqliteTipsDao(database);
  }
}
