/*
 * Shows a looping loading animation while a game for one topic and level is fetched, then moves on
 * to the question screen or back to the topics screen. onCreate reads topicId and level from the
 * arguments, may start an ad fetch, and asks LoadGamePresenter for the game. The presenter answers
 * with Commands, which the consumer from createActionConsumer turns into navigation; on LOAD_ERROR
 * it first reads the presenter's error pair for the alert. onResume and onPause add and remove the
 * callback that keeps the animation running.
 */
package es.udc.psi1516.pickapp.game.load;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tapadoo.alerter.Alerter;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.ads.EndGameAdManager;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public class LoadGameFragment
        extends BaseFragment<BaseView, LoadGamePresenter> implements BaseView {

    /**
     * Copied from the arguments in onCreate, so they hold the right values also after the fragment
     * is recreated.
     */
    long topicId;
    int level;

    public LoadGameFragment() {
        this(0, 0);
    }

    /**
     * topicId and level are kept in the arguments, which the system hands back to a fragment it
     * recreates through the no-argument constructor; onCreate reads them from there.
     */
    public LoadGameFragment(long topicId, int level) {
        super();
        this.topicId = topicId;
        this.level = level;
        Bundle args = new Bundle();
        args.putLong("KEY_TOPIC_ID", topicId);
        args.putInt("KEY_TOPIC_LEVEL", level);
        setArguments(args);
    }

    @BindView(R.id.img_load_loading)
    ImageView imgLoading;

    @Override
    protected LoadGamePresenter createPresenter() {
        return App.getAppComponent(getContext())
                .createLoadGamePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getArguments().getLong("KEY_TOPIC_ID");
        level = getArguments().getInt("KEY_TOPIC_LEVEL");

        // The ad is fetched here, while loading, unless the user has turned ads off; if there is
        // no ad manager, this step is skipped.
        if (getPresenter().shouldShowAd()) {
            EndGameAdManager adManager = App.getEndGameAdManager();
            if (Objects.nonNull(adManager)) adManager.fetchAd();
        }
        // The request runs off the main thread; its result arrives later as a Command through
        // createActionConsumer.
        getPresenter().getGame(topicId, level);
    }

    @Override
    protected Consumer<Command> createActionConsumer() {
        return command -> {
            switch (command) {
                case LOAD_START:
                    startGame();
                    break;
                case LOAD_ERROR:
                    // The presenter stores its error pair before sending LOAD_ERROR, so first is
                    // the code shown in the title, e.g. "Error 5", and second is the message.
                    showError(getPresenter().getError().first,
                            getPresenter().getError().second);
                    exitLoad();
                    break;
                case LOAD_EXIT:
                    exitLoad();
                    break;
            }
        };
    }

    @Override
    protected Consumer<Throwable> createActionError() {
        return throwable -> {
            // Stream failures that reach this handler show the same code 6 text the presenter uses
            // for unknown errors, then leave the screen.
            showError(6, "Unexpected error. Please try again later.");
            exitLoad();
        };
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_load, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onFinalDestroy() {
        // Clearing the view stops the animation loop callback from posting further restarts.
        imgLoading = null;
    }

    public void showError(int code, String message) {
        Alerter.create(getActivity())
                .enableIconPulse(false).setBackgroundColor(R.color.alert_default_error_background)
                .setTitle("Error " + code).setText(message).show();
    }

    public void exitLoad() {
        navigateTo("TOPICS_SCREEN", null);
    }

    public void startGame() {
        navigateTo("QUESTION_SCREEN", null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the layout's image to be an animated vector; any other drawable throws
        // ClassCastException here.
        AnimatedVectorDrawable ad = (AnimatedVectorDrawable) imgLoading.getDrawable();
        // Each time the animation ends, a restart is posted to the view's queue. This keeps it
        // looping until the screen pauses or imgLoading is cleared.
        AnimatedVectorDrawableCompat.registerAnimationCallback(ad, new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                if (imgLoading != null)
                    imgLoading.post(ad::start);
            }
        });
        ad.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loop callback is dropped here; onResume registers it again.
        AnimatedVectorDrawableCompat.clearAnimationCallbacks(imgLoading.getDrawable());
    }
}
