package es.udc.psi1516.pickapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.udc.psi1516.pickapp.base.RouterActivity;
import es.udc.psi1516.pickapp.grammar.GrammarTopicFragment;
import es.udc.psi1516.pickapp.grammar.GrammarFragment;
import es.udc.psi1516.pickapp.grammar.GrammarGroupFragment;
import es.udc.psi1516.pickapp.load.LoadFragment;
import es.udc.psi1516.pickapp.navbar.NavBarItemType;
import es.udc.psi1516.pickapp.navbar.NavbarAction;
import es.udc.psi1516.pickapp.presentation.PresentationFragment;
import es.udc.psi1516.pickapp.profile.ProfileFragment;
import es.udc.psi1516.pickapp.profile.ProfileGrammarFragment;
import es.udc.psi1516.pickapp.profile.ProfileInfoFragment;
import es.udc.psi1516.pickapp.profile.ProfileRankFragment;
import es.udc.psi1516.pickapp.profile.edit.EditProfileActivity;
import es.udc.psi1516.pickapp.topics.TopicsFragment;

/**
 * Launcher activity. It hosts the main screens in one container, each tagged with its route, and
 * shows the nav bar under the home, lessons and profile screens.
 */
public class MainActivity extends AppCompatActivity implements RouterActivity {

    /** Request code of the edit profile activity */
    private static final int CODE_EDIT_PROFILE = 1;

    /** Content view layout id */
    private final int contentLayout = R.id.main_content;

    private MainActivityPresenter presenter;

    /** The nav bar fragment, inflated with the layout, and its view */
    private NavbarAction navBar;
    private View navBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        presenter = App.getAppComponent(this).createMainPresenter();
        navBar = (NavbarAction) getSupportFragmentManager().findFragmentById(R.id.main_navbar);
        navBarView = findViewById(R.id.main_navbar);

        // After a recreation the fragment manager restores the screen on show, so only the nav bar
        // has to follow it again.
        Fragment screen = getSupportFragmentManager().findFragmentById(contentLayout);
        if (screen != null) {
            updateNavBar(screen.getTag());
        } else if (presenter.mustShowPresentation()) {
            navigateTo("PRESENTATION_SCREEN", null);
        } else {
            // Without a token the load screen logs in with the stored login, or goes back to the
            // presentation.
            navigateTo("LOAD_SCREEN", null);
        }
    }

    @Override
    public void navigateBack() {
        // Only lesson screens are on the back stack, so the nav bar highlight stays right.
        onBackPressed();
    }

    @Override
    public void navigateTo(String route, Bundle bundle) {

        switch (route) {

            case "LOAD_SCREEN":
                showScreen(new LoadFragment(bundle == null ? null : bundle.getString("KEY_TOKEN")),
                        route, false);
                break;

            case "PRESENTATION_SCREEN":
                showScreen(new PresentationFragment(), route, false);
                break;

            case "HOME_SCREEN":
            case "TOPICS_SCREEN":
                showScreen(new TopicsFragment(), route, false);
                break;

            case "GRAMMAR_SCREEN":
                showScreen(new GrammarFragment(), route, false);
                break;

            case "GRAMMAR_GROUP_SCREEN":
                showScreen(new GrammarGroupFragment(bundle.getLong("KEY_LESSON_ID"),
                        bundle.getString("KEY_LESSON_TITLE")), route, true);
                break;

            case "GRAMMAR_ITEM_SCREEN":
                showScreen(new GrammarTopicFragment(bundle.getLong("KEY_LESSON_ID")), route, true);
                break;

            case "PROFILE":
                showScreen(new ProfileFragment(), route, false);
                break;

            // The profile's tabs replace the tab that ProfileFragment shows inside its own layout.
            case "PROFILE_INFO":
                showProfileTab(new ProfileInfoFragment());
                break;

            case "PROFILE_GRAMMAR":
                showProfileTab(new ProfileGrammarFragment());
                break;

            case "PROFILE_RANK":
                showProfileTab(new ProfileRankFragment());
                break;

            case "PROFILE_EDIT":
                startActivityForResult(new Intent(this, EditProfileActivity.class), CODE_EDIT_PROFILE);
                break;

            default:
                break;
        }
    }

    /**
     * Puts the screen in the content container, tagged with its route. A screen off the back
     * stack starts a new history, so back never returns to a screen of another nav bar item.
     */
    private void showScreen(Fragment fragment, String route, boolean backStack) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction().setReorderingAllowed(true);

        if (backStack) {
            transaction.addToBackStack(route);
        } else {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // The profile's tab lives in this fragment manager, so it leaves with the profile.
        Fragment profileTab = manager.findFragmentById(R.id.profile_layout_content);
        if (profileTab != null) {
            transaction.remove(profileTab);
        }

        transaction.replace(contentLayout, fragment, route).commit();
        updateNavBar(route);
    }

    private void showProfileTab(Fragment tab) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.profile_layout_content, tab)
                .commit();
    }

    /**
     * Shows the nav bar with the route's item highlighted, or hides it on the presentation and
     * load screens.
     */
    private void updateNavBar(String route) {
        NavBarItemType item = null;
        switch (route) {
            case "HOME_SCREEN":
            case "TOPICS_SCREEN":
                item = NavBarItemType.PLAY;
                break;
            case "GRAMMAR_SCREEN":
            case "GRAMMAR_GROUP_SCREEN":
            case "GRAMMAR_ITEM_SCREEN":
                item = NavBarItemType.LESSON;
                break;
            case "PROFILE":
                item = NavBarItemType.PROFILE;
                break;
            default:
                break;
        }

        navBarView.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item != null) {
            navBar.activeItem(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super hands the fragments their results, such as the presentation's sign-in.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != CODE_EDIT_PROFILE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("KEY_SIGN_OUT", false)) {
            navigateTo("PRESENTATION_SCREEN", null);
        } else {
            // The name may have been edited
            Fragment profile = getSupportFragmentManager().findFragmentByTag("PROFILE");
            if (profile instanceof ProfileFragment) {
                ((ProfileFragment) profile).updateProfileInfo();
            }
        }
    }
}
