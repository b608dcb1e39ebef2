/*
 * Gives the component a GrammarDao by delegating to AppModule.provideGrammarDao; this class calls
 * the module on every get(), so sharing one DAO depends on the component's singleton scope.
 */
package es.udc.psi1516.pickapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import es.udc.psi1516.pickapp.model.grammar.GrammarDao;

public final class AppModule_ProvideGrammarDaoFactory implements Factory<GrammarDao> {
  private final AppModule module;

  public AppModule_ProvideGrammarDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GrammarDao get() {
    return provideGrammarDao(module);
  }

  public static AppModule_ProvideGrammarDaoFactory create(AppModule module) {
    return new AppModule_ProvideGrammarDaoFactory(module);
  }

  /**
   * A null from the module method fails here with a NullPointerException rather than being
   * injected.
   */
  public static GrammarDao provideGrammarDao(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGrammarDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
