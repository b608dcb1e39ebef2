/*
 * Shows one grammar lesson: a header with the lesson title and the user's score, the lesson body
 * rendered from Markdown to HTML in a web view, and an optional set of sections stepped through
 * with left and right arrows. The lesson id travels in the fragment arguments and is read in
 * onCreate. createView binds views and wires the clicks, and onFinishInflate asks the presenter
 * for the lesson row, then parses a JSON asset named after its link. A missing row or an
 * unreadable asset navigates back to the grammar screen. The parsed content and the current
 * section index are the state the arrow handlers share.
 */
package es.udc.psi1516.pickapp.grammar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.model.lesson.Lesson;
import es.udc.psi1516.pickapp.utils.MarkdownParser;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStreamReader;

public class GrammarTopicFragment extends BaseFragment<BaseView, GrammarTopicPresenter>
        implements BaseView {

    /**
     * Base URL given to both web views, so relative references in the rendered HTML resolve
     * against the app's assets folder.
     */
    private static final String ASSETS_URL = "file:///android_asset/";
    /**
     * Asset subfolder that holds the lesson JSON files; it is prefixed to the file name when
     * opening the asset.
     */
    private static final String LESSON_URL = "grammar/";
    @BindView(R.id.layout_grammar_topic_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_grammar_topic_header_title)
    TextView tvTitle;
    @BindView(R.id.tv_grammar_topic_header_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.web_grammar)
    WebView webView;
    @BindView(R.id.layout_grammar_topic_section)
    RelativeLayout layoutSection;
    @BindView(R.id.tv_grammar_topic_section_title)
    TextView tvSectionTitle;
    @BindView(R.id.img_grammar_topic_section_left)
    View leftArrow;
    @BindView(R.id.img_grammar_topic_section_right)
    View rightArrow;
    @BindView(R.id.web_grammar_section)
    WebView webViewSection;


    private MarkdownParser markdownParser;
    private long id;

    private LessonContent lesson;
    /**
     * Index of the section now on screen; the arrow handlers pass it plus or minus one, and
     * showSection wraps it back into range.
     */
    private int optionSelected;

    public GrammarTopicFragment() {
        markdownParser = new MarkdownParser();
        optionSelected = 0;
    }

    /**
     * id goes into the arguments, so a fragment the framework recreates through the no-argument
     * constructor reads it back in onCreate.
     */
    public GrammarTopicFragment(long id) {
        this();
        Bundle args = new Bundle();
        args.putLong("KEY_LESSON_ID", id);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            id = getArguments().getLong("KEY_LESSON_ID");
    }

    @Override
    protected GrammarTopicPresenter createPresenter() {
        return App.getAppComponent(getContext()).createGrammarTopicPresenter();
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
        View view = inflater.inflate(R.layout.fragment_grammar_topic, container, false);
        ButterKnife.bind(this, view);

        // File access is turned on for both web views so pages loaded under the asset base URL can
        // load other files from the assets folder through file URLs.
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(true);

        webSettings = webViewSection.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(true);

        layoutHeader.setOnClickListener(v -> navigateBack());
        leftArrow.setOnClickListener(v -> showSection(optionSelected - 1));
        rightArrow.setOnClickListener(v -> showSection(optionSelected + 1));
        // Uses the id read in onCreate; the presenter keeps the first score text it builds and
        // returns that from then on.
        tvSubtitle.setText(getPresenter().getLessonScore(id));

        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Lesson lessonDb = getPresenter().getGrammarTopic(id);
        // A lesson not in the database sends the user back to the grammar screen, as an unreadable
        // asset does.
        if (lessonDb == null) {
            navigateTo("GRAMMAR_SCREEN", null);
            return;
        }
        // The content is read from a JSON asset whose name is the stored link with .html swapped
        // for .json, so a link topic.html is opened as grammar/topic.json.
        loadBaseContent(lessonDb.getLink().replace(".html", ".json"));
    }

    private void loadBaseContent(String fileName) {
        Gson gson = new Gson();
        try (JsonReader reader = new JsonReader(new InputStreamReader(getActivity()
                .getAssets().open(LESSON_URL + fileName)))) {
            // An unreadable or missing asset sends the user back to the grammar screen. The reader
            // and the asset stream are closed when the try ends.
            this.lesson = gson.fromJson(reader, LessonContent.class);
            tvTitle.setText(lesson.getTitle());
            // Sections are set up only when the lesson has main content; with null content the
            // title still shows, but the body and section views stay as the layout defines them.
            if (lesson.getContent() != null) {
                webView.loadDataWithBaseURL(ASSETS_URL, markdownParser.renderToHtml(lesson
                                .getContent()),
                        "text/html", null, null);
                addSections(lesson.getSections());
            }
        } catch (IOException e) {
            e.printStackTrace();
            navigateTo("GRAMMAR_SCREEN", null);
        }
    }

    private void addSections(LessonContent[] sections) {
        // A null or empty section array hides the whole section block; otherwise the first section
        // is filled in before the block is made visible.
        if (sections == null || sections.length == 0) {
            layoutSection.setVisibility(View.GONE);
            webViewSection.setVisibility(View.GONE);
        } else {
            showSection(0);
            layoutSection.setVisibility(View.VISIBLE);
            webViewSection.setVisibility(View.VISIBLE);
        }
    }

    private void showSection(int option) {
        // The section view is cleared first, so a section with null content shows a blank page
        // instead of the previous section's text.
        webViewSection.loadData("", "text/plain", "UTF-8");
        // Out-of-range indexes wrap around: with three sections, option 3 becomes 0 and option -1
        // becomes 2, so the arrows cycle through the sections endlessly.
        if (option >= lesson.getSections().length) {
            option = 0;
        } else if (option < 0) {
            option = lesson.getSections().length - 1;
        }
        optionSelected = option;
        LessonContent section = lesson.getSections()[option];
        tvSectionTitle.setText(section.getTitle());
        if (section.getContent() != null) {
            webViewSection.loadDataWithBaseURL(ASSETS_URL, markdownParser.renderToHtml(section
                            .getContent()),
                    "text/html", null, null);
        }
    }
}
