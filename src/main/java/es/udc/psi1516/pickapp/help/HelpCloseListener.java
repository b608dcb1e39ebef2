/*
 * Callback through which a help overlay asks its host to dismiss it, passing a preference key
 * string.
 */
package es.udc.psi1516.pickapp.help;

public interface HelpCloseListener {
    void dismissHelp(String prefKey);
}
