/*
 * Builds LoadPresenter instances for dependency injection, with one Provider for each constructor
 * argument. create wraps the ten providers in a factory; get takes one value from each provider
 * and passes them to newInstance, which calls the presenter constructor directly. Because both
 * classes share a package, newInstance can reach the package-private constructor.
 */
package es.udc.psi1516.pickapp.load;

import android.content.Context;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.store.StoreDao;
import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserLessonDao;
import es.udc.psi1516.pickapp.model.user.UserPlayedDao;
import es.udc.psi1516.pickapp.model.version.VersionDao;
import es.udc.psi1516.pickapp.network.FileManager;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import javax.inject.Provider;

public final class LoadPresenter_Factory implements Factory<LoadPresenter> {

  /**
   * Each provider supplies one constructor argument, and it is asked again on every get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> prefManagerProvider;

  private final Provider<PlayService> serviceProvider;

  private final Provider<VersionDao> versionDaoProvider;

  private final Provider<UserLessonDao> userLessonDaoProvider;

  private final Provider<TopicDao> topicDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<UserPlayedDao> userPlayedDaoProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<StoreDao> storeDaoProvider;

  /**
   * Only stores the providers; no argument is resolved until get is called.
   */
  public LoadPresenter_Factory(Provider<Context> contextProvider,
      Provider<PreferencesManager> prefManagerProvider,
      Provider<PlayService> serviceProvider,
      Provider<VersionDao> versionDaoProvider,
      Provider<UserLessonDao> userLessonDaoProvider,
      Provider<TopicDao> topicDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<UserPlayedDao> userPlayedDaoProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<StoreDao> storeDaoProvider) {
    this.contextProvider = contextProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.serviceProvider = serviceProvider;
    this.versionDaoProvider = versionDaoProvider;
    this.userLessonDaoProvider = userLessonDaoProvider;
    this.topicDaoProvider = topicDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.userPlayedDaoProvider = userPlayedDaoProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.storeDaoProvider = storeDaoProvider;
  }

  /**
   * Each call constructs a new LoadPresenter. The presenter is not cached here, though a provider
   * may return a shared dependency.
   */
  @Override
  public LoadPresenter get() {
    return newInstance(contextProvider.get(), prefManagerProvider.get(), serviceProvider.get(), versionDaoProvider.get(), userLessonDaoProvider.get(), topicDaoProvider.get(), userDaoProvider.get(), userPlayedDaoProvider.get(), fileManagerProvider.get(), storeDaoProvider.get());
  }

  /**
   * Static entry point that takes the same ten providers as the constructor.
   */
  public static LoadPresenter_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesManager> prefManagerProvider,
      Provider<PlayService> serviceProvider,
      Provider<VersionDao> versionDaoProvider,
      Provider<UserLessonDao> userLessonDaoProvider,
      Provider<TopicDao> topicDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<UserPlayedDao> userPlayedDaoProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<StoreDao> storeDaoProvider) {
    return new LoadPresenter_Factory(contextProvider, prefManagerProvider, serviceProvider, versionDaoProvider, userLessonDaoProvider, topicDaoProvider, userDaoProvider, userPlayedDaoProvider, fileManagerProvider, storeDaoProvider);
  }

  /**
   * Arguments follow the LoadPresenter constructor order, not the presenter's field order. All ten
   * types differ, so a mismatch fails to compile.
   */
  public static LoadPresenter newInstance(Context context, PreferencesManager preferencesManager,
      PlayService service, VersionDao versionDao, UserLessonDao userLessonDao, TopicDao topicDao,
      UserDao userDao, UserPlayedDao userPlayedDao, FileManager fileManager, StoreDao storeDao) {
    return new LoadPresenter(context, preferencesManager, service, versionDao, userLessonDao, topicDao, userDao, userPlayedDao, fileManager, storeDao);
  }
}
