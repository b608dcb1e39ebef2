/*
 * Dagger factory for PresentationPresenter. It keeps a PreferencesManager provider, and each get()
 * asks that provider for a manager and builds a new presenter through newInstance. create wraps a
 * provider, while newInstance builds a presenter directly from a manager.
 */
package es.udc.psi1516.pickapp.presentation;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.utils.PreferencesManager;

import javax.inject.Provider;

public final class PresentationPresenter_Factory implements Factory<PresentationPresenter> {
  private final Provider<PreferencesManager> prefManagerProvider;

  public PresentationPresenter_Factory(Provider<PreferencesManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public PresentationPresenter get() {
    // Builds a new presenter on every call, so the factory itself shares none between callers.
    return newInstance(prefManagerProvider.get());
  }

  public static PresentationPresenter_Factory create(Provider<PreferencesManager> prefManagerProvider) {
    return new PresentationPresenter_Factory(prefManagerProvider);
  }

  public static PresentationPresenter newInstance(PreferencesManager prefManager) {
    return new PresentationPresenter(prefManager);
  }
}
