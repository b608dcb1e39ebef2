/*
 * Dagger factory for SqliteTopicDao. Each get call takes a database from the provider and builds a
 * new DAO through newInstance. create wraps a provider, and newInstance builds directly from a
 * database.
 */
package es.udc.psi1516.pickapp.model.topic;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqliteTopicDao_Factory implements Factory<SqliteTopicDao> {
  private final Provider<SQLiteDatabase> databaseProvider;

  public SqliteTopicDao_Factory(Provider<SQLiteDatabase> databaseProvider) {  
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqliteTopicDao get() {  
    // A new DAO is built on every call; none is cached here.
    return newInstance(databaseProvider.get());
  }

  public static SqliteTopicDao_Factory create(Provider<SQLiteDatabase> databaseProvider) {  
    return new SqliteTopicDao_Factory(databaseProvider);
  }

  public static SqliteTopicDao newInstance(SQLiteDatabase database) {
    return new SqliteTopicDao(database);
  }
}
