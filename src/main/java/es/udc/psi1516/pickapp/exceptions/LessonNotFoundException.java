/*
 * Checked exception whose sole content is the given message.
 */
package es.udc.psi1516.pickapp.exceptions;

public class LessonNotFoundException extends Exception {

    public LessonNotFoundException(String message) {
        super(message);
    }

}
