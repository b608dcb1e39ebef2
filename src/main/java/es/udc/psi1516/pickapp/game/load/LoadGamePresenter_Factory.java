/*
 * Builds LoadGamePresenter instances for dependency injection from five providers, one per
 * constructor argument. get asks each provider for a value on every call and passes the values
 * through newInstance, so each call yields a new presenter. create is a static way to build the
 * factory itself.
 */
package es.udc.psi1516.pickapp.game.load;

import android.content.Context;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.question.MediaDao;
import es.udc.psi1516.pickapp.network.FileManager;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import javax.inject.Provider;

public final class LoadGamePresenter_Factory implements Factory<LoadGamePresenter> {
  /**
   * Each provider is kept rather than its value, so values are fetched only when get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PlayService> serviceProvider;

  private final Provider<MediaDao> mediaDaoProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public LoadGamePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<PlayService> serviceProvider,
      Provider<MediaDao> mediaDaoProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.mediaDaoProvider = mediaDaoProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public LoadGamePresenter get() {
    // The argument order must match the constructor: context, service, mediaDao, fileManager,
    // preferencesManager.
    return newInstance(
        contextProvider.get(),
        serviceProvider.get(),
        mediaDaoProvider.get(),
        fileManagerProvider.get(),
        preferencesManagerProvider.get());
  }

  /**
   * Same as calling the constructor; it does no caching.
   */
  public static LoadGamePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<PlayService> serviceProvider,
      Provider<MediaDao> mediaDaoProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new LoadGamePresenter_Factory(
        contextProvider,
        serviceProvider,
        mediaDaoProvider,
        fileManagerProvider,
        preferencesManagerProvider);
  }

  /**
   * Lives in the same package as LoadGamePresenter, which lets it call that class's
   * package-private constructor.
   */
  public static LoadGamePresenter newInstance(
      Context context,
      PlayService service,
      MediaDao mediaDao,
      FileManager fileManager,
      PreferencesManager preferencesManager) {
    return new LoadGamePresenter(
        context, service, mediaDao, fileManager, preferencesManager);
  }
}
