/*
 * Turns each billing purchase update into one broadcast: a PURCHASE_ITEM intent with purchase
 * extras when the result is OK and a list is given, otherwise a PURCHASE_ERROR intent with the
 * response code.
 */
package es.udc.psi1516.pickapp.billing;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;
import java.util.Objects;

/**
 * Broadcasts the result of purchase updates
 */
public class PurchasesUpdateListener implements PurchasesUpdatedListener {

    private Context context;

    private PurchasesUpdateListener() {}
    PurchasesUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Without a context nothing can be sent, so the update is dropped.
        if(Objects.isNull(this.context))
            return;

        Intent intent = new Intent();

        // An OK code with a null list also takes the error branch.
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            intent.setAction("es.ud.psi1516.pickapp.PURCHASE_ITEM");

            // Extras use fixed keys, so each pass overwrites the previous one: with two purchases
            // only the second's values remain, and an empty list sends the action with no extras.
            for (Purchase purchase : purchases) {
                intent.putExtra("KEY_PURCHASE_SKU", purchase.getSkus().get(0));
                intent.putExtra("KEY_PURCHASE_TOKEN", purchase.getPurchaseToken());
                intent.putExtra("KEY_PURCHASE_TIME", purchase.getPurchaseTime());
                intent.putExtra("KEY_PURCHASE_STATE", purchase.getPurchaseState());
                intent.putExtra("KEY_PURCHASE_CONFIRMED", purchase.isAcknowledged());
            }

        } else {
            intent.setAction("es.ud.psi1516.pickapp.PURCHASE_ERROR");
            intent.putExtra("KEY_PURCHASE_RESPONSE_CODE", billingResult.getResponseCode());
        }

        this.context.sendBroadcast(intent);

    }
}
