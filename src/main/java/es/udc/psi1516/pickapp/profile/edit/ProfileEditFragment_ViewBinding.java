/*
 * Binds the views of a profile-edit layout to a ProfileEditFragment and sends clicks on nine of
 * those views to the fragment's methods. The constructor looks up each view by id inside the
 * source view, assigns five of them to fields of the target, and keeps every clickable view in a
 * field of its own. unbind later reads those fields to detach the click listeners and clears every
 * reference. unbind may run only once after construction; a second call throws.
 */
package es.udc.psi1516.pickapp.profile.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.views.profile.ProfileBuyItem;
import es.udc.psi1516.pickapp.views.profile.ProfileEditText;

public class ProfileEditFragment_ViewBinding implements Unbinder {
    /**
     * Needed by unbind to clear the fragment's fields; unbind sets it to null, so it also marks
     * whether unbinding has already happened.
     */
    private ProfileEditFragment target;

    /**
     * Each of these view fields holds one clickable view only so that unbind can remove its
     * listener; nothing else reads them.
     */
    private View view2131230792;

    private View view2131230797;

    private View view2131230869;

    private View view2131230856;

    private View view2131230857;

    private View view2131230859;

    private View view2131230858;

    private View view2131230867;

    private View view2131230868;

    public ProfileEditFragment_ViewBinding(final ProfileEditFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing from the layout or the view is not of
        // the given class, and the quoted text names the field in that failure message.
        target.etName = Utils.findRequiredViewAsType(source, R.id.fragment_profile_et_name, "field 'etName'", ProfileEditText.class);
        target.itemBuyAds = Utils.findRequiredViewAsType(source, R.id.fragment_profile_buy_ads, "field 'itemBuyAds'", ProfileBuyItem.class);
        // This view is both stored in a fragment field and given a click handler, so the
        // description names both uses.
        view = Utils.findRequiredView(source, R.id.fragment_profile_edit_help_disable, "field 'helpDisableIcon' and method 'disableHelp'");
        target.helpDisableIcon = view;
        view2131230797 = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap calls
        // disableHelp once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disableHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_profile_edit_help_enable, "field 'helpEnableIcon' and method 'enableHelp'");
        target.helpEnableIcon = view;
        view2131230792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enableHelp();
            }
        });
        target.tvHelpEnabled = Utils.findRequiredViewAsType(source, R.id.fragment_profile_edit_help_text, "field 'tvHelpEnabled'", TextView.class);
        // The close view gets no fragment field, only a listener, so the field below is the only
        // reference unbind has to it.
        view = Utils.findRequiredView(source, R.id.profile_edit_close, "method 'clickClose'");
        view2131230869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_profile_edit_sign_out, "method 'clickSignOut'");
        view2131230867 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSignOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_profile_about_contact, "method 'openContact'");
        view2131230856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openContact();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_profile_about_authors, "method 'openAuthors'");
        view2131230857 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAuthors();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_profile_about_licenses, "method 'openLicenses'");
        view2131230859 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openLicenses();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_profile_about_privacy, "method 'openPrivacy'");
        view2131230858 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPrivacy();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_profile_about_terms, "method 'openTerms'");
        view2131230868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTerms();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileEditFragment target = this.target;
        // Prevents clearing twice; after the first unbind, target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the field before anything else means a later call hits the guard above, even if
        // clearing fails partway.
        this.target = null;

        target.etName = null;
        target.itemBuyAds = null;
        target.helpDisableIcon = null;
        target.helpEnableIcon = null;
        target.tvHelpEnabled = null;

        // Each anonymous listener captures the fragment, so removing it stops the views from
        // keeping the fragment reachable after unbind.
        view2131230797.setOnClickListener(null);
        view2131230797 = null;
        view2131230792.setOnClickListener(null);
        view2131230792 = null;
        view2131230869.setOnClickListener(null);
        view2131230869 = null;
        view2131230867.setOnClickListener(null);
        view2131230867 = null;
        view2131230856.setOnClickListener(null);
        view2131230856 = null;
        view2131230857.setOnClickListener(null);
        view2131230857 = null;
        view2131230859.setOnClickListener(null);
        view2131230859 = null;
        view2131230858.setOnClickListener(null);
        view2131230858 = null;
        view2131230868.setOnClickListener(null);
        view2131230868 = null;
    }
}
