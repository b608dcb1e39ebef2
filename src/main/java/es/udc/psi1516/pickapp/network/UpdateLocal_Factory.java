/*
 * Builds UpdateLocal instances for Dagger. The factory holds three providers, and each get() call
 * pulls a TopicDao, a LessonDao and a VersionDao from them and passes them to the UpdateLocal
 * constructor through newInstance. create is the static way to wire the providers in. newInstance
 * lets a caller that already holds the three DAOs build an UpdateLocal without any providers.
 */
package es.udc.psi1516.pickapp.network;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.lesson.LessonDao;
import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.version.VersionDao;

import javax.inject.Provider;

public final class UpdateLocal_Factory implements Factory<UpdateLocal> {
  private final Provider<TopicDao> topicDaoProvider;

  private final Provider<LessonDao> lessonDaoProvider;

  private final Provider<VersionDao> versionDaoProvider;

  public UpdateLocal_Factory(
      Provider<TopicDao> topicDaoProvider,
      Provider<LessonDao> lessonDaoProvider,
      Provider<VersionDao> versionDaoProvider) {
    this.topicDaoProvider = topicDaoProvider;
    this.lessonDaoProvider = lessonDaoProvider;
    this.versionDaoProvider = versionDaoProvider;
  }

  @Override
  public UpdateLocal get() {
    // The providers are queried on every call, so whether the DAOs are shared between instances
    // depends only on how each provider is scoped.
    return newInstance(topicDaoProvider.get(), lessonDaoProvider.get(), versionDaoProvider.get());
  }

  public static UpdateLocal_Factory create(
      Provider<TopicDao> topicDaoProvider,
      Provider<LessonDao> lessonDaoProvider,
      Provider<VersionDao> versionDaoProvider) {
    return new UpdateLocal_Factory(topicDaoProvider, lessonDaoProvider, versionDaoProvider);
  }

  public static UpdateLocal newInstance(
      TopicDao topicDao, LessonDao lessonDao, VersionDao versionDao) {
    return new UpdateLocal(topicDao, lessonDao, versionDao);
  }
}
