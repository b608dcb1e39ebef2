/*
 * Builds RecapPresenter objects for Dagger from eight providers: the play service, the preferences
 * manager and six data-access objects for users, played records, questions, grammar, user lessons
 * and topics. The constructor and the static create method only store the providers; nothing is
 * fetched until get is called. Each get call pulls one value from every provider and hands them to
 * newInstance, which passes them on in the order the RecapPresenter constructor takes them.
 * Whether two presenters share a dependency depends on what each provider returns.
 */
package es.udc.psi1516.pickapp.game.recap;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.grammar.GrammarDao;
import es.udc.psi1516.pickapp.model.question.QuestionDao;
import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserLessonDao;
import es.udc.psi1516.pickapp.model.user.UserPlayedDao;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import javax.inject.Provider;

public final class RecapPresenter_Factory implements Factory<RecapPresenter> {
  private final Provider<PlayService> serviceProvider;
  private final Provider<PreferencesManager> preferencesManagerProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<UserPlayedDao> playedDaoProvider;
  private final Provider<QuestionDao> questionDaoProvider;
  private final Provider<GrammarDao> grammarDaoProvider;
  private final Provider<UserLessonDao> userLessonDaoProvider;
  private final Provider<TopicDao> topicDaoProvider;

  public RecapPresenter_Factory(
      Provider<PlayService> serviceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UserDao> userDaoProvider,
      Provider<UserPlayedDao> playedDaoProvider,
      Provider<QuestionDao> questionDaoProvider,
      Provider<GrammarDao> grammarDaoProvider,
      Provider<UserLessonDao> userLessonDaoProvider,
      Provider<TopicDao> topicDaoProvider) {
    this.serviceProvider = serviceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.userDaoProvider = userDaoProvider;
    this.playedDaoProvider = playedDaoProvider;
    this.questionDaoProvider = questionDaoProvider;
    this.grammarDaoProvider = grammarDaoProvider;
    this.userLessonDaoProvider = userLessonDaoProvider;
    this.topicDaoProvider = topicDaoProvider;
  }

  @Override
  public RecapPresenter get() {
    // Every provider is read again on each call, in field order, so a provider that builds a new
    // object each time gives each presenter its own fresh dependency.
    return newInstance(
        serviceProvider.get(),
        preferencesManagerProvider.get(),
        userDaoProvider.get(),
        playedDaoProvider.get(),
        questionDaoProvider.get(),
        grammarDaoProvider.get(),
        userLessonDaoProvider.get(),
        topicDaoProvider.get());
  }

  /**
   * Equivalent to the constructor: it neither checks nor calls the providers, so a null provider
   * only fails with a NullPointerException once get runs.
   */
  public static RecapPresenter_Factory create(
      Provider<PlayService> serviceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UserDao> userDaoProvider,
      Provider<UserPlayedDao> playedDaoProvider,
      Provider<QuestionDao> questionDaoProvider,
      Provider<GrammarDao> grammarDaoProvider,
      Provider<UserLessonDao> userLessonDaoProvider,
      Provider<TopicDao> topicDaoProvider) {
    return new RecapPresenter_Factory(
        serviceProvider,
        preferencesManagerProvider,
        userDaoProvider,
        playedDaoProvider,
        questionDaoProvider,
        grammarDaoProvider,
        userLessonDaoProvider,
        topicDaoProvider);
  }

  /**
   * Lets code that already holds the eight values build a presenter directly, without providers,
   * mirroring the RecapPresenter constructor parameter for parameter.
   */
  public static RecapPresenter newInstance(
      PlayService service,
      PreferencesManager preferencesManager,
      UserDao userDao,
      UserPlayedDao playedDao,
      QuestionDao questionDao,
      GrammarDao grammarDao,
      UserLessonDao userLessonDao,
      TopicDao topicDao) {
    return new RecapPresenter(
        service,
        preferencesManager,
        userDao,
        playedDao,
        questionDao,
        grammarDao,
        userLessonDao,
        topicDao);
  }
}
