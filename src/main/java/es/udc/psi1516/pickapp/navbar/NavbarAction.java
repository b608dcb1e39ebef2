/*
 * Implemented by NavBarFragment to set the highlighted item without triggering navigation.
 */
package es.udc.psi1516.pickapp.navbar;

public interface NavbarAction {

    void resetWithItem(NavBarItemType type);
    void activeItem(NavBarItemType type);
}
