/*
 * Adapts AppModule.provideLessonDao to the Factory interface; get() goes through the public static
 * helper, which other code can also call directly with a module instance.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.model.lesson.LessonDao;

public final class AppModule_ProvideLessonDaoFactory implements Factory<LessonDao> {
  private final AppModule module;

  public AppModule_ProvideLessonDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LessonDao get() {
    return provideLessonDao(module);
  }

  public static AppModule_ProvideLessonDaoFactory create(AppModule module) {
    return new AppModule_ProvideLessonDaoFactory(module);
  }

  /**
   * Rejects a null LessonDao with a NullPointerException carrying the message below.
   */
  public static LessonDao provideLessonDao(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLessonDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
