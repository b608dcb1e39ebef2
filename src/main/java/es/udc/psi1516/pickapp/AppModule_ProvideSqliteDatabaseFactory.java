/*
 * Hands the component the writable SQLite database by calling AppModule.provideSqliteDatabase,
 * which opens it through the helper shared via App.getDbHelper.
 */
package es.udc.psi1516.pickapp;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSqliteDatabaseFactory implements Factory<SQLiteDatabase> {
  private final AppModule module;

  public AppModule_ProvideSqliteDatabaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SQLiteDatabase get() {
    return provideSqliteDatabase(module);
  }

  public static AppModule_ProvideSqliteDatabaseFactory create(AppModule module) {
    return new AppModule_ProvideSqliteDatabaseFactory(module);
  }

  /**
   * Opening the database happens inside the module call, so any error from opening it propagates
   * from here before the null check runs.
   */
  public static SQLiteDatabase provideSqliteDatabase(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSqliteDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
