/*
 * Plays one round of questions. Each question shows its text and an optional image or audio clip,
 * reveals three answer buttons after a two-second lead-in, and runs a 15-second countdown. A
 * question ends on an answer click or when the timer runs out. finishQuestion then saves the
 * result with the seconds left, marks the buttons and saves a screenshot, and two seconds later
 * newQuestion loads the next one. Delayed steps go through mHandler, with mRunnable holding the
 * latest one. currentQuestion indexes the presenter's questions, and the screen moves to the
 * finish screen once all have been shown.
 */
package es.udc.psi1516.pickapp.game.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.model.question.Answer;
import es.udc.psi1516.pickapp.model.question.Media;
import es.udc.psi1516.pickapp.model.question.Question;
import es.udc.psi1516.pickapp.network.FileManager;
import es.udc.psi1516.pickapp.utils.Constants;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QuestionFragment extends BaseFragment<BaseView, QuestionPresenter> implements View.OnClickListener, BaseView {

    @BindView(R.id.tv_question) TextView tvQuestion;
    @BindView(R.id.tv_timer) TextView tvTimer;
    @BindView(R.id.img_question) ImageView imgQuestion;
    @BindView(R.id.img_question_bg) ImageView imgBg;
    @BindView(R.id.btn_ans1) Button btnAns1;
    @BindView(R.id.btn_ans2) Button btnAns2;
    @BindView(R.id.btn_ans3) Button btnAns3;

    @BindView(R.id.frame_question_activity) FrameLayout layout;

    // Delayed action posted to mHandler
    private Runnable mRunnable;

    // Default timer text color
    private int TEXT_COLOR = 0;

    private Handler mHandler = new android.os.Handler();
    /**
     * Keeps the first question from loading twice if the view is created again; the field outlives
     * the view.
     */
    private boolean init = false;

    private MediaPlayer mediaPlayer = null;

    /**
     * Counts down 15 seconds with a tick each second; it is started in prepareFinished and
     * cancelled on a click or in onFinalDestroy.
     */
    CountDownTimer timer = new CountDownTimer(15000, 1000) {

        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 5999 ms shows as 5.
            int cnt = (int)millisUntilFinished / 1000;
            tvTimer.setText(String.valueOf(cnt));

            // At six seconds left the number starts to shine as a warning.
            if(cnt == 6) {
                Animation shine = AnimationUtils.loadAnimation(getContext(), R.anim.shine);
                tvTimer.startAnimation(shine);
            }
        }

        @SuppressLint("SetTextI18n")
        public void onFinish() {
            onTimerFinish();
        }
    };

    private int currentQuestion = 0;

    @Override
    protected QuestionPresenter createPresenter() {
        return App.getAppComponent(getContext()).createQuestionPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Kept so newQuestion can restore the timer color after a timeout has turned it red.
        TEXT_COLOR = getActivity().getResources().getColor(R.color.accentSecondaryText);

        View view = inflater.inflate(R.layout.fragment_question, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        if (!init) {
            init = true;
            newQuestion();
        }
    }

    @Override
    protected void onFinalDestroy() {
        super.onFinalDestroy();
        // Stop timer
        timer.cancel();
        timer = null;

        if (mRunnable != null) {
            // Drops the pending delayed step so it cannot touch the views after destruction.
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }

        mHandler = null;

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop music
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // The play icon set next means a tap on the image will prepare and start the audio
            // again.
            mediaPlayer.stop();
            ((AppCompatImageView) imgQuestion).setImageResource(R.drawable.ic_media_play);
        }
    }

    /*************************** Question methods *******************************/

    private void onTimerFinish() {
        // Writing 0 first makes finishQuestion record zero seconds left, since it reads the time
        // from this text.
        tvTimer.setText("0");
        tvTimer.clearAnimation();
        tvTimer.setTextColor(getResources().getColor(R.color.timer_error));
        // No button is passed, so finishQuestion colors no answers on a timeout.
        finishQuestion(false, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ans1:
            case R.id.btn_ans2:
            case R.id.btn_ans3:
                // setAnswers stores each answer's correctness as a Boolean tag on its button.
                boolean correct = (boolean) view.getTag();
                // Stop timer
                timer.cancel();
                finishQuestion(correct, view);
                break;
        }
    }

    /**
     * Ends the current question. currentQuestion - 1 is the index just shown, because newQuestion
     * increments after fetching; e.g. the first question is saved as index 0. The time saved is
     * parsed from the timer text, so it is the whole seconds left.
     */
    public void finishQuestion(boolean correct, View v) {
        // Save the result
        getPresenter().saveResult(currentQuestion - 1, correct, Float.parseFloat(tvTimer.getText().toString()));

        // Deactivate listeners
        btnAns1.setOnClickListener(null);
        btnAns2.setOnClickListener(null);
        btnAns3.setOnClickListener(null);

        // Manage colors of buttons
        if (v != null) {
            if (correct)
                v.setBackgroundResource(R.drawable.bg_btn_green);
            else {
                v.setBackgroundResource(R.drawable.bg_btn_red);
                // On a wrong answer, every button tagged correct turns green, showing the right
                // one.
                if ((boolean) btnAns1.getTag())
                    btnAns1.setBackgroundResource(R.drawable.bg_btn_green);
                if ((boolean) btnAns2.getTag())
                    btnAns2.setBackgroundResource(R.drawable.bg_btn_green);
                if ((boolean) btnAns3.getTag())
                    btnAns3.setBackgroundResource(R.drawable.bg_btn_green);
            }
        }

        // Stop music
        if (mediaPlayer != null) {
            // The player is released here, so the next question's loadAudio starts with none.
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Stop timer shine
        tvTimer.clearAnimation();

        // Hides the background that newQuestion shows and animates again for the next lead-in.
        imgBg.setVisibility(View.INVISIBLE);
        imgBg.clearAnimation();

        // Captured after the buttons are colored, so the image shows the answered state.
        saveScreenshot();

        mRunnable = () -> {
            newQuestion(); // New question
            btnAns1.setBackgroundResource(R.drawable.bg_btn_purp);
            btnAns2.setBackgroundResource(R.drawable.bg_btn_purp);
            btnAns3.setBackgroundResource(R.drawable.bg_btn_purp);
        };
        // Two seconds later the next question loads and the buttons go back to their default
        // background.
        mHandler.postDelayed(mRunnable, 2000);
    }

    /**
     * Counter for screenshot file names: game_0.png, game_1.png and so on, in the app's private
     * storage.
     */
    int index = 0;
    private void saveScreenshot() {
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache(true);
        // The bitmap is taken before the cache is turned off; the compression and file write then
        // run on a separate thread.
        Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);

        new Thread(() -> {
            String file_name = "game_" + index++ + ".png";
            try {
                FileOutputStream out = getContext().openFileOutput(file_name, Context.MODE_PRIVATE);
                // PNG is lossless, so the quality argument 0 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
                out.close();
            } catch (Exception e){
                e.printStackTrace();
            }
        }).start();
    }

    @SuppressLint("SetTextI18n")
    public void newQuestion() {
        // When every question has been shown, e.g. currentQuestion 10 of 10, the screen moves to
        // the finish screen instead.
        if (currentQuestion == getPresenter().getNumberQuestions())
            navigateTo("FINISH_QUESTION_SCREEN", null);
        else {
            // New question
            tvTimer.setTextColor(TEXT_COLOR); // Restore color

            Animation grow = AnimationUtils.loadAnimation(getContext(), R.anim.grow_vertical);

            imgBg.setVisibility(View.VISIBLE);
            imgBg.startAnimation(grow);

            tvTimer.setText(String.valueOf(Constants.QUESTION_TIME));
            // The post-increment passes the current index and leaves currentQuestion pointing at
            // the next one.
            setQuestion(getPresenter().getQuestion(currentQuestion++)); // Load question
        }
    }

    @SuppressLint("SetTextI18n")
    public void setQuestion(Question question) {
        // A null question leaves the screen as it is and starts no timer.
        if (question == null) return;

        // Hide answers and clear old listeners
        btnAns1.setVisibility(View.INVISIBLE);
        btnAns2.setVisibility(View.INVISIBLE);
        btnAns3.setVisibility(View.INVISIBLE);

        imgQuestion.setOnClickListener(null);
        imgQuestion.setOnLongClickListener(null);
        // Clears what the previous question left on the image, including its click listeners.
        imgQuestion.setImageBitmap(null);

        // Set the image of the question
        if (question.getMedia() != null) {
            // Media whose download failed shows the cancel icon instead of content.
            if (!question.getMedia().isDownloaded())
                ((AppCompatImageView) imgQuestion).setImageResource(R.drawable.ic_cancel);
            else if (question.getMedia().getType() == Media.Type.IMAGE)
                Picasso.with(getActivity().getApplicationContext()) // Image loading
                        .load(new File(FileManager.getFilePath(getActivity().getApplicationContext(),
                                question.getMedia().getFile())))
                        .error(R.drawable.ic_cancel)
                        .into(imgQuestion);
            else if (question.getMedia().getType() == Media.Type.AUDIO) {
                loadAudio(question.getMedia());
            }
            // Long click shows the media license
            if (!question.getMedia().getLicense().trim().isEmpty())
                imgQuestion.setOnLongClickListener(view -> {
                    Toast.makeText(getContext(), question.getMedia().getLicense(), Toast.LENGTH_LONG).show();
                    return true;
                });
        }

        mRunnable = () -> {
            setAnswers(question);
            prepareFinished();
        };
        // The two-second delay is the lead-in: the answers appear and the countdown starts only
        // after it.
        mHandler.postDelayed(mRunnable, 2000);

        tvQuestion.setText(getText(question.getText()));
    }

    public void prepareFinished() { // Finish cinematic
        Animation empty = AnimationUtils.loadAnimation(getContext(), R.anim.empty_vertical);
        // Runs the empty animation on the background as the answers appear.
        imgBg.startAnimation(empty);
        empty.startNow();
        // Starting the timer here, not in newQuestion, keeps the lead-in out of the counted time.
        timer.start();
    }

    private void loadAudio(Media media) {
        // A player left over from an earlier question is stopped and released before a new one is
        // made.
        if (mediaPlayer != null) {
            Log.e("QuestionFragment", "Unreleased media player!");
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        File file = new File(FileManager.getFilePath(getActivity().getApplicationContext(),
                media.getFile()));
        // MediaPlayer.create returns a prepared player, or null if the file cannot be opened.
        mediaPlayer = MediaPlayer.create(getActivity().getApplicationContext(), Uri.fromFile(file));

        AppCompatImageView imgQuestion = (AppCompatImageView) this.imgQuestion;
        // A file the platform cannot open or decode gives no player; it shows as missing media.
        if (mediaPlayer == null) {
            imgQuestion.setImageResource(R.drawable.ic_cancel);
            return;
        }

        imgQuestion.setImageResource(R.drawable.ic_media_stop);
        this.imgQuestion.setOnClickListener(view -> { // Click listener for play/stop
            if (mediaPlayer == null)
                return;
            // A stopped player must be prepared again before start, so the replay path calls
            // prepare first; if that fails, the click does nothing.
            if (mediaPlayer.isPlaying()) { // Playing
                mediaPlayer.stop();
                imgQuestion.setImageResource(R.drawable.ic_media_play);
            } else { // Not playing
                try {
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    imgQuestion.setImageResource(R.drawable.ic_media_stop);
                } catch (IOException ignored) { }
            }
        });

        // Stopping on completion puts the player in the stopped state the click handler expects,
        // so the next tap prepares and plays it again.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.stop();
            ((AppCompatImageView) this.imgQuestion).setImageResource(R.drawable.ic_media_play);
        });
        // Playback starts right away, matching the stop icon set above.
        mediaPlayer.start();
    }

    /**
     * Expects at least three answers; the first three fill the buttons in order.
     */
    private void setAnswers(Question question) {
        // Set texts of buttons
        btnAns1.setText(getText(question.getAnswers().get(0).getText()));
        btnAns1.setTag(question.getAnswers().get(0).isCorrect());
        btnAns2.setText(getText(question.getAnswers().get(1).getText()));
        btnAns2.setTag(question.getAnswers().get(1).isCorrect());
        btnAns3.setText(getText(question.getAnswers().get(2).getText()));
        btnAns3.setTag(question.getAnswers().get(2).isCorrect());

        // Set listener
        btnAns1.setOnClickListener(this);
        btnAns2.setOnClickListener(this);
        btnAns3.setOnClickListener(this);

        btnAns1.setVisibility(View.VISIBLE);
        btnAns2.setVisibility(View.VISIBLE);
        btnAns3.setVisibility(View.VISIBLE);
    }

    private Spanned getText(String text) {
        // Square brackets become bold and text between # marks becomes italic, e.g. "[Pick] #one#"
        // renders Pick in bold and one in italic. Because .* is greedy, a single italic span
        // covers everything from the first to the last # on a line.
        return Html.fromHtml(text.replace("[", "<b>").replace("]", "</b>").replaceAll("#(.*)#", "<i>$1</i>"));
    }

    @Override
    protected Consumer<Command> createActionConsumer() {
        return null;
    }

    @Override
    protected Consumer<Throwable> createActionError() {
        return null;
    }
}
