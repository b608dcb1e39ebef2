/*
 * Hosts the welcome slides: a ViewPager that pages through four retained page fragments, a row of
 * dots marking the current page, and a login button that starts Google sign-in. onCreate builds
 * the page array and a Transformer from those same page instances. initViewPagerControls then
 * wires the adapter, the transformer and the page listener, and it relies on that array. A
 * successful sign-in passes the ID token to the load screen and has the presenter save false as
 * the presentation flag. A cancelled sign-in is ignored, and any other failure shows an alert.
 */
package es.udc.psi1516.pickapp.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.tapadoo.alerter.Alerter;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;

import io.reactivex.functions.Consumer;

public class PresentationFragment extends BaseFragment<BaseView, PresentationPresenter> {

  /**
   * Built in onCreate from the four page instances and installed as the pager's page transformer.
   */
  private Transformer mTransformer;
  @BindView(R.id.presentation_pager) ViewPager viewPager;
  @BindView(R.id.presentation_dots) LinearLayout dotsLayout;

  /**
   * Request code that ties onActivityResult back to the sign-in intent started in login.
   */
  private static final int CODE_SIGN = 1;
  /**
   * Rebuilt by addBottomDots on every page selection, with one TextView per page.
   */
  private TextView[] dots;
  /**
   * The only page instances the adapter serves. Pager position i is layouts[i], and the
   * Transformer holds the same four objects.
   */
  private Fragment[] layouts;

  @Override
  protected PresentationPresenter createPresenter() {
    return App.getAppComponent(getContext()).createPresentationPresenter();
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    View root = inflater.inflate(R.layout.fragment_presentation, container, false);
    ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // layouts of all welcome sliders
    layouts = new Fragment[]{
      PageOne.newInstance(),
      PageTwo.newInstance(),
      PageThree.newInstance(),
      PageFour.newInstance(),
    };

    // The casts rely on the array order above. If the pages are reordered without changing these
    // indexes, this line throws ClassCastException.
    mTransformer = new Transformer(getActivity().getApplicationContext(),
            (PageOne) layouts[0], (PageTwo) layouts[1], (PageThree) layouts[2], (PageFour) layouts[3]);
  }

  @Override
  protected void onFinishInflate() {
    // Needs both the bound viewPager and dotsLayout and the layouts array created in onCreate.
    initViewPagerControls();
  }

  private void initViewPagerControls() {
    // adding bottom dots
    addBottomDots(0);

    // Uses the child fragment manager because the pages are nested inside this fragment.
    MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(myViewPagerAdapter);
    // true asks the pager to draw pages from last to first while the transformer runs.
    viewPager.setPageTransformer(true, mTransformer);
    viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
  }

  /**
   * Only page selection is handled. Each selection rebuilds the whole dot row for the new
   * position, and the scroll callbacks are left empty.
   */
  ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
      addBottomDots(position);
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}
    @Override
    public void onPageScrollStateChanged(int arg0) {}
  };

  private void addBottomDots(int currentPage) {
    // Rebuilds every dot from scratch instead of recolouring the existing ones, so the row always
    // matches layouts.length. For example, with four pages and currentPage 2, four dots are added
    // in primaryText and the third is then recoloured to animBar3.
    dots = new TextView[layouts.length];

    // Clearing first keeps repeated calls from appending a second row of dots.
    dotsLayout.removeAllViews();
    for (int i = 0; i < dots.length; i++) {
      dots[i] = new TextView(getActivity());
      // Html.fromHtml renders the HTML character entity as a single dot glyph, shown at size 35.
      dots[i].setText(Html.fromHtml("&#8226;"));
      dots[i].setTextSize(35);
      dots[i].setTextColor(getResources().getColor(R.color.primaryText, null));
      dotsLayout.addView(dots[i]);
    }
    if (dots.length >= currentPage)
      dots[currentPage].setTextColor(getResources().getColor(R.color.animBar3, null));
  }

  /**
   * Returns null, so this screen supplies no command consumer to the base class.
   */
  @Override
  protected Consumer<Command> createActionConsumer() {
    return null;
  }

  /**
   * Returns null, so no error consumer is supplied to the base class either.
   */
  @Override
  protected Consumer<Throwable> createActionError() {
    return null;
  }

  // Adapter view pager
  public class MyViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Receives the child fragment manager from initViewPagerControls.
     */
    public MyViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Returns the prebuilt instance rather than creating a new one, so position must lie within 0
     * to layouts.length - 1. getCount keeps the pager inside that range.
     */
    @Override
    public Fragment getItem(int position) {
      return layouts[position];
    }

    /**
     * Always four, the number of pages created in onCreate.
     */
    @Override
    public int getCount() {
      return layouts.length;
    }
  }

  @OnClick(R.id.btn_presentation_login)
  void login() {
    // Configure sign-in to request the user's ID, email address, and basic
    // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(new Scope(Scopes.EMAIL), new Scope(Scopes.PROFILE))
            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .build();
    // The options ask for the email address, the email and profile scopes, and an ID token for the
    // client id passed to requestIdToken.
    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);

    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
    // Launching from the fragment routes the result back to this fragment's onActivityResult under
    // CODE_SIGN.
    startActivityForResult(signInIntent, CODE_SIGN);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results for any other request code reach only the super call.
    if (requestCode == CODE_SIGN) {
      GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
      // Success also requires a non-null account, because the token is read from that account.
      if (result.isSuccess() && result.getSignInAccount() != null) {
        GoogleSignInAccount acct = result.getSignInAccount();
        Bundle bundle = new Bundle();
        // The load screen receives the ID token under the key KEY_TOKEN.
        bundle.putString("KEY_TOKEN", acct.getIdToken());
        // Saves false through the presenter before navigating away.
        getPresenter().setPresentation(false);
        navigateTo("LOAD_SCREEN", bundle);
      } else {
        String message = result.getStatus().getStatusMessage();
        // A user cancellation, detected by the status flag or the SIGN_IN_CANCELLED code, ends
        // silently. Any other failure shows an alert with the status code and message, or "?" when
        // the message is null.
        if (result.getStatus().isCanceled() || result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) return;
        Alerter.create(getActivity())
                .enableIconPulse(false)
                .setBackgroundColor(R.color.alert_default_error_background)
                .setTitle("Error " + result.getStatus().getStatusCode())
                .setText("Error login in: " + (message == null ? "?" : message) + ". Try again later or contact support.")
                .show();
      }
    }
  }
}
