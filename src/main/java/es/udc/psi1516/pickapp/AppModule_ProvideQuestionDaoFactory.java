/*
 * Provides QuestionDao through AppModule.provideQuestionDao; the static create method and the
 * constructor both just store the module, and get() calls the module each time.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.model.question.QuestionDao;

public final class AppModule_ProvideQuestionDaoFactory implements Factory<QuestionDao> {
  private final AppModule module;

  public AppModule_ProvideQuestionDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public QuestionDao get() {
    return provideQuestionDao(module);
  }

  public static AppModule_ProvideQuestionDaoFactory create(AppModule module) {
    return new AppModule_ProvideQuestionDaoFactory(module);
  }

  /**
   * A null DAO is rejected here with a NullPointerException instead of reaching the presenter it
   * is injected into.
   */
  public static QuestionDao provideQuestionDao(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideQuestionDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
