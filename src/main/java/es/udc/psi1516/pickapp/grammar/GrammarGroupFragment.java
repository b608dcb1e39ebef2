/*
 * Lists the lessons inside one grammar group, chosen by the lesson id and title carried in the
 * fragment arguments. onCreate copies those arguments into fields. createView asks the presenter
 * for the group's adapter using that id. onFinishInflate fills the header with the title and a
 * count taken from the adapter. Tapping an item opens its page screen, and tapping the header goes
 * back.
 */
package es.udc.psi1516.pickapp.grammar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.adapters.GrammarRecyclerAdapter;
import es.udc.psi1516.pickapp.adapters.ListItemFragmentView;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.model.lesson.Lesson;
import es.udc.psi1516.pickapp.model.user.UserLesson;

import io.reactivex.functions.Consumer;

import java.util.Locale;

public class GrammarGroupFragment extends BaseFragment<ListItemFragmentView, GrammarPresenter> implements ListItemFragmentView {

    @BindView(R.id.grammar_group_list) RecyclerView lessonList;
    @BindView(R.id.layout_grammar_group_header) RelativeLayout layoutHeader;
    @BindView(R.id.tv_grammar_group_title) TextView tvTitle;
    @BindView(R.id.tv_grammar_group_subtitle) TextView tvSubtitle;

    private GrammarRecyclerAdapter grammarAdapter;

    /**
     * Both the title and the id are copied from the arguments in onCreate; they stay null and 0
     * until then.
     */
    private String title;
    private long id;

    /**
     * The framework recreates fragments through the no-argument constructor. Such an instance
     * takes the id and title back from its saved arguments in onCreate.
     */
    public GrammarGroupFragment() {
        this(0L, null);
    }

    /**
     * Values are kept only in the arguments Bundle; the fields are filled from it later in
     * onCreate.
     */
    public GrammarGroupFragment(long id, String title) {
        Bundle args = new Bundle();
        args.putLong("KEY_LESSON_ID", id);
        args.putString("KEY_LESSON_TITLE", title);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getLong returns 0 when the key is absent.
        id = getArguments().getLong("KEY_LESSON_ID");
        title = getArguments().getString("KEY_LESSON_TITLE");
    }

    @Override
    public GrammarPresenter createPresenter() {
        return App.getAppComponent(getContext()).createGrammarPresenter();
    }

    @Override
    public void onItemClickListener(int pos) {
        // Unlike the main list, every item here opens the item screen, whether or not it is a
        // page.
        UserLesson userLession = grammarAdapter.getItem(pos);
        if (userLession != null) {
            goToTopic(userLession.getLesson());
        }
    }

    private void goToTopic(Lesson lesson) {
        Bundle args = new Bundle();
        args.putLong("KEY_LESSON_ID", lesson.getId());
        navigateTo("GRAMMAR_ITEM_SCREEN", args);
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
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_grammar_group, container, false);
        ButterKnife.bind(this, view);

        // The adapter is built for this group's id and is reused if the view is rebuilt on the
        // same instance.
        if (grammarAdapter == null)
            grammarAdapter = getPresenter().getGrammarGroupAdapter(getContext(), this, id);

        lessonList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lessonList.setLayoutManager(layoutManager);
        lessonList.setAdapter(grammarAdapter);

        // Tapping anywhere on the header returns to the previous screen.
        layoutHeader.setOnClickListener(v -> navigateBack());

        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Falls back to the presenter's full lesson adapter only when no adapter exists yet at
        // this point.
        if (grammarAdapter == null)
            grammarAdapter = getPresenter().getGrammarAdapter(getContext(), this);

        tvTitle.setText(title);
        // The count comes from the adapter's current item count; Locale.UK keeps the digits plain,
        // so 5 items show "5 lessons".
        tvSubtitle.setText(String.format(Locale.UK, "%d lessons", grammarAdapter.getItemCount()));
        // Sets the adapter on the list again, which also covers an adapter created just above.
        lessonList.setAdapter(grammarAdapter);
    }
}
