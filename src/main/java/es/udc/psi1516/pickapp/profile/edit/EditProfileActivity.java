/*
 * Hosts the profile editing screen as a single fragment in a full-screen window and routes
 * navigation requests from it. onCreate adds the edit fragment only when the fragment manager does
 * not already hold one tagged PROFILE_EDIT, so a recreated activity keeps the restored fragment
 * instead of stacking a second one. A request for the presentation screen ends the activity with a
 * sign-out flag in its result.
 */
package es.udc.psi1516.pickapp.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.base.RouterActivity;

import java.util.Objects;

public class EditProfileActivity extends AppCompatActivity implements RouterActivity {

  private final int contentLayout = R.id.main_content;
  /**
   * Tag of the fragment on screen; null until one is added or found, and used by navigateToEdit to
   * skip a replace that would rebuild the same screen.
   */
  private String currentScreen;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_empty);
    ButterKnife.bind(this);

    if (Objects.nonNull(getSupportFragmentManager().findFragmentByTag("PROFILE_EDIT"))) {
      currentScreen = "PROFILE_EDIT";
    }

    if (Objects.isNull(currentScreen)) {
      navigateToEdit();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The full-screen flags are applied here and again whenever the window regains focus.
    hideSystemUI();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      hideSystemUI();
    }
  }

  @Override
  public void navigateBack() {
    onBackPressed();
  }

  @Override
  public void navigateTo(String screen, Bundle arguments) {
    // Screen names not matched below are ignored.
    switch (screen) {
      case "PROFILE_EDIT": {
        navigateToEdit();
        break;
      }

      case "PRESENTATION_SCREEN": {
        Intent result = new Intent();
        // RESULT_OK with KEY_SIGN_OUT set to true is returned only on this path, for the launching
        // activity to read.
        result.putExtra("KEY_SIGN_OUT", true);
        setResult(RESULT_OK, result);
        finish();
        break;
      }
    }
  }

  private void hideSystemUI() {
    getWindow().getDecorView().setSystemUiVisibility(
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_FULLSCREEN);
  }

  private void navigateToEdit() {
    if ("PROFILE_EDIT".equals(currentScreen)) {
      return;
    }

    getSupportFragmentManager()
      .beginTransaction()
      .replace(contentLayout, new ProfileEditFragment(), "PROFILE_EDIT")
      .commit();
    currentScreen = "PROFILE_EDIT";
  }
}
