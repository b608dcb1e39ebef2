/*
 * Displays an integer cost as a row of digit drawables inside an inflated layout, optionally
 * preceded by a struck-through sale number. Values come either from XML attributes or from the
 * programmatic constructor, and both paths call init, which inflates the layout and draws once.
 * The setters only store values and return the view for chaining, so callers must call redraw
 * afterwards to see a change. Each redraw clears and rebuilds the child views.
 */
package es.udc.psi1516.pickapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import es.udc.psi1516.pickapp.R;

/**
 * A view for displaying a cost as digit images
 */
public class CostView extends LinearLayout {

    private final float width = 25;
    private final float height = 30;
    private int cost;
    private int color = 0;
    private int sale;
    private float textSize = 40;

    int vectorWidth = 0;
    int vectorHeight = 0;
    /**
     * Stays null until init inflates the layout, and redraw returns early while it is null. So the
     * protected single-argument constructor on its own draws nothing.
     */
    private LinearLayout costLayout = null;

    protected CostView(Context context) {
        super(context);
    }

    public CostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CostView,
                0,
                0
        );
        try {
            // If an attribute is missing, the defaults are cost 0, no sale, the accentText color
            // and a text size of 40.
            cost = a.getInt(R.styleable.CostView_cost, 0);
            sale = a.getInt(R.styleable.CostView_sale, 0);
            color = a.getInt(R.styleable.CostView_costColor, getContext().getResources().getColor(R.color.accentText));
            textSize = a.getFloat(R.styleable.CostView_costTextSize, 40);
        } finally {
            a.recycle();
        }
        // Init runs only after the attributes are read, so the first redraw already uses them.
        init();
    }

    public CostView(Context context, int cost, int color, int sale) {
        // The delegated constructor neither reads attributes nor calls init, so the fields are
        // assigned here before init draws them.
        this(context);
        this.color = color;
        this.cost = cost;
        this.sale = sale;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children to it, so the lookup
        // searches those inflated children.
        View v = inflate(getContext(), R.layout.view_cost_view, this);
        costLayout = v.findViewById(R.id.partial_cost_cost);
        redraw();
    }

    public void redraw() {
        if (costLayout == null)
            return;

        // Clearing the children first keeps repeated redraws from appending duplicate digits.
        costLayout.removeAllViews();

        // A sale of zero means no sale, and any other value is shown.
        if (sale != 0) {
            CooperTextView v = new CooperTextView(getContext());
            v.setText(String.valueOf(sale));
            v.setTextSize(textSize); //only digits
            v.setTextColor(getContext().getResources().getColor(R.color.accentSecondaryText));
            v.setPaintFlags(v.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            vParams.gravity = Gravity.TOP;
            // The top margin of -14 pixels pulls the sale text upward. The right margin is 6 dp
            // converted to pixels, so it is 12 px at density 2.
            vParams.setMargins(0, -14, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()), 0);

            v.setLayoutParams(vParams);
            costLayout.addView(v);
        }

        // Each character of the decimal string maps to one image, so cost 120 gives images for 1,
        // 2 and 0. The minus sign of a negative cost has no drawable and is skipped.
        String digits = String.valueOf(cost);
        for (int i = 0; i < digits.length(); i++) {
            ImageView iv = new ImageView(getContext());

            Drawable drawable = getDrawable(digits.charAt(i));
            if (drawable == null)
                continue;

            // MULTIPLY combines the tint color with the digit artwork instead of painting over it.
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY);
            DrawableCompat.setTint(drawable, color);

            iv.setImageDrawable(drawable);

            costLayout.addView(iv);
        }
    }

    /**
     * Returns the drawable for one decimal digit character, or null for any other character.
     */
    private Drawable getDrawable(char d) {
        switch (d) {
            case '0':
                return getContext().getResources().getDrawable(R.drawable.number_0);
            case '1':
                return getContext().getResources().getDrawable(R.drawable.number_1);
            case '2':
                return getContext().getResources().getDrawable(R.drawable.number_2);
            case '3':
                return getContext().getResources().getDrawable(R.drawable.number_3);
            case '4':
                return getContext().getResources().getDrawable(R.drawable.number_4);
            case '5':
                return getContext().getResources().getDrawable(R.drawable.number_5);
            case '6':
                return getContext().getResources().getDrawable(R.drawable.number_6);
            case '7':
                return getContext().getResources().getDrawable(R.drawable.number_7);
            case '8':
                return getContext().getResources().getDrawable(R.drawable.number_8);
            case '9':
                return getContext().getResources().getDrawable(R.drawable.number_9);
            default:
                return null;
        }
    }

    public CostView setCost(int cost) {
        this.cost = cost;
        return this;
    }

    public CostView setColor(int color) {
        this.color = color;
        return this;
    }

    public CostView setSale(int sale) {
        this.sale = sale;
        return this;
    }

    public CostView setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    private boolean isSale() {
        return sale != 0;
    }
}
