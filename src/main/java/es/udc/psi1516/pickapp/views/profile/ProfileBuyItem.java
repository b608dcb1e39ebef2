/*
 * A store row showing an item's name and price, with an icon that switches between buy, spinner
 * and done states. When a tap arrives while the row is not disabled and a listener is set, the row
 * shows the spinner and passes the item to BuyItemListener.onBuy. The owner then reports back:
 * complete shows the done mark and, after a delay, greys the row as purchased, while error
 * restores the buy state. The disabled flag, written by setDisabled, setPurchased and resetView,
 * is what makes onBuy ignore taps. Only the constructor that takes an AttributeSet inflates the
 * layout and finds the views.
 */
package es.udc.psi1516.pickapp.views.profile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.model.store.StoreItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ProfileBuyItem extends LinearLayout {


    private ImageView imgDone;
    private ProgressBar progressBar;
    private ImageView imgBuy;

    private TextView tvName;
    private TextView tvCost;

    private StoreItem storeItem;
    private boolean disabled = false;

    private BuyItemListener buyItemListener;

    public ProfileBuyItem(Context context) {
        super(context);
    }

    public ProfileBuyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    // *************
    // EXTERNAL API
    // *************

    public void setBuyItemListener(BuyItemListener buyItemListener) {
        this.buyItemListener = buyItemListener;
    }


    /**
     * Stores the item that onBuy passes on. If no item was set before the tap, the listener
     * receives null.
     */
    public void setStoreItem(StoreItem item) {
        this.storeItem = item;
        tvName.setText(item.getName());
        tvCost.setText(item.getPrice());
    }

    public void complete() {
        complete(2);
    }

    /**
     * The done mark shows at once. setPurchased runs after the timer, with observeOn delivering it
     * on the main thread so it may touch views. For example, complete() waits 2 seconds.
     */
    public void complete(int seconds) {
        imgDone.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        imgBuy.setVisibility(GONE);
        Observable.timer(seconds, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((s) -> {
            setPurchased();
        });
    }

    /**
     * Returns the row to its buy state and clears disabled, so the next tap is accepted again.
     */
    public void error() {
        resetView();
    }

    /**
     * Changes only the flag and the colours; the visibility of the icon, spinner and done mark
     * stays as it was.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        if (disabled) {
            tvName.setTextColor(getResources().getColor(R.color.secondaryText, null));
            tvCost.setTextColor(getResources().getColor(R.color.secondaryText, null));
            imgBuy.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.secondaryText, null)));
        } else {
            tvName.setTextColor(getResources().getColor(R.color.accentSecondaryText, null));
            tvCost.setTextColor(getResources().getColor(R.color.accentText, null));
            imgBuy.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.accentSecondaryText, null)));
        }
    }

    /**
     * Same grey as setDisabled(true), but it also hides the buy icon and shows the done mark, and
     * it sets disabled so taps are ignored.
     */
    public void setPurchased() {
        this.disabled = true;
        tvName.setTextColor(getResources().getColor(R.color.secondaryText, null));
        tvCost.setTextColor(getResources().getColor(R.color.secondaryText, null));
        imgBuy.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        imgDone.setVisibility(VISIBLE);
    }

    /**
     * disabled is left unchanged here. Hiding the buy icon is what stops a repeat tap while the
     * purchase is pending.
     */
    public void setInprogress() {
        imgBuy.setVisibility(GONE);
        imgDone.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        tvName.setTextColor(getResources().getColor(R.color.secondaryText, null));
        tvCost.setTextColor(getResources().getColor(R.color.secondaryText, null));
    }


    // *************
    // PRIVATE API
    // *************

    private void init() {
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout.
        View view = inflate(getContext(), R.layout.view_profile_buy, this);

        tvName = view.findViewById(R.id.view_profile_buy_name);
        tvCost = view.findViewById(R.id.view_profile_buy_cost);
        imgBuy = view.findViewById(R.id.view_profile_buy_img);
        progressBar = view.findViewById(R.id.view_profile_buy_loading);
        imgDone = view.findViewById(R.id.view_profile_buy_done);
        imgBuy.setOnClickListener(this::onBuy);
    }

    private void resetView() {
        disabled = false;
        imgBuy.setVisibility(VISIBLE);
        imgDone.setVisibility(GONE);
        progressBar.setVisibility(GONE);

        tvName.setTextColor(getResources().getColor(R.color.accentSecondaryText, null));
        tvCost.setTextColor(getResources().getColor(R.color.accentText, null));
    }

    private void onBuy(View v) {
        // Checks run in order: disabled first, then the listener. With no listener set, a tap does
        // nothing and the row stays in its buy state.
        if (disabled) return;
        if (buyItemListener != null) {
            setInprogress();
            buyItemListener.onBuy(storeItem);
        }
    }


}
