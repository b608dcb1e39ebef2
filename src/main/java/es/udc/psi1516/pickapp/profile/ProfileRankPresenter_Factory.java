/*
 * Builds ProfileRankPresenter instances for dependency injection. Each get call pulls a
 * UserPlayedDao, a PlayService and a TopicDao from its providers and passes them to the
 * constructor, so the presenter receives whatever scope those providers give. create wraps the
 * three providers, and newInstance builds a presenter directly from ready dependencies.
 */
package es.udc.psi1516.pickapp.profile;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.user.UserPlayedDao;
import es.udc.psi1516.pickapp.network.PlayService;

import javax.inject.Provider;

public final class ProfileRankPresenter_Factory implements Factory<ProfileRankPresenter> {
  private final Provider<UserPlayedDao> userPlayedDaoProvider;

  private final Provider<PlayService> serviceProvider;

  private final Provider<TopicDao> topicDaoProvider;

  public ProfileRankPresenter_Factory(Provider<UserPlayedDao> userPlayedDaoProvider,
      Provider<PlayService> serviceProvider, Provider<TopicDao> topicDaoProvider) {
    this.userPlayedDaoProvider = userPlayedDaoProvider;
    this.serviceProvider = serviceProvider;
    this.topicDaoProvider = topicDaoProvider;
  }

  @Override
  public ProfileRankPresenter get() {
    // Providers are queried in constructor argument order on every call; no presenter is cached
    // here.
    return newInstance(userPlayedDaoProvider.get(), serviceProvider.get(), topicDaoProvider.get());
  }

  public static ProfileRankPresenter_Factory create(
      Provider<UserPlayedDao> userPlayedDaoProvider, Provider<PlayService> serviceProvider,
      Provider<TopicDao> topicDaoProvider) {
    return new ProfileRankPresenter_Factory(userPlayedDaoProvider, serviceProvider, topicDaoProvider);
  }

  public static ProfileRankPresenter newInstance(UserPlayedDao userPlayedDao,
      PlayService service, TopicDao topicDao) {
    return new ProfileRankPresenter(userPlayedDao, service, topicDao);
  }
}
