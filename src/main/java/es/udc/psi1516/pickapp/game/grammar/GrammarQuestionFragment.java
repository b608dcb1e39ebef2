/*
 * Runs the grammar quiz one question at a time from GrammarQuestionPresenter. Each question is
 * laid out as a sentence in a flow layout, with a blank view wherever a text part is "*", and
 * above it a shuffled pool of the correct and wrong words. Tapping a word fills the selected blank
 * and moves the selection on, and tapping a blank selects it. The next or finish button grades
 * every blank, saves a screenshot and the result, and advances the indicator. TIME_WAIT_NEXT ms
 * later newQuestion shows the next question, or opens the finish screen once every question has
 * been used.
 */
package es.udc.psi1516.pickapp.game.grammar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.help.HelpCloseListener;
import es.udc.psi1516.pickapp.help.HelpGrammarFragment;
import es.udc.psi1516.pickapp.model.grammar.RawGrammar;
import es.udc.psi1516.pickapp.utils.Helper;
import es.udc.psi1516.pickapp.views.GrammarBlankView;
import es.udc.psi1516.pickapp.views.GrammarItemView;
import es.udc.psi1516.pickapp.views.QuestionIndicator;

import io.reactivex.functions.Consumer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class GrammarQuestionFragment extends BaseFragment<BaseView, GrammarQuestionPresenter> implements HelpCloseListener {

    @BindView(R.id.flowlayout_fragment_grammar)
    FlowLayout layout;

    @BindView(R.id.flowlayout_fragment_grammar_options)
    FlowLayout layoutOptions;

    @BindView(R.id.tv_fragment_grammar_correct)
    TextView tvCorrect;

    @BindView(R.id.btn_fragment_grammar_next)
    Button btnNext;

    @BindView(R.id.btn_fragment_grammar_finish)
    Button btnFinish;

    @BindView(R.id.question_grammar_content)
    LinearLayout contentLayout;

    private HelpGrammarFragment helpFragment;

    private Handler mHandler = new Handler();
    private Runnable mRunnable = null;
    private RawGrammar question = null;
    private int currentQuestion = 0;
    /**
     * Makes the first newQuestion call happen only on the first onFinishInflate, so a later call
     * does not skip past the question in progress.
     */
    private Boolean init = false;

    /**
     * Blanks in sentence order, so blanks.get(i) is graded against correctWords[i].
     */
    private List<GrammarBlankView> blanks;
    /**
     * The blank that the next word tap fills; it is shown disabled to mark it as selected. It is
     * null after grading, which makes further word taps do nothing.
     */
    private GrammarBlankView tvBlankSelected = null;
    /**
     * The sentence with each blank replaced by its correct word, shown in tvCorrect as the answer.
     */
    private String sentence = null;

    /**
     * Delay in milliseconds between grading and showing the next question.
     */
    public static final int TIME_WAIT_NEXT = 1500;

    private QuestionIndicator indicator = null;

    @Override
    protected GrammarQuestionPresenter createPresenter() {
        return App.getAppComponent(getContext()).createGrammarQuestionPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_grammar_question, container, false);
        ButterKnife.bind(this, view);
        // The indicator is sized to the question count, and nextItem is called once per graded
        // question.
        indicator = QuestionIndicator.newInstance(getPresenter().getNumberQuestions());
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.ll_fragment_grammar_question_indicator, indicator).commit();
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!init) {
            init = true;
            newQuestion();
        }

        // Help is shown only while its preference is enabled; dismissHelp turns it off for later
        // visits.
        if (getPresenter().isHelpEnabled()) {
            helpFragment = new HelpGrammarFragment(this);
            getChildFragmentManager().beginTransaction().replace(R.id.question_grammar_help_content, helpFragment, "HELP_GRAMMAR").commit();
        }
    }

    @Override
    protected Consumer<Command> createActionConsumer() {
        return null;
    }

    @Override
    protected Consumer<Throwable> createActionError() {
        return null;
    }

    @Override
    protected void onFinalDestroy() {
        super.onFinalDestroy();
        // Cancels a pending delayed newQuestion so that it cannot run after the fragment is torn
        // down.
        if(mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
        mHandler = null;
        question = null;
    }

    @OnClick({R.id.btn_fragment_grammar_next, R.id.btn_fragment_grammar_finish})
    public void onButtonClick(View view) {
        // Disabling the pressed button prevents a second grading of the same question; newQuestion
        // re-enables the button it shows.
        view.setEnabled(false);
        onButtonPressed();
    }

    private void newQuestion() {
        // Example with 5 questions: the fifth call leaves currentQuestion at 5 and shows the
        // finish button, so the call made after grading it navigates away.
        if (currentQuestion == getPresenter().getNumberQuestions()) {
            Bundle args = new Bundle();
            args.putBoolean("KEY_HAS_GRAMMAR", true);
            navigateTo("FINISH_GAME_SCREEN", args);
            return;
        }
        // The post-increment leaves currentQuestion as the 1-based number of the shown question,
        // which is why onButtonPressed saves index currentQuestion - 1.
        question = getPresenter().getGrammarQuestion(currentQuestion++);
        if(question == null) return;
        clearLayouts();
        List<String> words = new ArrayList<>();
        words.addAll(Arrays.asList(question.getCorrectWords()));
        words.addAll(Arrays.asList(question.getWrongWords()));
        // Shuffling keeps a word's place in the pool from revealing whether it is correct or which
        // blank it belongs to.
        Collections.shuffle(words);
        createItems(words);
        blanks = new ArrayList<>(question.getCorrectWords().length);
        int currentIndex = 0;
        StringBuilder sb = new StringBuilder();
        for(String part: question.getTextParts()) {
            // currentIndex counts blanks, so the nth "*" takes correctWords[n] both for grading
            // and for the answer sentence.
            if("*".equals(part)) {
                GrammarBlankView view = new GrammarBlankView(getActivity());
                view.setOnClickListener((v) -> clickBlank(v));
                blanks.add(view);
                layout.addView(view);
                // The first blank starts out selected, so the first tap on a word fills it.
                if(currentIndex == 0){
                    tvBlankSelected = view;
                    view.setEnabled(false);
                }
                sb.append(question.getCorrectWords()[currentIndex]);
                currentIndex++;
            } else {
                // Each word gets its own view so the FlowLayout can wrap the sentence between
                // words.
                String[] texts = part.split(" ");
                for(String text: texts)
                    layout.addView(getTextView(text, R.color.white, 24, 0));
                sb.append(part);
            }
        }
        sentence = sb.toString();
        tvCorrect.setText(String.format("%s ", Html.fromHtml(sentence)));
        // On the last question the finish button replaces next; both buttons lead to
        // onButtonPressed.
        if (currentQuestion == getPresenter().getNumberQuestions()) {
            btnNext.setVisibility(View.GONE);
            btnFinish.setVisibility(View.VISIBLE);
            btnFinish.setEnabled(true);
        } else {
            btnNext.setVisibility(View.VISIBLE);
            btnFinish.setVisibility(View.GONE);
            btnNext.setEnabled(true);
        }
    }

    private void clearLayouts() {
        layout.removeAllViews();
        layoutOptions.removeAllViews();
        layoutOptions.setVisibility(View.VISIBLE);
        tvCorrect.setText(null);
        tvCorrect.setVisibility(View.INVISIBLE);
    }

    private void createItems(List<String> words) {
        // A 12 dp margin, converted to pixels, goes around each word option.
        final int padding = (int) Helper.dp2Pixels(getActivity(), 12);
        for (String word : words) {
            GrammarItemView view = new GrammarItemView(getActivity());
            view.setText(word.trim());
            view.setOnClickListener((v) -> {
                if (tvBlankSelected == null) return;
                // The tapped word is disabled so it cannot be placed twice. Any word the blank
                // held before, stored in the blank's tag, goes back to the pool enabled.
                v.setEnabled(false);
                View actual = (View) tvBlankSelected.getTag();
                if (actual != null) {
                    actual.setEnabled(true);
                }
                tvBlankSelected.setText(word.trim());
                tvBlankSelected.setTag(v);
                // Moves the selection to the next blank, except at the last one. Example with 3
                // blanks: filling blank 0 selects blank 1, but filling blank 2 leaves blank 2
                // selected so it can be overwritten.
                int indice = blanks.indexOf(tvBlankSelected);
                if (indice != -1 && indice < blanks.size() - 1) {
                    tvBlankSelected.setEnabled(true);
                    tvBlankSelected = blanks.get(indice + 1);
                    tvBlankSelected.setEnabled(false);
                }
            });
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, padding, padding, padding);
            layoutOptions.addView(view, params);
        }
    }

    /**
     * Selects the tapped blank and re-enables the previously selected one, so only one blank looks
     * selected at a time.
     */
    private void clickBlank(View view) {
        if(tvBlankSelected != null){
            tvBlankSelected.setEnabled(true);
        }
        view.setEnabled(false);
        tvBlankSelected = (GrammarBlankView) view;
    }

    public void onButtonPressed() {
        // Clearing the selection makes any word tap during the wait a no-op.
        tvBlankSelected = null;
        layoutOptions.removeAllViews();
        layoutOptions.setVisibility(View.GONE);
        tvCorrect.setVisibility(View.VISIBLE);
        int guess = 0;
        final int length = question.getCorrectWords().length;
        for (int i = 0; i < length; i++) {
            // Blank text was set from a trimmed word, so the correct word is trimmed too before
            // comparing. Example: 3 blanks with 2 matches gives guess 2, and the question counts
            // as wrong because guess != length.
            if (question.getCorrectWords()[i].trim().equals(blanks.get(i).getText().toString())) {
                blanks.get(i).setCorrect();
                guess++;
            } else {
                blanks.get(i).setWrong();
            }
            blanks.get(i).setEnabled(false);
        }
        // Taken before the delayed switch, so the image shows the graded state.
        saveScreenshot();
        getPresenter().saveResult(currentQuestion - 1, guess == length);
        indicator.nextItem(guess == length);

        // Kept in a field so onFinalDestroy can cancel it.
        mRunnable = () -> newQuestion();

        mHandler.postDelayed(mRunnable, TIME_WAIT_NEXT);

    }

    /**
     * A trailing space is added after each word to separate it from the next one in the flow
     * layout, and Html.fromHtml renders any markup in the text part.
     */
    private TextView getTextView(String text, int color, int size, int padding) {
        TextView view = new TextView(getActivity());
        view.setText(String.format("%s ", Html.fromHtml(text)));
        view.setTextSize(size);
        view.setTextColor(getResources().getColor(color));
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Counter used in the screenshot file names grammar_0.png, grammar_1.png and so on; it is
     * advanced inside the writer thread.
     */
    int index = 0;

    // Writes a PNG snapshot of the answered question to app-private storage
    private void saveScreenshot() {
        contentLayout.setDrawingCacheEnabled(true);
        contentLayout.buildDrawingCache(true);
        // Copying the cached bitmap keeps the image usable after the drawing cache is switched off
        // on the next line.
        Bitmap b = Bitmap.createBitmap(contentLayout.getDrawingCache());
        contentLayout.setDrawingCacheEnabled(false);

        // The PNG encoding and file write run off the UI thread. MODE_PRIVATE replaces any
        // existing file with the same name.
        new Thread(() -> {
            String filename = "grammar_"+(index++)+".png";
            try {
                FileOutputStream outStream = getContext().openFileOutput(filename, Context.MODE_PRIVATE);
                b.compress(Bitmap.CompressFormat.PNG, 0, outStream);
                outStream.close();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    @Override
    public void dismissHelp(String tag) {
        // The help fragment is removed only if it was shown, but the help preference is disabled
        // in every case.
        if(helpFragment != null) {
            getChildFragmentManager().beginTransaction().remove(helpFragment).commit();
            getChildFragmentManager().popBackStack();
        }
        getPresenter().disableHelp();
    }
}
