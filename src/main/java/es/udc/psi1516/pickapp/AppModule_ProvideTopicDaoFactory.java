/*
 * Adapts AppModule's provideTopicDao to a Factory: get hands the stored module to the static
 * provideTopicDao, which asks the module on every call and keeps no instance itself.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.model.topic.TopicDao;

public final class AppModule_ProvideTopicDaoFactory implements Factory<TopicDao> {
  private final AppModule module;

  public AppModule_ProvideTopicDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TopicDao get() {
    return provideTopicDao(module);
  }

  public static AppModule_ProvideTopicDaoFactory create(AppModule module) {
    return new AppModule_ProvideTopicDaoFactory(module);
  }

  public static TopicDao provideTopicDao(AppModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null,
    // instead of passing null on.
    return Preconditions.checkNotNull(instance.provideTopicDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
