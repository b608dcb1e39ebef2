/*
 * Sort orders for the grammar list; each one highlights one sort button.
 */
package es.udc.psi1516.pickapp.grammar;

public enum ListOrder {
    ALPHABETICAL, BEST, WORST
}
