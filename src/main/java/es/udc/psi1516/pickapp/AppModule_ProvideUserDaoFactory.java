/*
 * Turns AppModule's provideUserDao into a Factory. Both get and the static provideUserDao call the
 * module afresh each time; any reuse of one UserDao is up to the caller.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.model.user.UserDao;

public final class AppModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final AppModule module;

  public AppModule_ProvideUserDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserDao get() {
    return provideUserDao(module);
  }

  public static AppModule_ProvideUserDaoFactory create(AppModule module) {
    return new AppModule_ProvideUserDaoFactory(module);
  }

  public static UserDao provideUserDao(AppModule instance) {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideUserDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
