/*
 * Supplies FileService to the component by calling AppModule.provideFileService; that module
 * method is unscoped, so every get() call builds a new Retrofit-backed service.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.network.FileService;

public final class AppModule_ProvideFileServiceFactory implements Factory<FileService> {
  private final AppModule module;

  public AppModule_ProvideFileServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FileService get() {
    return provideFileService(module);
  }

  public static AppModule_ProvideFileServiceFactory create(AppModule module) {
    return new AppModule_ProvideFileServiceFactory(module);
  }

  /**
   * Throws a NullPointerException with this message if the module method ever returns null, since
   * the binding is not declared nullable.
   */
  public static FileService provideFileService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFileService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
