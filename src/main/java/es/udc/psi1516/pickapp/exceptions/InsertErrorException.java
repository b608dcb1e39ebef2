/*
 * Checked exception that carries only a caller-supplied message string.
 */
package es.udc.psi1516.pickapp.exceptions;

public class InsertErrorException extends Exception {

    public InsertErrorException(String message) {
        super(message);
    }

}
