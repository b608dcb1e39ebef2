/*
 * Adds to the close callback a request for the host to act on a topics list position.
 */
package es.udc.psi1516.pickapp.help;

public interface HelpTopicsListener extends HelpCloseListener{
    void clickOnListItem(int position);
}
