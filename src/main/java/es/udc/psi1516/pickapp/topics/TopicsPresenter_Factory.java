/*
 * Builds TopicsPresenter instances for dependency injection. It holds one provider per constructor
 * dependency, and on each get it asks every provider for an instance and passes them to the
 * constructor.
 */
package es.udc.psi1516.pickapp.topics;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import javax.inject.Provider;

public final class TopicsPresenter_Factory implements Factory<TopicsPresenter> {
    private final Provider<TopicDao> topicDaoProvider;
    private final Provider<UserDao> userDaoProvider;
    private final Provider<PlayService> serviceProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;

    public TopicsPresenter_Factory(Provider<TopicDao> topicDaoProvider,
                                   Provider<UserDao> userDaoProvider,
                                   Provider<PlayService> serviceProvider,
                                   Provider<PreferencesManager> preferencesManagerProvider) {
        this.topicDaoProvider = topicDaoProvider;
        this.userDaoProvider = userDaoProvider;
        this.serviceProvider = serviceProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    /**
     * The providers are queried on every call, so each call yields a new presenter; whether its
     * dependencies are shared depends on the providers.
     */
    @Override
    public TopicsPresenter get() {
        return newInstance(topicDaoProvider.get(), userDaoProvider.get(), serviceProvider.get(), preferencesManagerProvider.get());
    }

    /**
     * Static helper wrapping the four providers in a new factory.
     */
    public static TopicsPresenter_Factory create(Provider<TopicDao> topicDaoProvider, Provider<UserDao> userDaoProvider, Provider<PlayService> serviceProvider, Provider<PreferencesManager> preferencesManagerProvider) {
        return new TopicsPresenter_Factory(topicDaoProvider, userDaoProvider, serviceProvider, preferencesManagerProvider);
    }

    /**
     * Builds a presenter directly from ready dependencies without providers; get delegates here.
     */
    public static TopicsPresenter newInstance(TopicDao topicDao, UserDao userDao, PlayService service, PreferencesManager preferencesManager) {
        return new TopicsPresenter(topicDao, userDao, service, preferencesManager);
    }
}
