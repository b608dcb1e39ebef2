/*
 * Builds ProfileGrammarPresenter for Dagger. It holds one Provider for each constructor argument,
 * and each get() call asks every provider for a value and builds a new presenter from those
 * values.
 */
package es.udc.psi1516.pickapp.profile;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.lesson.LessonDao;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserLessonDao;

import javax.inject.Provider;

public final class ProfileGrammarPresenter_Factory implements Factory<ProfileGrammarPresenter> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<LessonDao> lessonDaoProvider;

  private final Provider<UserLessonDao> userLessonDaoProvider;

  public ProfileGrammarPresenter_Factory(
      Provider<UserDao> userDaoProvider,
      Provider<LessonDao> lessonDaoProvider,
      Provider<UserLessonDao> userLessonDaoProvider) {
    this.userDaoProvider = userDaoProvider;
    this.lessonDaoProvider = lessonDaoProvider;
    this.userLessonDaoProvider = userLessonDaoProvider;
  }

  @Override
  public ProfileGrammarPresenter get() {
    // The argument order matches the presenter's constructor: user DAO, lesson DAO, then
    // user-lesson DAO.
    return newInstance(
        userDaoProvider.get(), lessonDaoProvider.get(), userLessonDaoProvider.get());
  }

  /**
   * create only wraps the providers. Nothing is fetched from them until get() is called.
   */
  public static ProfileGrammarPresenter_Factory create(
      Provider<UserDao> userDaoProvider,
      Provider<LessonDao> lessonDaoProvider,
      Provider<UserLessonDao> userLessonDaoProvider) {
    return new ProfileGrammarPresenter_Factory(userDaoProvider, lessonDaoProvider, userLessonDaoProvider);
  }

  /**
   * newInstance builds a presenter directly from ready DAO values, without going through any
   * provider.
   */
  public static ProfileGrammarPresenter newInstance(
      UserDao userDao, LessonDao lessonDao, UserLessonDao userLessonDao) {
    return new ProfileGrammarPresenter(userDao, lessonDao, userLessonDao);
  }
}
