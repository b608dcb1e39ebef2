/*
 * Called by ProfileBuyItem with its item when the buy icon is tapped.
 */
package es.udc.psi1516.pickapp.views.profile;

import es.udc.psi1516.pickapp.model.store.StoreItem;

public interface BuyItemListener {

    void onBuy(StoreItem item);

}
