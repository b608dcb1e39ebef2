/*
 * Presenter for the presentation screen. Its one task is saving, through PreferencesManager,
 * whether the presentation should be shown. onDestroy has nothing to release.
 */
package es.udc.psi1516.pickapp.presentation;

import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import javax.inject.Inject;

public class PresentationPresenter extends BasePresenter<BaseView> {
  PreferencesManager prefManager;

  @Inject
  public PresentationPresenter(PreferencesManager prefManager) {
    this.prefManager = prefManager;
  }

  @Override
  protected void onDestroy() {
  }

  /**
   * PresentationFragment calls this with false after a successful sign-in.
   */
  public void setPresentation(boolean mustShow) {
    prefManager.savePresentation(mustShow);
  }
}
