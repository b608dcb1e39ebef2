/*
 * Builds ProfileEditPresenter instances for Dagger. It holds one Provider per constructor
 * dependency, and each get call pulls a value from every provider and passes them to the
 * presenter's constructor. create builds the factory from providers, and newInstance builds a
 * presenter directly from ready values.
 */
package es.udc.psi1516.pickapp.profile.edit;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.store.StoreDao;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import javax.inject.Provider;

public final class ProfileEditPresenter_Factory implements Factory<ProfileEditPresenter> {
    /**
     * Providers are kept instead of values, so dependencies are resolved on each get call rather
     * than when the factory is built.
     */
    private final Provider<UserDao> userDaoProvider;
    private final Provider<PlayService> playServiceProvider;
    private final Provider<StoreDao> storeDaoProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;

    public ProfileEditPresenter_Factory(Provider<UserDao> userDaoProvider,
            Provider<PlayService> playServiceProvider,
            Provider<StoreDao> storeDaoProvider,
            Provider<PreferencesManager> preferencesManagerProvider) {

        this.userDaoProvider = userDaoProvider;
        this.playServiceProvider = playServiceProvider;
        this.storeDaoProvider = storeDaoProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    @Override
    public ProfileEditPresenter get() {
        // Returns a new presenter on every call; whether its dependencies are shared depends on
        // what each provider returns.
        return newInstance(userDaoProvider.get(), playServiceProvider.get(), storeDaoProvider.get(), preferencesManagerProvider.get());
    }

    public static ProfileEditPresenter_Factory create(Provider<UserDao> userDaoProvider,
            Provider<PlayService> playServiceProvider,
            Provider<StoreDao> storeDaoProvider,
            Provider<PreferencesManager> preferencesManagerProvider) {

        return new ProfileEditPresenter_Factory(userDaoProvider, playServiceProvider, storeDaoProvider, preferencesManagerProvider);
    }

    public static ProfileEditPresenter newInstance(UserDao userDao, PlayService playService,
            StoreDao storeDao, PreferencesManager preferencesManager) {

        return new ProfileEditPresenter(userDao, playService, storeDao, preferencesManager);
    }
}
