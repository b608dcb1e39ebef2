package es.udc.psi1516.pickapp.model.lesson.order;

import es.udc.psi1516.pickapp.model.user.UserLesson;

import java.util.Comparator;

public class WorstLessonComparator implements Comparator<UserLesson> {
    @Override
    public int compare(UserLesson lesson, UserLesson compare) {
        // Operands are swapped, so ratios sort descending: 0.8 vs 0.5 gives -30. Ratios closer
        // than 0.01 compare equal.
        return (int) ((compare.getRatio() - lesson.getRatio()) * 100);
    }
}
