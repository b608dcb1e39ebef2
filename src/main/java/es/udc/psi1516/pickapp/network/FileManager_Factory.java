/*
 * Dagger factory for FileManager that holds providers for the Context and the FileService. get
 * takes one value from each provider and passes both to newInstance, so each call builds a new
 * FileManager. create and newInstance are static entry points for the wiring code.
 */
package es.udc.psi1516.pickapp.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileManager_Factory implements Factory<FileManager> {
  private final Provider<Context> contextProvider;

  private final Provider<FileService> fileServiceProvider;

  public FileManager_Factory(Provider<Context> contextProvider,
      Provider<FileService> fileServiceProvider) {
    this.contextProvider = contextProvider;
    this.fileServiceProvider = fileServiceProvider;
  }

  @Override
  public FileManager get() {
    return newInstance(contextProvider.get(), fileServiceProvider.get());
  }

  public static FileManager_Factory create(Provider<Context> contextProvider,
      Provider<FileService> fileServiceProvider) {
    return new FileManager_Factory(contextProvider, fileServiceProvider);
  }

  public static FileManager newInstance(Context context, FileService fileService) {
    return new FileManager(context, fileService);
  }
}
