/*
 * Builds ProfileInfoPresenter instances for Dagger from three providers. Each get() call asks
 * every provider for a value and passes the values to the constructor in its declared order: user,
 * topic, then played DAO. create wraps the providers in a factory, while newInstance builds a
 * presenter directly from DAOs already at hand.
 */
package es.udc.psi1516.pickapp.profile;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserPlayedDao;

import javax.inject.Provider;

public final class ProfileInfoPresenter_Factory implements Factory<ProfileInfoPresenter> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<TopicDao> topicDaoProvider;

  private final Provider<UserPlayedDao> userPlayedDaoProvider;

  public ProfileInfoPresenter_Factory(
      Provider<UserDao> userDaoProvider,
      Provider<TopicDao> topicDaoProvider,
      Provider<UserPlayedDao> userPlayedDaoProvider) {  
    this.userDaoProvider = userDaoProvider;
    this.topicDaoProvider = topicDaoProvider;
    this.userPlayedDaoProvider = userPlayedDaoProvider;
  }

  @Override
  public ProfileInfoPresenter get() {  
    // Nothing is cached, so two calls to get() give two separate presenters.
    return newInstance(userDaoProvider.get(), topicDaoProvider.get(), userPlayedDaoProvider.get());
  }

  public static ProfileInfoPresenter_Factory create(
      Provider<UserDao> userDaoProvider,
      Provider<TopicDao> topicDaoProvider,
      Provider<UserPlayedDao> userPlayedDaoProvider) {  
    return new ProfileInfoPresenter_Factory(userDaoProvider, topicDaoProvider, userPlayedDaoProvider);
  }

  public static ProfileInfoPresenter newInstance(
      UserDao userDao,
      TopicDao topicDao,
      UserPlayedDao userPlayedDao) {
    return new ProfileInfoPresenter(userDao, topicDao, userPlayedDao);
  }
}
