/*
 * Creates GrammarTopicPresenter objects for Dagger from a lesson data-access object provider and a
 * user lesson data-access object provider. The constructor and create only keep the providers. get
 * reads both providers on every call and passes the values through newInstance, which can also
 * build a presenter from values already at hand.
 */
package es.udc.psi1516.pickapp.grammar;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.lesson.LessonDao;
import es.udc.psi1516.pickapp.model.user.UserLessonDao;

import javax.inject.Provider;

public final class GrammarTopicPresenter_Factory implements Factory<GrammarTopicPresenter> {
  private final Provider<LessonDao> lessonDaoProvider;
  private final Provider<UserLessonDao> userLessonDaoProvider;

  public GrammarTopicPresenter_Factory(
      Provider<LessonDao> lessonDaoProvider,
      Provider<UserLessonDao> userLessonDaoProvider) {
    this.lessonDaoProvider = lessonDaoProvider;
    this.userLessonDaoProvider = userLessonDaoProvider;
  }

  @Override
  public GrammarTopicPresenter get() {
    // Both providers are read on each call, so each presenter gets whatever objects the providers
    // hand out at that moment.
    return newInstance(lessonDaoProvider.get(), userLessonDaoProvider.get());
  }

  public static GrammarTopicPresenter_Factory create(
      Provider<LessonDao> lessonDaoProvider,
      Provider<UserLessonDao> userLessonDaoProvider) {
    return new GrammarTopicPresenter_Factory(lessonDaoProvider, userLessonDaoProvider);
  }

  public static GrammarTopicPresenter newInstance(LessonDao lessonDao,
      UserLessonDao userLessonDao) {
    return new GrammarTopicPresenter(lessonDao, userLessonDao);
  }
}
