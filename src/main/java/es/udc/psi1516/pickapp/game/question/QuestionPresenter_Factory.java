/*
 * Builds QuestionPresenter instances for Dagger from two providers. get asks each provider for its
 * current QuestionDao and PreferencesManager and passes them to newInstance, which always calls
 * the constructor. Every get therefore yields a fresh presenter that loads its own random set of
 * questions. create only wraps the providers, so nothing is fetched until get runs.
 */
package es.udc.psi1516.pickapp.game.question;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.question.QuestionDao;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import javax.inject.Provider;

public final class QuestionPresenter_Factory implements Factory<QuestionPresenter> {
  private final Provider<QuestionDao> questionDaoProvider;

  private final Provider<PreferencesManager> managerProvider;

  public QuestionPresenter_Factory(
      Provider<QuestionDao> questionDaoProvider,
      Provider<PreferencesManager> managerProvider) {
    this.questionDaoProvider = questionDaoProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public QuestionPresenter get() {
    return newInstance(questionDaoProvider.get(), managerProvider.get());
  }

  public static QuestionPresenter_Factory create(
      Provider<QuestionDao> questionDaoProvider,
      Provider<PreferencesManager> managerProvider) {
    return new QuestionPresenter_Factory(questionDaoProvider, managerProvider);
  }

  public static QuestionPresenter newInstance(
      QuestionDao questionDao,
      PreferencesManager preferencesManager) {
    return new QuestionPresenter(questionDao, preferencesManager);
  }
}
