/*
 * Dagger Factory that builds a GameController from three providers, one for each DAO. Each call to
 * get() takes a value from every provider and passes them to newInstance. Whether the DAOs are
 * shared between controllers therefore depends on how those providers are scoped. create wraps the
 * providers in a new factory.
 */
package es.udc.psi1516.pickapp.model.game;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.grammar.GrammarDao;
import es.udc.psi1516.pickapp.model.question.MediaDao;
import es.udc.psi1516.pickapp.model.question.QuestionDao;

import javax.inject.Provider;

public final class GameController_Factory implements Factory<GameController> {
  private final Provider<QuestionDao> questionDaoProvider;
  private final Provider<MediaDao> mediaDaoProvider;
  private final Provider<GrammarDao> grammarDaoProvider;

  public GameController_Factory(Provider<QuestionDao> questionDaoProvider, Provider<MediaDao> mediaDaoProvider, Provider<GrammarDao> grammarDaoProvider) {  
    this.questionDaoProvider = questionDaoProvider;
    this.mediaDaoProvider = mediaDaoProvider;
    this.grammarDaoProvider = grammarDaoProvider;
  }

  @Override
  public GameController get() {  
    // Providers are asked in constructor order: questions, media, grammar.
    return newInstance(questionDaoProvider.get(), mediaDaoProvider.get(), grammarDaoProvider.get());
  }

  public static GameController_Factory create(Provider<QuestionDao> questionDaoProvider, Provider<MediaDao> mediaDaoProvider, Provider<GrammarDao> grammarDaoProvider) {  
    return new GameController_Factory(questionDaoProvider, mediaDaoProvider, grammarDaoProvider);
  }

  /**
   * Calls the injected constructor directly, so callers can build a controller without any
   * providers.
   */
  public static GameController newInstance(QuestionDao questionDao, MediaDao mediaDao, GrammarDao grammarDao) {  
    return new GameController(questionDao, mediaDao, grammarDao);
  }
}
