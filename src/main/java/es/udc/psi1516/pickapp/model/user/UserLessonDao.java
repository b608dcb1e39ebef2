/*
 * Contract for per-lesson play statistics: single and listed reads, one-lesson upserts and bulk
 * replacement.
 */
package es.udc.psi1516.pickapp.model.user;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;

import java.util.List;

public interface UserLessonDao {
	UserLesson getByLesson(long lessonId);
	List<UserLesson> getAll();
	List<UserLesson> getBest(int count);
	List<UserLesson> getWorst(int count);
	void update(long lessonId, int played, int correct);
	void insert(List<UserLesson> userLessonResults) throws InsertErrorException;
}
