/*
 * Ranks user lessons so the weakest come first; Float.compare treats NaN as largest, so any NaN
 * ratio ends up last.
 */
package es.udc.psi1516.pickapp.model.lesson.order;

import es.udc.psi1516.pickapp.model.user.UserLesson;

import java.util.Comparator;

public class WorstLessonComparator implements Comparator<UserLesson> {

    @Override
    public int compare(UserLesson lesson, UserLesson compare) {
        // Orders by ascending ratio.
        return Float.compare(lesson.getRatio(), compare.getRatio());
    }
}
