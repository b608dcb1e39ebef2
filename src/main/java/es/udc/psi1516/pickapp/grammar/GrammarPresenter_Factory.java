/*
 * Creates GrammarPresenter objects for Dagger by pulling a lesson data-access object, a user
 * data-access object and a preferences manager from their providers each time get is called. The
 * constructor and create only hold the providers, and newInstance builds a presenter straight from
 * ready values.
 */
package es.udc.psi1516.pickapp.grammar;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.lesson.LessonDao;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import javax.inject.Provider;

public final class GrammarPresenter_Factory implements Factory<GrammarPresenter> {
  private final Provider<LessonDao> lessonDaoProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<PreferencesManager> prefManagerProvider;

  public GrammarPresenter_Factory(
      Provider<LessonDao> lessonDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<PreferencesManager> prefManagerProvider) {
    this.lessonDaoProvider = lessonDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public GrammarPresenter get() {
    // Each call asks all three providers again, so two presenters share dependencies only if the
    // providers return the same objects.
    return newInstance(lessonDaoProvider.get(), userDaoProvider.get(), prefManagerProvider.get());
  }

  public static GrammarPresenter_Factory create(
      Provider<LessonDao> lessonDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<PreferencesManager> prefManagerProvider) {
    return new GrammarPresenter_Factory(lessonDaoProvider, userDaoProvider, prefManagerProvider);
  }

  public static GrammarPresenter newInstance(
      LessonDao lessonDao, UserDao userDao, PreferencesManager prefManager) {
    return new GrammarPresenter(lessonDao, userDao, prefManager);
  }
}
