/*
 * Creates EditProfileActivityPresenter objects for injection, taking a UserDao and a PlayService
 * from its providers on each get call. create builds the factory from the two providers, and
 * newInstance calls the constructor with ready dependencies.
 */
package es.udc.psi1516.pickapp.profile.edit;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.network.PlayService;

import javax.inject.Provider;

public final class EditProfileActivityPresenter_Factory implements Factory<EditProfileActivityPresenter> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<PlayService> playServiceProvider;

  public EditProfileActivityPresenter_Factory(Provider<UserDao> userDaoProvider,
      Provider<PlayService> playServiceProvider) {
    this.userDaoProvider = userDaoProvider;
    this.playServiceProvider = playServiceProvider;
  }

  @Override
  public EditProfileActivityPresenter get() {
    // A new presenter is built on every call; nothing is cached.
    return newInstance(userDaoProvider.get(), playServiceProvider.get());
  }

  public static EditProfileActivityPresenter_Factory create(Provider<UserDao> userDaoProvider,
      Provider<PlayService> playServiceProvider) {
    return new EditProfileActivityPresenter_Factory(userDaoProvider, playServiceProvider);
  }

  public static EditProfileActivityPresenter newInstance(UserDao userDao, PlayService playService) {
    return new EditProfileActivityPresenter(userDao, playService);
  }
}
