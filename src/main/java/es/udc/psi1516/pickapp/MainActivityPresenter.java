package es.udc.psi1516.pickapp;

import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import javax.inject.Inject;

/**
 * Presenter of the main activity. It tells the activity which screen opens first.
 */
public class MainActivityPresenter {

    private UserDao userDao;
    private PreferencesManager preferencesManager;

    @Inject
    public MainActivityPresenter(UserDao userDao, PreferencesManager preferencesManager) {
        this.userDao = userDao;
        this.preferencesManager = preferencesManager;
    }

    /**
     * True until a sign-in has stored that the presentation was seen.
     */
    boolean mustShowPresentation() {
        return preferencesManager.getPresentation();
    }
}
