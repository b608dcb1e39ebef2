/*
 * Dagger factory for SqliteStoreDao. Each get call takes a database from the provider and builds a
 * new DAO through newInstance. create wraps a provider, and newInstance builds directly from a
 * database.
 */
package es.udc.psi1516.pickapp.model.store;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqliteStoreDao_Factory implements Factory<SqliteStoreDao> {
  private final Provider<SQLiteDatabase> databaseProvider;

  public SqliteStoreDao_Factory(Provider<SQLiteDatabase> databaseProvider) {  
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqliteStoreDao get() {  
    // A new DAO is built on every call; none is cached here.
    return newInstance(databaseProvider.get());
  }

  public static SqliteStoreDao_Factory create(Provider<SQLiteDatabase> databaseProvider) {  
    return new SqliteStoreDao_Factory(databaseProvider);
  }

  public static SqliteStoreDao newInstance(SQLiteDatabase database) {
    return new SqliteStoreDao(database);
  }
}
