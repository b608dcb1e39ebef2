/*
 * Wraps AppModule.provideTipsDao as a Factory for TipsDao; get() and the static helper both end in
 * the same null-checked module call.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.model.tips.TipsDao;

public final class AppModule_ProvideTipsDaoFactory implements Factory<TipsDao> {
  private final AppModule module;

  public AppModule_ProvideTipsDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TipsDao get() {
    return provideTipsDao(module);
  }

  public static AppModule_ProvideTipsDaoFactory create(AppModule module) {
    return new AppModule_ProvideTipsDaoFactory(module);
  }

  /**
   * A null TipsDao triggers a NullPointerException with the message below.
   */
  public static TipsDao provideTipsDao(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTipsDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
