/*
 * Provides VersionDao through a Factory backed by AppModule. get and the static provideVersionDao
 * share one path: call the module, reject null, return the value.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.model.version.VersionDao;

public final class AppModule_ProvideVersionDaoFactory implements Factory<VersionDao> {
  private final AppModule module;

  public AppModule_ProvideVersionDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public VersionDao get() {
    return provideVersionDao(module);
  }

  public static AppModule_ProvideVersionDaoFactory create(AppModule module) {
    return new AppModule_ProvideVersionDaoFactory(module);
  }

  public static VersionDao provideVersionDao(AppModule instance) {
    // The null check throws a NullPointerException with this message if provideVersionDao returns
    // null.
    return Preconditions.checkNotNull(instance.provideVersionDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
