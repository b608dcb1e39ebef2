/*
 * The three bottom-bar destinations; NavBarFragment switches on them to pick an item and a route.
 */
package es.udc.psi1516.pickapp.navbar;

public enum NavBarItemType {PLAY, LESSON, PROFILE}
