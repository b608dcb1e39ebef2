package es.udc.psi1516.pickapp.model.grammar;

import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;

import java.util.List;

/**
 * Storage for grammar questions. Lookups declare InstanceNotFoundException for the case where
 * nothing matches.
 */
public interface GrammarDao {
    /**
     * Get Grammar question by id
     * @param id
     * @return
     * @throws InstanceNotFoundException
     */
    Grammar getById(long id) throws InstanceNotFoundException;

    /**
     * Get random game of grammar questions
     * @return
     * @throws InstanceNotFoundException
     */
    List<RawGrammar> getRandom() throws InstanceNotFoundException;

    /**
     * Get Grammar list ordered by position
     * @return List<Grammar>
     * @throws InstanceNotFoundException
     */
    List<Grammar> getPosition() throws InstanceNotFoundException;

    /**
     * Insert Grammar
     * @param grammar
     */
    void insert(Grammar grammar);

    /**
     * Update Grammar
     * @param grammar
     */
    void update(Grammar grammar);

    /**
     * Remove Grammar
     * @param id
     */
    void remove(long id);

    /**
     * Clear DB, all downloaded Grammar will be deleted
     */
    void clear();
}
