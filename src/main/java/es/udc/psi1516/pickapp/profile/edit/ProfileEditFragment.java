/*
 * Shows the profile settings screen: an editable user name, a help toggle, informational links,
 * sign-out and a purchase that removes ads. User actions go to ProfileEditPresenter, and its
 * outcomes come back as Command values handled by the consumer from createActionConsumer. Purchase
 * events instead arrive as broadcasts caught by dialogReceiver, which is registered in
 * onFinishInflate and unregistered in onFinalDestroy. A purchase starts in buyItem, which waits
 * for the billing client to become ready if needed, and launchPurchaseItem then opens the billing
 * flow.
 */
package es.udc.psi1516.pickapp.profile.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.tapadoo.alerter.Alerter;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.billing.AppBillingClientListener;
import es.udc.psi1516.pickapp.model.store.StoreItem;
import es.udc.psi1516.pickapp.model.user.User;
import es.udc.psi1516.pickapp.views.profile.BuyItemListener;
import es.udc.psi1516.pickapp.views.profile.CustomEditTextListener;
import es.udc.psi1516.pickapp.views.profile.ProfileBuyItem;
import es.udc.psi1516.pickapp.views.profile.ProfileEditText;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

@SuppressWarnings("WeakerAccess")
public class ProfileEditFragment extends BaseFragment<BaseView, ProfileEditPresenter>
  implements BaseView {

  private static final String TAG = "ProfileEditFragment";

  @BindView(R.id.fragment_profile_et_name)
  ProfileEditText etName;
  @BindView(R.id.fragment_profile_edit_help_enable) View helpEnableIcon;
  @BindView(R.id.fragment_profile_edit_help_disable) View helpDisableIcon;
  @BindView(R.id.fragment_profile_edit_help_text) TextView tvHelpEnabled;
  @BindView(R.id.fragment_profile_buy_ads) ProfileBuyItem itemBuyAds;

  private CustomEditTextListener etNameListener;
  private  BuyItemListener buyItemListener;
  /**
   * Handles two actions. A purchase event is forwarded to the presenter unless it is flagged as
   * already confirmed. A billing error with ITEM_ALREADY_OWNED is treated as a success and
   * confirms the ad_disable item. Any other error puts the buy item into its error state, and only
   * non-cancel errors also show an alert.
   */
  private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("es.ud.psi1516.pickapp.PURCHASE_ITEM".equals(intent.getAction())) {
        String sku = intent.getStringExtra("KEY_PURCHASE_SKU");
        String purchaseToken =
          intent.getStringExtra("KEY_PURCHASE_TOKEN");
        // Missing extras fall back to the current time and UNSPECIFIED_STATE, so the presenter
        // still gets a value for each.
        long time = intent.getLongExtra("KEY_PURCHASE_TIME",
          new Date().getTime());
        int state = intent.getIntExtra("KEY_PURCHASE_STATE",
          Purchase.PurchaseState.UNSPECIFIED_STATE);

        if (!intent.getBooleanExtra("KEY_PURCHASE_CONFIRMED", false)) {
          getPresenter().purchase(sku, purchaseToken, state, time);
        }
      } else if ("es.ud.psi1516.pickapp.PURCHASE_ERROR".equals(intent.getAction())) {
        // A missing code defaults to ERROR and therefore takes the alert path.
        int errorCode = intent.getIntExtra("KEY_PURCHASE_RESPONSE_CODE",
          BillingClient.BillingResponseCode.ERROR);
        if (errorCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
          getPresenter().purchaseConfirm("ad_disable");
        } else {
          itemBuyAds.error();
          if (errorCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            showError(12, "Error on purchase process. Try again or contact support.");
          }
        }
      }
    }
  };

  @Override
  protected ProfileEditPresenter createPresenter() {
    return App.getAppComponent(getActivity().getApplicationContext())
      .createProfileEditPresenter();
  }

  @Override
  protected Consumer<Command> createActionConsumer() {
    // Both error cases read the presenter's error pair at the moment the command arrives; commands
    // not listed here are ignored.
    return action -> {
      switch (action) {
        case PROFILE_SAVED: {
          onSavedProfile();
          break;
        }

        case PROFILE_SAVE_ERROR: {
          showError(getPresenter().getError().first, getPresenter().getError().second);
          onSavedError();
          break;
        }

        case PROFILE_PURCHASE_ITEM: {
          onPurchasedItem();
          break;
        }

        case PROFILE_PURCHASE_ITEM_ERROR: {
          showError(getPresenter().getError().first, getPresenter().getError().second);
          itemBuyAds.error();
          break;
        }
      }
    };
  }

  @Override
  protected Consumer<Throwable> createActionError() {
    // Any failure of the action stream itself is shown as generic error 6.
    return error -> showError(6, "Unexpected error. Please try again later.");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Listeners are created once per fragment, before the views exist. They are attached in
    // onFinishInflate and released in onFinalDestroy.
    etNameListener = new CustomEditTextListener() {
      @Override
      public void onSave(String text) {
        getPresenter().editName(text);
      }

      @Override
      public boolean validate(String text) {
        return getPresenter().validateName(text);
      }
    };

    buyItemListener = this::buyItem;
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    View result = inflater.inflate(R.layout.fragment_profile_edit, container, false);
    ButterKnife.bind(this, result);
    return result;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Help state, name and store item are all filled from the presenter each time the view is
    // inflated.
    updateHelpUI(getPresenter().isHelpEnabled());
    etName.setEditTextListener(etNameListener);
    updateUserInfo();

    itemBuyAds.setBuyItemListener(buyItemListener);
    loadItems();

    IntentFilter filter = new IntentFilter();
    filter.addAction("es.ud.psi1516.pickapp.PURCHASE_ITEM");
    filter.addAction("es.ud.psi1516.pickapp.PURCHASE_ERROR");

    // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver; the matching
    // unregister is in onFinalDestroy.
    getContext().registerReceiver(dialogReceiver, filter,
      Context.RECEIVER_NOT_EXPORTED);
  }

  @Override
  protected void onFinalDestroy() {
    super.onFinalDestroy();
    etNameListener = null;
    buyItemListener = null;

    getContext().unregisterReceiver(dialogReceiver);
    dialogReceiver = null;
  }

  // region Click methods.

  @OnClick(R.id.activity_edit_btn_close)
  void clickClose() {
    navigateBack();
  }

  @OnClick(R.id.fragment_profile_edit_logout)
  void clickSignOut() {
    // Signs out of Google with options requesting the email and profile scopes, then has the
    // presenter sign out and asks for the presentation screen.
    GoogleSignInOptions gso = new GoogleSignInOptions
        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestScopes(new Scope(Scopes.EMAIL), new Scope(Scopes.PROFILE))
        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
        .build();

    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getContext(),gso);
    if (Objects.nonNull(mGoogleSignInClient)) {
      mGoogleSignInClient.signOut();
    }

    getPresenter().signOut();
    navigateTo("PRESENTATION_SCREEN", null);
  }

  @OnClick(R.id.fragment_profile_edit_help_disable)
  void disableHelp() {
    // The setting is saved first and the UI updated after, so the screen matches what was stored;
    // enableHelp follows the same order.
    getPresenter().setHelpEnableStatus(false);
    updateHelpUI(false);
  }

  @OnClick(R.id.fragment_profile_edit_help_enable)
  void enableHelp() {
    getPresenter().setHelpEnableStatus(true);
    updateHelpUI(true);
  }

  @OnClick(R.id.fragment_profile_edit_menu_action_contact)
  void openContact() {
    openHttpLink(getString(R.string.link_contact));
  }

  @OnClick(R.id.fragment_profile_edit_menu_action_add_authors)
  void openAuthors() {
    openHttpLink(getString(R.string.link_authors));
  }

  @OnClick(R.id.fragment_profile_edit_menu_action_add_licenses)
  void openLicenses() {
    openHttpLink(getString(R.string.link_licenses));
  }

  @OnClick(R.id.fragment_profile_edit_menu_action_add_privacy)
  void openPrivacy() {
    openHttpLink(getString(R.string.link_privacy));
  }

  @OnClick(R.id.fragment_profile_edit_menu_action_add_terms)
  void openTerms() {
    openHttpLink(getString(R.string.link_terms));
  }

  // endregion

  private void openHttpLink(String link) {
    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    startActivity(i);
  }

  /**
   * Shows the control that toggles the current state: with help on, only the disable icon is
   * visible, and the reverse with help off.
   */
  private void updateHelpUI(boolean enabled) {

    if (enabled) {
      tvHelpEnabled.setText(R.string.action_help_enabled);
      helpDisableIcon.setVisibility(View.VISIBLE);
      helpEnableIcon.setVisibility(View.GONE);
    } else {
      tvHelpEnabled.setText(R.string.action_help_disabled);
      helpDisableIcon.setVisibility(View.GONE);
      helpEnableIcon.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Every alert also calls onSavedError, so the name field gets the stored name in its error
   * state, even for purchase and billing errors.
   */
  private void showError(int errorCode, String userMsg) {
    Alerter.create(getActivity())
      .enableIconPulse(false)
      .setBackgroundColor(R.color.alert_default_error_background)
      .setTitle("Error " + errorCode)
      .setText(userMsg)
      .show();

    onSavedError();
  }

  private void onSavedProfile() {
    if (Objects.nonNull(etName)) {
      etName.complete();
    }
    updateUserInfo();
  }

  /**
   * etName is null once the views are unbound, and the field is then left alone.
   */
  private void onSavedError() {
    if (Objects.nonNull(etName)) {
      User user = getPresenter().getUser();
      etName.error(user.getName());
    }
  }

  private void updateUserInfo() {
    User user = getPresenter().getUser();
    etName.setText(user.getName());
  }

  /**
   * Only the first store item is offered, and with no items the button is disabled. An already
   * recorded ad-free purchase then shows the item as purchased in either case.
   */
  private void loadItems() {
    List<StoreItem> storeItems = getPresenter().getStoreItems();
    if (Objects.isNull(storeItems) || storeItems.size() < 1) {
      itemBuyAds.setDisabled(true);
    } else {
      StoreItem storeItem = storeItems.get(0);
      itemBuyAds.setStoreItem(storeItem);
    }

    if (getPresenter().hasAdDisabled()) {
      itemBuyAds.setPurchased();
    }
  }

  /**
   * When the billing client is not ready, a listener waits for readiness or failure and removes
   * itself in either case. It is added before retry starts a new connection attempt, so it is in
   * place when the result arrives.
   */
  private void buyItem(final StoreItem storeItem) {
    if (App.getBillingClient().isReady()) {
      launchPurchaseItem(storeItem);
    } else {
      App.getBillingClient().addReadyListener(new AppBillingClientListener() {
        @Override
        public void onReady() {
          launchPurchaseItem(storeItem);
          App.getBillingClient().removeReadyListener(this);
          itemBuyAds.error();
        }

        @Override
        public void onError(int errorCode) {
          showError(10, "Unexpected error. Please try again later.");
          App.getBillingClient().removeReadyListener(this);
        }
      });

      App.getBillingClient().retry();
    }
  }

  private void launchPurchaseItem(StoreItem storeItem) {
    try {
      // The stored JSON is parsed into SkuDetails; a parse failure is logged and reported as error
      // 11, the same as a failed launch.
      SkuDetails skuDetails = new SkuDetails(storeItem.getJsonSkuDetails());
      BillingFlowParams billingFlowParams = BillingFlowParams
        .newBuilder()
        .setSkuDetails(skuDetails)
        .build();
      int responseCode = App.getBillingClient().getClient()
        .launchBillingFlow(getActivity(), billingFlowParams)
        .getResponseCode();
      // A code other than OK means the flow did not open. Later purchase outcomes come back
      // through the broadcasts that dialogReceiver listens for.
      if (responseCode != BillingClient.BillingResponseCode.OK) {
        showError(11, "Unexpected error. Please try again later.");
        itemBuyAds.error();
      }
    } catch (JSONException e) {
      Log.e(TAG, "Error: " + e.getMessage());
      showError(11, "Unexpected error. Please try again later.");
      itemBuyAds.error();
    }
  }

  private void onPurchasedItem() {
    itemBuyAds.complete();
  }
}
