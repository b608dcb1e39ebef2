/*
 * Shows the user's name and picture above a content area with three tabs for the info, grammar and
 * rank sections. The presenter comes from the app component. onFinishInflate puts a
 * ProfileInfoFragment into the content area and then fills the header from the presenter's user.
 * Each tab click leaves only its own label visible and passes a destination key to navigateTo. The
 * edit icon sends its own key in the same way.
 */
package es.udc.psi1516.pickapp.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.model.user.User;
import es.udc.psi1516.pickapp.network.FileManager;

import io.reactivex.functions.Consumer;

import java.io.File;

public class ProfileFragment extends BaseFragment<BaseView, ProfilePresenter> implements BaseView {

    @BindView(R.id.profile_img_edit)
    ImageView imgEdit;

    @BindView(R.id.profile_layout_content)
    LinearLayout infoLayout;

    @BindView(R.id.profile_name)
    TextView tvName;

    @BindView(R.id.profile_img_user)
    CircleImageView imgUser;

    @BindView(R.id.tab_profile_info)
    ImageView tabInfo;

    @BindView(R.id.tab_profile_grammar)
    ImageView tabGrammar;

    @BindView(R.id.tab_profile_rank)
    ImageView tabRank;

    @BindView(R.id.tv_profile_info)
    TextView tvInfo;

    @BindView(R.id.tv_profile_grammar)
    TextView tvGrammar;

    @BindView(R.id.tv_profile_rank)
    TextView tvRank;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller adds the view. Binding here fills every @BindView
        // field from this layout.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return App.getAppComponent(getActivity().getApplicationContext()).createProfilePresenter();
    }

    @Override
    protected Consumer<Command> createActionConsumer() {
        // No command consumer and no error consumer are supplied for this screen.
        return null;
    }

    @Override
    protected Consumer<Throwable> createActionError() {
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A ProfileInfoFragment is added to infoLayout unless a recreated view gets its tab back.
        // updateProfileInfo runs after the views are bound, so the header fields are available.
        if (getFragmentManager().findFragmentById(infoLayout.getId()) == null)
            getFragmentManager().beginTransaction().add(infoLayout.getId(), new ProfileInfoFragment()).commit();
        updateProfileInfo();
    }

    @OnClick(R.id.tab_profile_info)
    void clickTabInfo() {
        // Exactly one of the three labels stays visible, which marks the selected tab.
        tvInfo.setVisibility(View.VISIBLE);
        tvGrammar.setVisibility(View.GONE);
        tvRank.setVisibility(View.GONE);
        tabGrammar.requestLayout();
        // The key string is the only link to the destination. A null second argument is sent, as
        // on every tab.
        navigateTo("PROFILE_INFO", null);
    }

    @OnClick(R.id.tab_profile_grammar)
    void clickTabGrammar() {
        tvInfo.setVisibility(View.GONE);
        tvRank.setVisibility(View.GONE);
        tvGrammar.setVisibility(View.VISIBLE);
        tabGrammar.requestLayout();
        navigateTo("PROFILE_GRAMMAR", null);
    }

    @OnClick(R.id.tab_profile_rank)
    void clickTabRank() {
        tvInfo.setVisibility(View.GONE);
        tvRank.setVisibility(View.VISIBLE);
        tvGrammar.setVisibility(View.GONE);
        tabGrammar.requestLayout();
        navigateTo("PROFILE_RANK", null);
    }

    @OnClick(R.id.profile_img_edit)
    void clickManageProfile() {
        navigateTo("PROFILE_EDIT", null);
    }

    public void updateProfileInfo() {
        // If the user is null, the name and picture are left as they were.
        User user = getPresenter().getUser();
        if (user != null) {
            tvName.setText(user.getName());
            // The picture is loaded from a local file whose path FileManager builds from the name
            // it derives from user.getPicture(). account_default_0 shows while the image loads,
            // and ic_cancel shows if loading fails.
            File file = new File(FileManager.getFilePath(getActivity().getApplicationContext(), FileManager.getFileName(user.getPicture())));
            Picasso.with(getActivity().getApplicationContext()).load(file).error(R.drawable.ic_cancel)
                    .placeholder(R.drawable.account_default_0).into(imgUser);
        }
    }
}
