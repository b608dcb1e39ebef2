/*
 * Commands presenters send to fragments; a presenter emits ERROR when handling a command throws.
 */
package es.udc.psi1516.pickapp.base;

public enum Command {
    ERROR,

    LOAD_EXIT,
    LOAD_START,
    LOAD_ERROR,
    LOAD_CANCEL_AD,
    LOAD_BILLING_ITEMS,

    RECAP_SHOW,
    RECAP_ERROR,
    UNLOCKED_LEVEL,
    RANK_SHOW,

    PROFILE_SAVED,
    PROFILE_SAVE_ERROR,
    PROFILE_PURCHASE_ITEM,
    PROFILE_PURCHASE_ITEM_ERROR
}
