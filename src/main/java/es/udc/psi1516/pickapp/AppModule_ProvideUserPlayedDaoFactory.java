/*
 * Wraps AppModule's provideUserPlayedDao as a Factory. get passes the module given at construction
 * to the static provideUserPlayedDao, which calls it on each request and holds nothing between
 * calls.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.model.user.UserPlayedDao;

public final class AppModule_ProvideUserPlayedDaoFactory implements Factory<UserPlayedDao> {
  private final AppModule module;

  public AppModule_ProvideUserPlayedDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserPlayedDao get() {
    return provideUserPlayedDao(module);
  }

  public static AppModule_ProvideUserPlayedDaoFactory create(AppModule module) {
    return new AppModule_ProvideUserPlayedDaoFactory(module);
  }

  public static UserPlayedDao provideUserPlayedDao(AppModule instance) {
    // A null result becomes a NullPointerException with this message rather than reaching the
    // consumer.
    return Preconditions.checkNotNull(instance.provideUserPlayedDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
