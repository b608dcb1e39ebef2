/*
 * Builds GrammarQuestionPresenter for Dagger injection. The factory holds providers for GrammarDao
 * and PreferencesManager, and each get call asks both providers for a value and passes them
 * through newInstance to the constructor. create builds the factory from the two providers, and
 * newInstance builds a presenter directly from dependencies that are already resolved.
 */
package es.udc.psi1516.pickapp.game.grammar;

import dagger.internal.Factory;

import es.udc.psi1516.pickapp.model.grammar.GrammarDao;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import javax.inject.Provider;

public final class GrammarQuestionPresenter_Factory implements Factory<GrammarQuestionPresenter> {
    private final Provider<GrammarDao> grammarDaoProvider;
    private final Provider<PreferencesManager> prefManagerProvider;

    public GrammarQuestionPresenter_Factory(Provider<GrammarDao> grammarDaoProvider,
                                            Provider<PreferencesManager> prefManagerProvider) {
        this.grammarDaoProvider = grammarDaoProvider;
        this.prefManagerProvider = prefManagerProvider;
    }

    @Override public GrammarQuestionPresenter get() {
        return newInstance(grammarDaoProvider.get(), prefManagerProvider.get());
    }

    public static GrammarQuestionPresenter_Factory create(
            Provider<GrammarDao> grammarDaoProvider,
            Provider<PreferencesManager> prefManagerProvider) {
        return new GrammarQuestionPresenter_Factory(grammarDaoProvider, prefManagerProvider);
    }

    public static GrammarQuestionPresenter newInstance(GrammarDao grammarDao, PreferencesManager manager) {
        return new GrammarQuestionPresenter(grammarDao, manager);
    }
}
