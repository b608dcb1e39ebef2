/*
 * Declares storage of media records: insert, update, a single lookup that can fail when absent,
 * and a list of those still missing.
 */
package es.udc.psi1516.pickapp.model.question;

import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;

import java.util.List;

public interface MediaDao {

    void insert(Media media);

    void update(Media media);

    List<Media> getMissing();

    Media getById(long id) throws InstanceNotFoundException;
}
