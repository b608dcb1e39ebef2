/*
 * Declares lesson storage: top-level lessons and the children of one parent, each paired with user
 * results, plus lookup by id, listing all, bulk insert and clearing.
 */
package es.udc.psi1516.pickapp.model.lesson;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.exceptions.LessonNotFoundException;
import es.udc.psi1516.pickapp.model.user.UserLesson;

import java.util.List;

public interface LessonDao {

    List<UserLesson> findParents();

    List<UserLesson> findChildren(final long parentId);

    Lesson getById(final long id) throws LessonNotFoundException;

    List<Lesson> findAll();

    void insert(final List<Lesson> lessons) throws InsertErrorException;

    void deleteAll();

}
