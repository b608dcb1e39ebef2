/*
 * Turns AppModule.provideMediaDao into a Factory for MediaDao; the wrapped module is fixed at
 * construction, and every get() asks it for a DAO again.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.model.question.MediaDao;

public final class AppModule_ProvideMediaDaoFactory implements Factory<MediaDao> {
  private final AppModule module;

  public AppModule_ProvideMediaDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MediaDao get() {
    return provideMediaDao(module);
  }

  public static AppModule_ProvideMediaDaoFactory create(AppModule module) {
    return new AppModule_ProvideMediaDaoFactory(module);
  }

  /**
   * Null results are refused with a NullPointerException, because the provider is not marked
   * Nullable.
   */
  public static MediaDao provideMediaDao(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMediaDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
