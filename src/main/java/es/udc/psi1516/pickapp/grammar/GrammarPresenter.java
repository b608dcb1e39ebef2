/*
 * Supplies the grammar lesson list screen with adapters and a few small settings. Top-level
 * lessons come from the lesson data-access object, and each one's child lessons are gathered into
 * a map keyed by lesson id that the adapter receives alongside the list. The coin count comes from
 * the user data-access object, while tip visibility and this screen's help flag are read from and
 * written to the preferences manager.
 */
package es.udc.psi1516.pickapp.grammar;

import android.content.Context;
import android.util.LongSparseArray;

import es.udc.psi1516.pickapp.adapters.GrammarRecyclerAdapter;
import es.udc.psi1516.pickapp.adapters.ListItemFragmentView;
import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.lesson.LessonDao;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserLesson;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import java.util.List;

import javax.inject.Inject;

public class GrammarPresenter extends BasePresenter<ListItemFragmentView> {

    /**
     * Child lessons keyed by parent lesson id; the map lives as long as the presenter and the same
     * instance is handed to every adapter built by getGrammarAdapter.
     */
    private LongSparseArray<List<UserLesson>> groups;
    private LessonDao lessonDao;
    private UserDao userDao;
    private PreferencesManager prefManager;

    @Inject
    public GrammarPresenter(LessonDao lessonDao, UserDao userDao, PreferencesManager prefManager) {
        this.lessonDao = lessonDao;
        this.userDao = userDao;
        this.prefManager = prefManager;
        groups = new LongSparseArray<>();
    }

    @Override
    protected void onDestroy() {
        this.lessonDao = null;
    }

    /**
     * Runs one findChildren query per top-level lesson, so cost grows with the number of parents;
     * a second call writes the same keys again, and LongSparseArray.append then replaces those
     * lists rather than adding duplicates.
     */
    GrammarRecyclerAdapter getGrammarAdapter(Context context, ListItemFragmentView view) {
        List<UserLesson> lessons = lessonDao.findParents();
        for (UserLesson lesson : lessons) {
            groups.append(lesson.getId().getLessonId(), lessonDao.findChildren(lesson.getLesson()
                    .getId()));
        }
        return new GrammarRecyclerAdapter(context, lessons, groups, view);
    }

    GrammarRecyclerAdapter getGrammarGroupAdapter(Context context, ListItemFragmentView view, long
            id) {
        // Builds an adapter for the children of one lesson only, passing an empty map so no child
        // lists are supplied for these rows.
        List<UserLesson> lessons = lessonDao.findChildren(id);
        return new GrammarRecyclerAdapter(context, lessons, new LongSparseArray<>(), view);
    }

    /**
     * When the user record is missing, the exception is printed and an empty string is returned,
     * so the screen shows no coin count instead of crashing.
     */
    public String getCoins() {
        try {
            return String.valueOf(userDao.getCoins());
        } catch (InstanceNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean getShowTips() {
        return prefManager.getShowTips();
    }

    public void hideTips() {
        prefManager.setShowTips(false);
    }

    boolean isHelpEnabled() {
        return prefManager.helpIsEnabled("PREF_HELP_ENABLED_LESSONS");
    }

    void disableHelp() {
        prefManager.helpSetDisabled("PREF_HELP_ENABLED_LESSONS");
    }
}
