/*
 * Declares the objects the rest of the app pulls from the dependency graph: one creation method
 * per presenter, plus the game controller and the local-update helper. Dagger implements this
 * interface and satisfies each object's dependencies from AppModule's providers.
 * App.getAppComponent builds that implementation and caches it.
 */
package es.udc.psi1516.pickapp;

import dagger.Component;

import es.udc.psi1516.pickapp.game.grammar.GrammarQuestionPresenter;
import es.udc.psi1516.pickapp.game.load.LoadGamePresenter;
import es.udc.psi1516.pickapp.game.question.QuestionPresenter;
import es.udc.psi1516.pickapp.game.recap.RecapPresenter;
import es.udc.psi1516.pickapp.grammar.GrammarPresenter;
import es.udc.psi1516.pickapp.grammar.GrammarTopicPresenter;
import es.udc.psi1516.pickapp.load.LoadPresenter;
import es.udc.psi1516.pickapp.model.game.GameController;
import es.udc.psi1516.pickapp.network.UpdateLocal;
import es.udc.psi1516.pickapp.presentation.PresentationPresenter;
import es.udc.psi1516.pickapp.profile.ProfileGrammarPresenter;
import es.udc.psi1516.pickapp.profile.ProfileInfoPresenter;
import es.udc.psi1516.pickapp.profile.ProfilePresenter;
import es.udc.psi1516.pickapp.profile.ProfileRankPresenter;
import es.udc.psi1516.pickapp.profile.edit.EditProfileActivityPresenter;
import es.udc.psi1516.pickapp.profile.edit.ProfileEditPresenter;
import es.udc.psi1516.pickapp.topics.TopicsPresenter;

import javax.inject.Singleton;

/**
 * The Singleton scope here must match the scope on AppModule's providers, because Dagger rejects
 * scoped bindings in a component of a different scope; within one component each scoped binding is
 * created once and shared.
 */
@Component(modules = AppModule.class)
@Singleton
public interface AppComponent {

    /**
     * Each method is called where a screen needs its presenter, and the returned object already
     * has its DAOs and services injected.
     */
    MainActivityPresenter createMainPresenter();
    LoadPresenter createLoadPresenter();
    PresentationPresenter createPresentationPresenter();
    TopicsPresenter createTopicsPresenter();
    GrammarPresenter createGrammarPresenter();
    GrammarTopicPresenter createGrammarTopicPresenter();
    GrammarQuestionPresenter createGrammarQuestionPresenter();
    GameController createGameController();
    QuestionPresenter createQuestionPresenter();
    RecapPresenter createRecapPresenter();
    ProfilePresenter createProfilePresenter();
    ProfileInfoPresenter createProfileInfoPresenter();
    ProfileRankPresenter createProfileRankPresenter();
    ProfileGrammarPresenter createProfileGrammarPresenter();
    ProfileEditPresenter createProfileEditPresenter();
    UpdateLocal createUpdateLocal();
    EditProfileActivityPresenter createEditProfileActivityPresenter();
    LoadGamePresenter createLoadGamePresenter();


}
