/*
 * Builds the app's objects from a single AppModule. The Builder takes the module, and the private
 * constructor stores it and runs initialize. initialize wraps twelve module factories in
 * DoubleCheck providers, so each of those values is made on its first get and reused after that.
 * Every create method assembles a new presenter, controller or UpdateLocal from those shared
 * values. The play service, the file service and FileManager are not cached: they come from the
 * module, or are built again, on each call.
 */
package es.udc.psi1516.pickapp;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.game.grammar.GrammarQuestionPresenter;
import es.udc.psi1516.pickapp.game.load.LoadGamePresenter;
import es.udc.psi1516.pickapp.game.load.LoadGamePresenter_Factory;
import es.udc.psi1516.pickapp.game.question.QuestionPresenter;
import es.udc.psi1516.pickapp.game.recap.RecapPresenter;
import es.udc.psi1516.pickapp.grammar.GrammarPresenter;
import es.udc.psi1516.pickapp.grammar.GrammarTopicPresenter;
import es.udc.psi1516.pickapp.load.LoadPresenter;
import es.udc.psi1516.pickapp.load.LoadPresenter_Factory;
import es.udc.psi1516.pickapp.model.game.GameController;
import es.udc.psi1516.pickapp.model.grammar.GrammarDao;
import es.udc.psi1516.pickapp.model.lesson.LessonDao;
import es.udc.psi1516.pickapp.model.question.MediaDao;
import es.udc.psi1516.pickapp.model.question.QuestionDao;
import es.udc.psi1516.pickapp.model.store.StoreDao;
import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserLessonDao;
import es.udc.psi1516.pickapp.model.user.UserPlayedDao;
import es.udc.psi1516.pickapp.model.version.VersionDao;
import es.udc.psi1516.pickapp.network.FileManager;
import es.udc.psi1516.pickapp.network.UpdateLocal;
import es.udc.psi1516.pickapp.presentation.PresentationPresenter;
import es.udc.psi1516.pickapp.profile.ProfileGrammarPresenter;
import es.udc.psi1516.pickapp.profile.ProfileInfoPresenter;
import es.udc.psi1516.pickapp.profile.ProfilePresenter;
import es.udc.psi1516.pickapp.profile.ProfileRankPresenter;
import es.udc.psi1516.pickapp.profile.edit.EditProfileActivityPresenter;
import es.udc.psi1516.pickapp.profile.edit.ProfileEditPresenter;
import es.udc.psi1516.pickapp.topics.TopicsPresenter;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * These twelve provider fields are assigned only in initialize. Each is a DoubleCheck wrapper,
   * so every get after the first returns the same instance to every presenter.
   */
  private Provider<Context> provideContextProvider;

  private Provider<PreferencesManager> providePreferencesManagerProvider;

  private Provider<VersionDao> provideVersionDaoProvider;

  private Provider<UserLessonDao> provideUserLessonDaoProvider;

  private Provider<TopicDao> provideTopicDaoProvider;

  private Provider<UserDao> provideUserDaoProvider;

  private Provider<UserPlayedDao> provideUserPlayedDaoProvider;

  private Provider<StoreDao> provideStoreDaoProvider;

  private Provider<LessonDao> provideLessonDaoProvider;

  private Provider<MediaDao> provideMediaDaoProvider;

  private Provider<QuestionDao> provideQuestionDaoProvider;

  private Provider<GrammarDao> provideGrammarDaoProvider;

  /**
   * Kept for the bindings that initialize does not wrap. providePlayService and provideFileService
   * go to this module again each time they are needed.
   */
  private final AppModule appModule;

  /**
   * Only Builder.build calls this, after checking the module is non-null. initialize has to run
   * here because the provider fields stay null until it does.
   */
  private DaggerAppComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new FileManager on each call. It pairs the cached Context with a file service asked
   * of the module anew, so the two load presenters never share one.
   */
  private FileManager getFileManager() {
    return new FileManager(provideContextProvider.get(), AppModule_ProvideFileServiceFactory.provideFileService(appModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.providePreferencesManagerProvider = DoubleCheck.provider(AppModule_ProvidePreferencesManagerFactory.create(appModuleParam));
    this.provideVersionDaoProvider = DoubleCheck.provider(AppModule_ProvideVersionDaoFactory.create(appModuleParam));
    this.provideUserLessonDaoProvider = DoubleCheck.provider(AppModule_ProvideUserLessonDaoFactory.create(appModuleParam));
    this.provideTopicDaoProvider = DoubleCheck.provider(AppModule_ProvideTopicDaoFactory.create(appModuleParam));
    this.provideUserDaoProvider = DoubleCheck.provider(AppModule_ProvideUserDaoFactory.create(appModuleParam));
    this.provideUserPlayedDaoProvider = DoubleCheck.provider(AppModule_ProvideUserPlayedDaoFactory.create(appModuleParam));
    this.provideStoreDaoProvider = DoubleCheck.provider(AppModule_ProvideStoreDaoFactory.create(appModuleParam));
    this.provideLessonDaoProvider = DoubleCheck.provider(AppModule_ProvideLessonDaoFactory.create(appModuleParam));
    this.provideMediaDaoProvider = DoubleCheck.provider(AppModule_ProvideMediaDaoFactory.create(appModuleParam));
    this.provideQuestionDaoProvider = DoubleCheck.provider(AppModule_ProvideQuestionDaoFactory.create(appModuleParam));
    this.provideGrammarDaoProvider = DoubleCheck.provider(AppModule_ProvideGrammarDaoFactory.create(appModuleParam));
  }

  @Override
  public LoadPresenter createLoadPresenter() {
    // Gathers ten collaborators. The play service and FileManager are made for this call, and the
    // rest come from the shared providers. A DAO first used here is created at this point and then
    // reused by later presenters.
    return LoadPresenter_Factory.newInstance(provideContextProvider.get(), providePreferencesManagerProvider.get(), AppModule_ProvidePlayServiceFactory.providePlayService(appModule), provideVersionDaoProvider.get(), provideUserLessonDaoProvider.get(), provideTopicDaoProvider.get(), provideUserDaoProvider.get(), provideUserPlayedDaoProvider.get(), getFileManager(), provideStoreDaoProvider.get());
  }

  @Override
  public GrammarPresenter createGrammarPresenter() {
    // A new presenter is made per call; only the injected DAOs and the PreferencesManager are
    // shared between presenters.
    return new GrammarPresenter(provideLessonDaoProvider.get(), provideUserDaoProvider.get(), providePreferencesManagerProvider.get());
  }

  @Override
  public GrammarTopicPresenter createGrammarTopicPresenter() {
    return new GrammarTopicPresenter(provideLessonDaoProvider.get(), provideUserLessonDaoProvider.get());
  }

  @Override
  public TopicsPresenter createTopicsPresenter() {
    // Calling this twice gives two presenters that hold the same TopicDao and UserDao, while the
    // module's providePlayService runs twice.
    return new TopicsPresenter(provideTopicDaoProvider.get(), provideUserDaoProvider.get(), AppModule_ProvidePlayServiceFactory.providePlayService(appModule), providePreferencesManagerProvider.get());
  }

  @Override
  public LoadGamePresenter createLoadGamePresenter() {
    // Like createLoadPresenter, this builds its own FileManager through getFileManager instead of
    // using a cached one.
    return LoadGamePresenter_Factory.newInstance(provideContextProvider.get(), AppModule_ProvidePlayServiceFactory.providePlayService(appModule), provideMediaDaoProvider.get(), getFileManager(), providePreferencesManagerProvider.get());
  }

  @Override
  public QuestionPresenter createQuestionPresenter() {
    return new QuestionPresenter(provideQuestionDaoProvider.get(), providePreferencesManagerProvider.get());
  }

  @Override
  public GrammarQuestionPresenter createGrammarQuestionPresenter() {
    return new GrammarQuestionPresenter(provideGrammarDaoProvider.get(), providePreferencesManagerProvider.get());
  }

  @Override
  public RecapPresenter createRecapPresenter() {
    // Takes the widest set of DAOs. All six are the same instances other create methods hand out.
    return new RecapPresenter(AppModule_ProvidePlayServiceFactory.providePlayService(appModule), providePreferencesManagerProvider.get(), provideUserDaoProvider.get(), provideUserPlayedDaoProvider.get(), provideQuestionDaoProvider.get(), provideGrammarDaoProvider.get(), provideUserLessonDaoProvider.get(), provideTopicDaoProvider.get());
  }

  @Override
  public UpdateLocal createUpdateLocal() {
    // Not a presenter, but it is wired the same way: the TopicDao, LessonDao and VersionDao it
    // receives are the ones the presenters also use.
    return new UpdateLocal(provideTopicDaoProvider.get(), provideLessonDaoProvider.get(), provideVersionDaoProvider.get());
  }

  @Override
  public MainActivityPresenter createMainPresenter() {
    return new MainActivityPresenter(provideUserDaoProvider.get(), providePreferencesManagerProvider.get());
  }

  @Override
  public EditProfileActivityPresenter createEditProfileActivityPresenter() {
    return new EditProfileActivityPresenter(provideUserDaoProvider.get(), AppModule_ProvidePlayServiceFactory.providePlayService(appModule));
  }

  @Override
  public GameController createGameController() {
    // Nothing here keeps the result, so two calls give two separate controllers built on the same
    // three DAOs.
    return new GameController(provideQuestionDaoProvider.get(), provideMediaDaoProvider.get(), provideGrammarDaoProvider.get());
  }

  @Override
  public ProfilePresenter createProfilePresenter() {
    return new ProfilePresenter(provideUserDaoProvider.get(), provideUserPlayedDaoProvider.get(), provideUserLessonDaoProvider.get());
  }

  @Override
  public ProfileEditPresenter createProfileEditPresenter() {
    return new ProfileEditPresenter(provideUserDaoProvider.get(), AppModule_ProvidePlayServiceFactory.providePlayService(appModule), provideStoreDaoProvider.get(), providePreferencesManagerProvider.get());
  }

  @Override
  public ProfileInfoPresenter createProfileInfoPresenter() {
    return new ProfileInfoPresenter(provideUserDaoProvider.get(), provideTopicDaoProvider.get(), provideUserPlayedDaoProvider.get());
  }

  @Override
  public ProfileGrammarPresenter createProfileGrammarPresenter() {
    return new ProfileGrammarPresenter(provideUserDaoProvider.get(), provideLessonDaoProvider.get(), provideUserLessonDaoProvider.get());
  }

  @Override
  public ProfileRankPresenter createProfileRankPresenter() {
    return new ProfileRankPresenter(provideUserPlayedDaoProvider.get(), AppModule_ProvidePlayServiceFactory.providePlayService(appModule), provideTopicDaoProvider.get());
  }

  @Override
  public PresentationPresenter createPresentationPresenter() {
    return new PresentationPresenter(providePreferencesManagerProvider.get());
  }

  /**
   * Collects the one module the component needs. build refuses to run until appModule has been
   * set.
   */
  public static final class Builder {
    private AppModule appModule;
    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null argument fails here at once rather than later in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Reached only when appModule was never called. The message names the module by its
      // canonical class name.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(appModule);
    }
  }
}
