/*
 * Ranks user lessons so the best-scoring come first; Float.compare treats NaN as largest, so any
 * NaN ratio leads the list.
 */
package es.udc.psi1516.pickapp.model.lesson.order;

import es.udc.psi1516.pickapp.model.user.UserLesson;

import java.util.Comparator;

public class BestLessonComparator implements Comparator<UserLesson> {
    @Override
    public int compare(UserLesson lesson, UserLesson compare) {
        // Operands are swapped, so ratios sort descending.
        return Float.compare(compare.getRatio(), lesson.getRatio());
    }
}
