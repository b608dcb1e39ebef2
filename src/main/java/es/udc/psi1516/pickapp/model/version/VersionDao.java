package es.udc.psi1516.pickapp.model.version;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.exceptions.VersionNotFoundException;

import java.text.ParseException;
import java.util.List;

/**
 * Local storage for Version records.
 */
public interface VersionDao {


    /**
     * Returns the version with the newest active date, or throws VersionNotFoundException when
     * none is stored.
     */
    Version getLast() throws VersionNotFoundException, ParseException;

    List<Version> getAll() throws ParseException;

    /**
     * This method is used to insert new version to local database.
     * <p> It assumes that all the fields are previously assigned.
     *
     * @param version Version object to be save.
     * @throws InsertErrorException a query error or version already exists.
     */
    void insert(Version version) throws InsertErrorException;

    /**
     * Removes every stored version.
     */
    void clear();

}
