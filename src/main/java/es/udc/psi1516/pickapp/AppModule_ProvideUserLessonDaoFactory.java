/*
 * Exposes AppModule's UserLessonDao method as a Factory. The module is fixed at construction, and
 * get delegates to the static provideUserLessonDao, so both paths apply the same null check.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.model.user.UserLessonDao;

public final class AppModule_ProvideUserLessonDaoFactory implements Factory<UserLessonDao> {
  private final AppModule module;

  public AppModule_ProvideUserLessonDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserLessonDao get() {
    return provideUserLessonDao(module);
  }

  public static AppModule_ProvideUserLessonDaoFactory create(AppModule module) {
    return new AppModule_ProvideUserLessonDaoFactory(module);
  }

  public static UserLessonDao provideUserLessonDao(AppModule instance) {
    // checkNotNull returns the module's value unchanged, or throws a NullPointerException with
    // this text when it is null.
    return Preconditions.checkNotNull(instance.provideUserLessonDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
