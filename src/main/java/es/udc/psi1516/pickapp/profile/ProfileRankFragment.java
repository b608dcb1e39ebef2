/*
 * Shows the user's ranks per topic in a list and opens a rank dialog for a tapped topic.
 * createView binds the RecyclerView and attaches an adapter obtained from the presenter. A tap
 * shows a loading dialog and asks the presenter for that topic's ranks. The action consumer
 * handles the resulting commands: RANK_SHOW builds a RankDialog from the presenter's stored
 * response, and LOAD_ERROR shows an alert with the stored error; both close the loading dialog.
 */
package es.udc.psi1516.pickapp.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tapadoo.alerter.Alerter;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.adapters.ListItemFragmentView;
import es.udc.psi1516.pickapp.adapters.RankRecyclerAdapter;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.exceptions.TopicNotFoundException;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.model.user.UserRankResponse;
import es.udc.psi1516.pickapp.model.user.UserTopicRank;
import es.udc.psi1516.pickapp.utils.Helper;
import es.udc.psi1516.pickapp.views.LoadingDialog;
import es.udc.psi1516.pickapp.views.RankDialog;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public class ProfileRankFragment extends BaseFragment<BaseView, ProfileRankPresenter> implements ListItemFragmentView {

    @BindView(R.id.lv_profile_ranks) RecyclerView lvRanks;

    private RankRecyclerAdapter rankAdapter;
    private LoadingDialog loadDialog;


    // Methods from BaseFragment.
    @Override
    protected ProfileRankPresenter createPresenter() {
        return App.getAppComponent(getActivity().getApplicationContext()).createProfileRankPresenter();
    }

    @Override
    protected Consumer<Command> createActionConsumer() {
        // Consumer.accept is declared to throw Exception, which lets showRank's checked
        // TopicNotFoundException leave this lambda; any other command is ignored.
        return command -> {
            switch (command){
                case RANK_SHOW:
                    showRank();
                    break;
                case LOAD_ERROR:
                    // getError() returns a pair whose first value is the code and whose second is
                    // the description.
                    showError(getPresenter().getError().first,getPresenter().getError().second);
                    exitLoad();
                    break;
            }
        };
    }

    @Override
    protected Consumer<Throwable> createActionError() {
        return throwable -> showError(6, "Unexpected error. Please try again later.");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_profile_rank, container, false);
        ButterKnife.bind(this, view);

        // The adapter is created only once, so a recreated view reattaches the same adapter.
        if(rankAdapter == null){
            rankAdapter = getPresenter().getRanksAdapter(getContext(),this);
        }
        // Fixed size tells RecyclerView that its own size does not change with the adapter's
        // contents.
        lvRanks.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lvRanks.setLayoutManager(layoutManager);

        lvRanks.setAdapter(rankAdapter);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onItemClickListener(int position) {
        // The loading dialog is kept in a field so exitLoad can dismiss it when a result or an
        // error arrives.
        loadDialog = new LoadingDialog(getActivity());
        Helper.showDialog(loadDialog);
        UserTopicRank utr = rankAdapter.getItem(position);
        getPresenter().getRanksByTopic(utr.getTopic().getId());
    }


    private void showRank() throws TopicNotFoundException {
        UserRankResponse urr = getPresenter().getUserRankResponse();
        Topic t = getPresenter().getTopic(urr.getTopicId());
         RankDialog rd = new RankDialog(getActivity(),t,urr);
        exitLoad();
        Helper.showDialog(rd);
    }

    private void showError(int code, String description){
        Alerter.create(getActivity())
                .enableIconPulse(false)
                .setBackgroundColor(R.color.alert_default_error_background)
                .setTitle("Error "+ code)
                .setText(description)
                .show();
    }

    private void exitLoad(){
        // The null check makes repeated calls harmless, and clearing the field stops a dismissed
        // dialog from being dismissed again.
        if(Objects.nonNull(loadDialog)){
            loadDialog.dismiss();
            loadDialog = null;
        }
    }
}
