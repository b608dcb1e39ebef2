/*
 * Shows the list of topics and lets the user unlock a topic's harder levels. TopicsPresenter
 * supplies the topics, the coins and the unlock call, and sends commands back through the action
 * consumer. A receiver active between onResume and onPause turns two broadcasts into dialogs. The
 * level broadcast stores a topic and level and shows the level dialog, and the later unlock
 * broadcast shows a loading dialog and asks the presenter to unlock that pair. Clicking a row
 * slides its top part away and slides the previously clicked row back, and lastView keeps that row
 * so a successful unlock can redraw its level icons in place.
 */
package es.udc.psi1516.pickapp.topics;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tapadoo.alerter.Alerter;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.adapters.TopicAdapter;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.help.HelpTopicsFragment;
import es.udc.psi1516.pickapp.help.HelpTopicsListener;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.model.topic.TopicLevel;
import es.udc.psi1516.pickapp.views.LevelDialog;
import es.udc.psi1516.pickapp.views.LoadingDialog;

import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.Optional;

public class TopicsFragment extends BaseFragment<BaseView, TopicsPresenter> implements BaseView, AdapterView.OnItemClickListener, HelpTopicsListener {
    /**
     * Set only when help is enabled at inflation; dismissHelp removes it.
     */
    private HelpTopicsFragment helpFragment;

    @BindView(R.id.lv_topics)
    ListView lvTopics;

    /**
     * Row whose top part is currently slid away; updateUnlockedLevel edits its level icons
     * directly.
     */
    private View lastView = null;
    private TopicAdapter adapter = null;
    /**
     * Topic and level from the last level broadcast; the unlock broadcast and updateUnlockedLevel
     * both read them, so the level broadcast must come first.
     */
    private Topic unlockTopic = null;
    private Integer unlockLevel = null;
    /**
     * Loading dialog shown while an unlock request runs; set back to null on success or on any
     * error so it is dismissed only once.
     */
    private Dialog loadDialog = null;

    private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // adapter is null before the first inflation and after onFinalDestroy, so broadcasts
            // arriving then are dropped.
            if (null == adapter)
                return;

            if ("es.ud.psi1516.pickapp.LEVEL_DIALOG".equals(intent.getAction())) {
                // A missing topic id reads as -1 and a missing level as 0; if the adapter finds no
                // topic for the id, no dialog appears and the stored pair stays as it was.
                long topicId = intent.getLongExtra("KEY_TOPIC_ID", -1);
                Optional<Topic> oTopic = adapter.getById(topicId);

                if (oTopic.isPresent()) {
                    unlockTopic = oTopic.get();
                    unlockLevel = intent.getIntExtra("KEY_TOPIC_LEVEL", 0);
                    // The dialog gets the current coin count from the presenter, which is 0 if the
                    // user record is not found.
                    Dialog dialog = new LevelDialog(context, TopicLevel.getLevel(unlockLevel), unlockTopic, getPresenter().getCoins());
                    showDialog(dialog);
                }

            } else if ("es.ud.psi1516.pickapp.UNLOCK_DIALOG".equals(intent.getAction())) {
                loadDialog = new LoadingDialog(context);
                showDialog(loadDialog);
                // Without a stored topic and level there is nothing to unlock, so the loading
                // dialog is closed again at once.
                if (Objects.isNull(unlockTopic) || Objects.isNull(unlockLevel))
                    loadDialog.dismiss();
                else
                    getPresenter().unlockLevel(unlockTopic, unlockLevel);
            }
        }
    };

    /**
     * Shows a dialog without leaving immersive full-screen mode: while FLAG_NOT_FOCUSABLE is set
     * the dialog window does not take focus on show, the immersive flags are then copied onto its
     * decor view, and clearing the flag afterwards lets the dialog take input.
     */
    private void showDialog(Dialog dialog) {
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("es.ud.psi1516.pickapp.LEVEL_DIALOG");
        filter.addAction("es.ud.psi1516.pickapp.UNLOCK_DIALOG");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; paired with onPause,
        // dialogs open only while the fragment is resumed.
        getContext().registerReceiver(dialogReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror the registration in onResume, since unregistering a receiver that is not
        // registered throws.
        getContext().unregisterReceiver(dialogReceiver);
    }

    @Override
    protected void onFinalDestroy() {
        super.onFinalDestroy();
        // The adapter is dropped only here, so it survives view recreation and onFinishInflate
        // reuses it.
        loadDialog = null;
        lastView = null;
        adapter = null;
    }

    @Override
    protected TopicsPresenter createPresenter() {
        return App.getAppComponent(getContext()).createTopicsPresenter();
    }

    @Override
    protected Consumer<Command> createActionConsumer() {
        return command -> {
            switch (command) {
                case UNLOCKED_LEVEL:
                    // The list data is reloaded from the topic store, where the presenter has
                    // already written the unlock, before the row is redrawn.
                    adapter.updateTopics(getPresenter().getTopics());
                    updateUnlockedLevel();
                    if (Objects.nonNull(loadDialog)) {
                        loadDialog.dismiss();
                        loadDialog = null;
                    }
                    break;
                case LOAD_ERROR:
                    // The presenter stores the error pair before sending LOAD_ERROR, so it is read
                    // here rather than passed with the command.
                    Pair<Integer, String> error = getPresenter().getError();
                    showError(error.first, error.second);
                default:
                    break;
            }
        };
    }

    @Override
    protected Consumer<Throwable> createActionError() {
        // Errors thrown inside the command stream itself get the fixed code 8.
        return throwable -> showError(8, "Unexpected error. Please try again later.");
    }

    /**
     * Shows an alert banner titled with the code, e.g. code 5 gives "Error 5", and closes any
     * pending loading dialog.
     */
    private void showError(int errorCode, String errorMessage) {
        Alerter.create(getActivity())
                .enableIconPulse(false)
                .setBackgroundColor(R.color.alert_default_error_background)
                .setTitle("Error " + errorCode)
                .setText(errorMessage)
                .show();

        if (Objects.nonNull(loadDialog)) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_topics, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Keeps the adapter from an earlier view so the list data is not rebuilt on each view
        // recreation.
        if (null == adapter)
            adapter = new TopicAdapter(getActivity(), getPresenter().getTopics());

        lvTopics.setAdapter(adapter);
        lvTopics.setOnItemClickListener(this);

        if (getPresenter().isHelpEnabled()) {
            // The help overlay is added only while the presenter reports help enabled; dismissHelp
            // turns it off for later visits.
            helpFragment = new HelpTopicsFragment(this);
            getChildFragmentManager().beginTransaction().replace(R.id.layout_topics_help_content, helpFragment, "HELP_TOPICS").commit();
        }
    }

    /**
     * Unlocking MEDIUM marks the row's medium icon unlocked and its hard icon unlockable, while
     * unlocking HARD marks the hard icon unlocked. Without a clicked row or a stored topic and
     * level, the whole list is refreshed instead.
     */
    private void updateUnlockedLevel() {
        if (Objects.isNull(lastView) || Objects.isNull(unlockTopic) || Objects.isNull(unlockLevel)) {
            adapter.notifyDataSetChanged();
            return;
        }
        AppCompatImageView level2 = lastView.findViewById(R.id.level_1_item_topic);
        AppCompatImageView level3 = lastView.findViewById(R.id.level_2_item_topic);
        if (unlockLevel == TopicLevel.MEDIUM.getValue()) {
            adapter.setUnlockedLevelView(level2, unlockTopic.getId(), TopicLevel.MEDIUM.getValue());
            adapter.setUnlockableLevelView(level3, unlockTopic.getId(), TopicLevel.HARD.getValue());
        } else if (unlockLevel == TopicLevel.HARD.getValue()) {
            adapter.setUnlockedLevelView(level3, unlockTopic.getId(), TopicLevel.HARD.getValue());
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // vAnim is the row's top part; when its slide-out ends it is set to GONE so it stays
        // hidden.
        final View vAnim = view.findViewById(R.id.ll_item_topic_top);
        Animation slideLeftOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_out);
        slideLeftOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vAnim.setVisibility(View.GONE);
                vAnim.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The previously clicked row gets its top part back: it becomes visible as the slide-in
        // starts and loses transient state when it ends.
        if (Objects.nonNull(lastView)) {
            final View previousView = lastView;
            final View lastAnim = previousView.findViewById(R.id.ll_item_topic_top);
            final Animation slideRigthIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_rigth_in);
            slideRigthIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    lastAnim.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    previousView.setHasTransientState(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            lastAnim.startAnimation(slideRigthIn);
            slideRigthIn.startNow();
        }

        // Transient state keeps the ListView from recycling this row while its top part is hidden;
        // it is released only when another row is clicked and this one slides back.
        view.setHasTransientState(true);
        vAnim.startAnimation(slideLeftOut);
        lastView = view;
    }

    @Override
    public void dismissHelp(String tag) {
        if (Objects.nonNull(helpFragment)) {
            // After the fragment is removed, the presenter stores help as disabled so
            // onFinishInflate skips it next time.
            getChildFragmentManager().beginTransaction().remove(helpFragment).commit();
            getChildFragmentManager().popBackStack();
        }
        getPresenter().disableHelp();
    }

    @Override
    public void clickOnListItem(int index) {
        // index serves both as the visible child position for getChildAt and as the adapter
        // position for the item id.
        View itemView = lvTopics.getChildAt(index);
        lvTopics.performItemClick(itemView, index, lvTopics.getAdapter().getItemId(index));
    }
}
