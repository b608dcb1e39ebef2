/*
 * Lets the component create a StoreDao via AppModule.provideStoreDao; this class keeps no instance
 * of its own, so repeated get() calls produce repeated module calls.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.model.store.StoreDao;

public final class AppModule_ProvideStoreDaoFactory implements Factory<StoreDao> {
  private final AppModule module;

  public AppModule_ProvideStoreDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StoreDao get() {
    return provideStoreDao(module);
  }

  public static AppModule_ProvideStoreDaoFactory create(AppModule module) {
    return new AppModule_ProvideStoreDaoFactory(module);
  }

  /**
   * Fails with a NullPointerException if the module returns null.
   */
  public static StoreDao provideStoreDao(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideStoreDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
