/*
 * Orders user lessons by lesson name with String.compareTo, which is case-sensitive, so uppercase
 * initials sort before lowercase ones.
 */
package es.udc.psi1516.pickapp.model.lesson.order;

import es.udc.psi1516.pickapp.model.user.UserLesson;

import java.util.Comparator;

public class AlphabeticalLessonComparator implements Comparator<UserLesson> {
    @Override
    public int compare(UserLesson lesson, UserLesson compare) {
        return lesson.getLesson().getName().compareTo(compare.getLesson().getName());
    }
}
