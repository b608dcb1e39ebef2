/*
 * Builds ProfilePresenter instances for Dagger from providers of the user, played and lesson DAOs.
 * get() reads one value from each provider on every call and hands them to newInstance, which
 * calls the constructor in the same order. create is the static entry point that stores the three
 * providers. Nothing is cached here, so each get() yields a new presenter.
 */
package es.udc.psi1516.pickapp.profile;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserLessonDao;
import es.udc.psi1516.pickapp.model.user.UserPlayedDao;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<UserPlayedDao> userPlayedDaoProvider;

  private final Provider<UserLessonDao> userLessonDaoProvider;

  public ProfilePresenter_Factory(
      Provider<UserDao> userDaoProvider,
      Provider<UserPlayedDao> userPlayedDaoProvider,
      Provider<UserLessonDao> userLessonDaoProvider) {  
    this.userDaoProvider = userDaoProvider;
    this.userPlayedDaoProvider = userPlayedDaoProvider;
    this.userLessonDaoProvider = userLessonDaoProvider;
  }

  @Override
  public ProfilePresenter get() {  
    return newInstance(userDaoProvider.get(), userPlayedDaoProvider.get(), userLessonDaoProvider.get());
  }

  public static ProfilePresenter_Factory create(
      Provider<UserDao> userDaoProvider,
      Provider<UserPlayedDao> userPlayedDaoProvider,
      Provider<UserLessonDao> userLessonDaoProvider) {  
    return new ProfilePresenter_Factory(userDaoProvider, userPlayedDaoProvider, userLessonDaoProvider);
  }

  public static ProfilePresenter newInstance(
      UserDao userDao,
      UserPlayedDao userPlayedDao,
      UserLessonDao userLessonDao) {
    return new ProfilePresenter(userDao, userPlayedDao, userLessonDao);
  }
}
