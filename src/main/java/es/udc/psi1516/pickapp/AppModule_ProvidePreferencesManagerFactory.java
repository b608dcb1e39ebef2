/*
 * Wraps AppModule.providePreferencesManager so the component can obtain a PreferencesManager; the
 * module creates a new manager on each call, and only the component's singleton scope keeps one
 * shared instance.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.utils.PreferencesManager;

public final class AppModule_ProvidePreferencesManagerFactory implements Factory<PreferencesManager> {
  private final AppModule module;

  public AppModule_ProvidePreferencesManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PreferencesManager get() {
    return providePreferencesManager(module);
  }

  public static AppModule_ProvidePreferencesManagerFactory create(AppModule module) {
    return new AppModule_ProvidePreferencesManagerFactory(module);
  }

  /**
   * Throws a NullPointerException carrying the given message if the module returns null.
   */
  public static PreferencesManager providePreferencesManager(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providePreferencesManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
