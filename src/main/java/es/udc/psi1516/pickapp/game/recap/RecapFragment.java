/*
 * Shows the result screen after a game: a looping loader runs until the presenter reports the
 * server's answer, then the topic image and colours, an experience bar animated across every level
 * gained, and the coins of grammar games appear. RecapPresenter does the work and signals through
 * commands; createActionConsumer reacts by reading the presenter's getters. onFinishInflate builds
 * one thumbnail fragment per saved image file, pairing the files with stored questions by their
 * number. saveViewState and restoreViewState keep only final values, and the topic id sits in the
 * arguments, so a recreated screen shows the end state without sending the game again.
 */
package es.udc.psi1516.pickapp.game.recap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.base.BaseFragmentState;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.game.ImageQuestionFragmentInteraction;
import es.udc.psi1516.pickapp.model.grammar.Grammar;
import es.udc.psi1516.pickapp.model.lesson.Lesson;
import es.udc.psi1516.pickapp.model.question.Question;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.model.user.UserPlayed;
import es.udc.psi1516.pickapp.utils.Constants;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

public class RecapFragment extends BaseFragmentState<BaseView, RecapState, RecapPresenter> {

    /**
     * AnimatorSet.setDuration gives this duration to every child, so each level segment of the bar
     * lasts 850 ms and a game with level-ups takes longer in total.
     */
    private static final long ANIM_DURATION = 850;
    /**
     * Thumbnails 1 to 3 go into the first row, the 4th and later into the second.
     */
    private static final int IMAGES_PER_ROW = 3;

    @BindView(R.id.img_recap_topic) ImageView imgTopic;
    @BindView(R.id.img_recap_bar_bg) ImageView imgBarBg;
    @BindView(R.id.img_recap_bar_fg) ProgressBar progressBar;
    @BindView(R.id.tv_recap_exp_current) TextView tvExpCurrent;
    @BindView(R.id.tv_recap_exp_max) TextView tvExpMax;
    @BindView(R.id.tv_recap_level) TextView tvLevel;
    @BindView(R.id.ll_recap_row1) LinearLayout llRow1;
    @BindView(R.id.ll_recap_row2) LinearLayout llRow2;
    @BindView(R.id.ll_recap_row3) LinearLayout llRow3;
    @BindView(R.id.tv_recap_coins) TextView tvCoins;
    @BindView(R.id.ll_recap_grammar) LinearLayout grammarLayout;
    @BindView(R.id.fl_recap_loading) FrameLayout layoutLoading;
    @BindView(R.id.img_recap_loading) ImageView imgLoading;

    /**
     * Taken from the loading image in onResume; its loop callback is cleared in onPause, loadBase
     * and onFinalDestroy.
     */
    private AnimatedVectorDrawable frameAnimation;

    /**
     * Filled by RECAP_SHOW or by restoreViewState; topic stays null until a result is shown, which
     * saveViewState relies on.
     */
    private Topic topic;
    private int afterExp;
    private int afterLevel;
    private int coins = 0;
    private boolean hasGrammar;
    /**
     * Topic stats from before this game, the start point of the bar animation; it is not part of
     * the saved state.
     */
    private UserPlayed userPlayedBefore;

    @SuppressWarnings("unused")
    public RecapFragment() {
        // Used when the system recreates the fragment; the real flag is read back from the
        // arguments in onCreate.
        this(false);
    }

    /**
     * hasGrammar is kept in the arguments, which the system hands back to a fragment it recreates
     * through the no-argument constructor; onCreate reads it from there.
     */
    public RecapFragment(boolean hasGrammar) {
        this.hasGrammar = hasGrammar;
        Bundle args = new Bundle();
        args.putBoolean("KEY_HAS_GRAMMAR", hasGrammar);
        setArguments(args);
    }

    @Override
    protected RecapPresenter createPresenter() {
        return App.getAppComponent(getContext()).createRecapPresenter();
    }


    @OnClick(R.id.img_recap_close) void goToTopics() {
        getActivity().onBackPressed();
    }

    @Override protected Consumer<Command> createActionConsumer() {
        // The presenter sets its summary and earlier stats before it sends RECAP_SHOW, so the
        // getters here already hold the answer; RECAP_ERROR reads the pair that onError built.
        return command -> {
            switch (command){
                case RECAP_SHOW:
                    this.topic = getPresenter().getTopic();
                    // Kept for a recreated recap, which restores the topic from it.
                    getArguments().putLong("KEY_TOPIC_ID", topic.getId());
                    this.afterExp = getPresenter().getGameSummary().getExp();
                    this.afterLevel = getPresenter().getGameSummary().getLevel();
                    this.userPlayedBefore = getPresenter().getUserPlayedBefore();
                    this.coins = getPresenter().getGameSummary().getCoins();

                    // loadBase runs first so the topic colours are on the bar before the animation
                    // starts and the loader is hidden.
                    loadBase();
                    showExp(afterExp, afterLevel, userPlayedBefore);
                    showCoins(coins);
                    break;
                case RECAP_ERROR:
                    showError(getPresenter().getError().first, getPresenter().getError().second);
                    break;
            }
        };
    }

    @Override protected Consumer<Throwable> createActionError() {
        // Failures of the command stream itself are only logged; the user sees nothing.
        return throwable -> Log.e("RECAP_FRAGMENT", throwable.toString());
    }

    public void showError(int code, String errorMessage) {
        Toast.makeText(getContext(), "Error "+code+": "+errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_recap, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field set by the constructor cannot be trusted here, since a recreated fragment went
        // through the no-argument constructor, which stores false.
        hasGrammar = getArguments().getBoolean("KEY_HAS_GRAMMAR");
        ((ImageQuestionFragmentInteraction) getActivity()).getImageFetcher().clearCache();
        // Starts the network call. Fields are filled only later, when RECAP_SHOW arrives. A recap
        // recreated after its result was shown has sent the game already.
        if (!getArguments().containsKey("KEY_TOPIC_ID"))
            getPresenter().getGameResult(hasGrammar);

    }

    @Override public void onResume() {
        super.onResume();
        // The cast requires the loading image in the layout to hold an AnimatedVectorDrawable.
        frameAnimation = (AnimatedVectorDrawable) imgLoading.getDrawable();
        AnimatedVectorDrawableCompat.registerAnimationCallback(frameAnimation,
                new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        super.onAnimationEnd(drawable);
                        // Restart the loading animation to loop it
                        if(imgLoading != null)
                            imgLoading.post(Objects.requireNonNull(frameAnimation)::start);
                    }
                });
        // Started after the callback is registered, so its first end already triggers the restart.
        frameAnimation.start();
    }

    @Override public void onPause() {
        super.onPause();
        // The loop callback is dropped here; onResume registers it again.
        AnimatedVectorDrawableCompat.clearAnimationCallbacks(frameAnimation);
    }

    @Override
    protected void onFinalDestroy() {
        // The callback that keeps the loader looping is removed here, on pause and in loadBase();
        // clearing again is harmless.
        AnimatedVectorDrawableCompat.clearAnimationCallbacks(frameAnimation);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        File filesDir = getActivity().getFilesDir();
        // Only files whose names begin with "game_" are shown; each name must contain digits, as
        // the sort below parses them to an int.
        File[] files = filesDir.listFiles((file, s) -> s.startsWith("game_"));
        // listFiles gives no order; sorted by number, the files pair with the questions' positions
        Arrays.sort(files, Comparator.comparingInt(f -> Integer.parseInt(f.getName().replaceAll("\\D", ""))));

        // Question images fill the first row, then overflow into the second one
        int current = 0;
        // One transaction clears the old thumbnails and adds the new ones, committed once below.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Thumbnails of an earlier view (restored on a recreate) are removed, so none shows twice
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof ImageQuestionFragment) transaction.remove(fragment);
        }
        for(File f : files){
            // current is post-incremented: the fourth file asks for position 3, then current is 4,
            // and 4 > 3 sends it to row 2.
            Question q = getPresenter().getQuestion(current++);
            // No stored question at that position: the thumbnail is shown as wrong with a fixed
            // placeholder lesson.
            if (q == null) {
                transaction.add(current > IMAGES_PER_ROW ? R.id.ll_recap_row2 : R.id.ll_recap_row1,
                        ImageQuestionFragment.newInstance(false, f.getName(), new Lesson(1L, "Adjectives", 0L, "")));
            }else {
                transaction.add(current > IMAGES_PER_ROW ? R.id.ll_recap_row2 : R.id.ll_recap_row1,
                        ImageQuestionFragment.newInstance(q.isCorrect(), f.getName(), q.getLesson()));
            }
        }
        transaction.commit();

        // Grammar games add their own image files to the third row, paired with the grammar rows
        // in the same way.
        if(hasGrammar){
            files = filesDir.listFiles((file, s) -> s.startsWith("grammar_"));
            Arrays.sort(files, Comparator.comparingInt(f -> Integer.parseInt(f.getName().replaceAll("\\D", ""))));

            current = 0;
            transaction = getFragmentManager().beginTransaction();
            for(File f : files){
                Grammar grammar = getPresenter().getGrammarQuestion(current++);
                if (grammar == null) {
                    transaction.add(R.id.ll_recap_row3,
                            ImageQuestionFragment.newInstance(false, f.getName(), new Lesson(1L, "Adjectives", 0L, "")));
                }else {
                    transaction.add(R.id.ll_recap_row3,
                            ImageQuestionFragment.newInstance(grammar.isCorrect(), f.getName(), grammar.getLesson()));
                }
            }
            transaction.commit();

        }

    }

    @Override protected RecapState saveViewState() {
        // Only final values are saved, so a restored screen shows the end state without replaying
        // the animation. Before the result there is nothing to save; RECAP_SHOW fills the screen.
        if (topic == null) return null;
        return RecapState.create(hasGrammar, coins, afterExp, afterLevel);
    }

    @Override protected void restoreViewState(RecapState state) {
        // Null means nothing was saved before a result existed; the loader stays and RECAP_SHOW
        // fills the screen later.
        if (state == null){
            return;
        }
        hasGrammar = state.hasGrammar();
        coins = state.coins();
        // The id was put into the arguments at RECAP_SHOW; getTopic(long) gives null when the id
        // is not found.
        topic = getPresenter().getTopic(getArguments().getLong("KEY_TOPIC_ID"));

        loadBase();
        showCoins(coins);

        this.afterLevel = state.level();
        this.afterExp = state.exp();

        tvLevel.setText(String.valueOf(afterLevel));

        // Same bar maximum as showExp, but progress is set straight to the final value. Example:
        // level 3 gives a maximum of 3 × LEVEL_RATIO_EXP.
        int maxValue = this.afterLevel * Constants.Game.LEVEL_RATIO_EXP;
        progressBar.setMax(maxValue);
        progressBar.setProgress(afterExp);
        tvExpCurrent.setText(String.valueOf(afterExp));
        tvExpMax.setText(String.valueOf(maxValue));
    }

    /**
     * topic must be set. The background bar takes getColor(true) and the bar fill getColor(false),
     * both multiplied in; clearing the callback stops the loader from restarting once hidden.
     */
    private void loadBase() {
        imgTopic.setImageDrawable(getResources().getDrawable(topic.getImage()));
        imgBarBg.setColorFilter(ContextCompat.getColor(getActivity(), topic.getColor(true)), PorterDuff.Mode.MULTIPLY);
        progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), topic.getColor(false)), PorterDuff.Mode.MULTIPLY);

        layoutLoading.setVisibility(View.GONE);
        AnimatedVectorDrawableCompat.clearAnimationCallbacks(frameAnimation);
    }

    /**
     * Builds one bar segment per level from the earlier level to the new one, each played after
     * the one before, with a text animator alongside. Example: level 2 to 4 gives three segments:
     * earlier exp up to full, level 3 from 0 to full, level 4 from 0 to afterExp.
     */
    private AnimatorSet getExpFullAnimations(ProgressBar view, int maxValue, int afterExp, int afterLevel, UserPlayed userPlayedBefore){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator[] animators = new ObjectAnimator[afterLevel - userPlayedBefore.getLevel() + 1];

        if (afterLevel != userPlayedBefore.getLevel()) {
            // The first segment starts at the earlier exp scaled to this bar's maximum, which is
            // set from the new level.
            animators[0] = ObjectAnimator.ofInt(view, "progress", getNormalizedExp(userPlayedBefore, maxValue), maxValue);
            animatorSet.play(animators[0]).with(getTextViewAnimation(userPlayedBefore.getLevel(), userPlayedBefore.getExp(), Constants.Game.LEVEL_RATIO_EXP * userPlayedBefore.getLevel()));

            // Only levels passed through completely fill from 0 to full; with a single level-up
            // the array holds two animators and this loop does not run.
            for (int i = 1; i < animators.length - 1; i++) {
                int actual = userPlayedBefore.getLevel() + i;
                animators[i] = ObjectAnimator.ofInt(view, "progress", 0, maxValue);
                animatorSet.play(animators[i]).after(animators[i - 1]).with(getTextViewAnimation(actual, 0, Constants.Game.LEVEL_RATIO_EXP * actual));
            }

            // With a single level-up, length − 2 is 0, so the last segment follows the first.
            animators[animators.length - 1] = ObjectAnimator.ofInt(view, "progress", 0, afterExp);
            animatorSet.play(animators[animators.length - 1]).after(animators[animators.length - 2]).with(getTextViewAnimation(afterLevel, 0, afterExp));

        }else{
            // No level change: one animation from the earlier exp to the new exp, with no scaling.
            animatorSet.play(ObjectAnimator.ofInt(view, "progress", userPlayedBefore.getExp(), afterExp))
                    .with(getTextViewAnimation(userPlayedBefore.getLevel(), userPlayedBefore.getExp(), afterExp));
        }

        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(ANIM_DURATION);
        return animatorSet;
    }

    /**
     * Scales the earlier exp by maxValue divided by the earlier level times 150; a float division,
     * truncated to an int at the end.
     */
    private int getNormalizedExp(UserPlayed userPlayedBefore, int maxValue) {
        float ratio = maxValue / (userPlayedBefore.getLevel() * 150.0F);
        return (int) (userPlayedBefore.getExp() * ratio);
    }

    /**
     * On start it writes the level and that level's maximum to the labels; each frame it writes
     * the current value between from and to, so the labels follow the bar segment it plays with.
     */
    private ValueAnimator getTextViewAnimation(int actual, int from, int to){
        ValueAnimator animator = new ValueAnimator();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tvExpMax.setText(String.valueOf(Constants.Game.LEVEL_RATIO_EXP * actual));
                tvLevel.setText(String.valueOf(actual));
            }
        });
        animator.setObjectValues(from, to);
        animator.addUpdateListener(valueAnimator -> {
            tvExpCurrent.setText(String.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
        });
        return animator;
    }

    private void showExp(int afterExp, int afterLevel, UserPlayed userPlayedBefore) {
        // The maximum comes from the level after the game and stays for every segment of the
        // chain.
        int maxValue = afterLevel * Constants.Game.LEVEL_RATIO_EXP;
        progressBar.setMax(maxValue);
        AnimatorSet set = getExpFullAnimations(progressBar, maxValue, afterExp, afterLevel, userPlayedBefore);
        set.start();
    }

    private void showCoins(int coins) {
        // Outside grammar games the coins and grammar section keeps the visibility it has in the
        // layout.
        if (!hasGrammar) {
            return;
        }
        tvCoins.setText(String.valueOf(coins));
        grammarLayout.setVisibility(View.VISIBLE);
    }
}
