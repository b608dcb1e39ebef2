/*
 * Checked exception carrying nothing beyond the message it receives.
 */
package es.udc.psi1516.pickapp.exceptions;

public class UserNotFoundException extends Exception {

    public UserNotFoundException(String message) {
        super(message);
    }
}
