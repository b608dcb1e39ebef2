/*
 * Declares question storage: clearing, two list queries that can raise InstanceNotFoundException,
 * and single-question insert, removal by id and update.
 */
package es.udc.psi1516.pickapp.model.question;

import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;

import java.util.List;

public interface QuestionDao {

    void clear();

    List<Question> getRandom() throws InstanceNotFoundException;

    List<Question> getPosition() throws InstanceNotFoundException;

    void insert(Question question);

    void remove(long id);

    void update(Question question);

}
