/*
 * ProfileEditText checks input with validate before passing it to onSave.
 */
package es.udc.psi1516.pickapp.views.profile;

public interface CustomEditTextListener {

    boolean validate(String input);

    void onSave(String input);

}
