/*
 * Supplies PlayService by calling AppModule.providePlayService; with no scope on that method, each
 * get() builds a fresh client and reads the current server address and login state.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.network.PlayService;

public final class AppModule_ProvidePlayServiceFactory implements Factory<PlayService> {
  private final AppModule module;

  public AppModule_ProvidePlayServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PlayService get() {
    return providePlayService(module);
  }

  public static AppModule_ProvidePlayServiceFactory create(AppModule module) {
    return new AppModule_ProvidePlayServiceFactory(module);
  }

  /**
   * Checks the built service for null and throws a NullPointerException with the message below if
   * so.
   */
  public static PlayService providePlayService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providePlayService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
