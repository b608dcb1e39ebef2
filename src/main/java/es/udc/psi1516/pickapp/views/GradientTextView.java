/*
 * Text view whose glyphs are painted with a top-to-bottom linear gradient between two colors read
 * from XML attributes, both defaulting to black. The gradient is built on the first layout, once
 * the height is known, and set on the paint when a layout reports a change.
 */
package es.udc.psi1516.pickapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatTextView;

import es.udc.psi1516.pickapp.R;

/**
 * A text view with one gradient (top to bottom)
 */
public class GradientTextView extends AppCompatTextView {
    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    Shader gradient = null;
    int startColor = 0;
    int endColor = 0;
    float conversion = 1;

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.GradientTextView,
                0,
                0
        );
        try {
            startColor = a.getColor(R.styleable.GradientTextView_gradientStartColor, Color.BLACK);
            endColor = a.getColor(R.styleable.GradientTextView_gradientEndColor, Color.BLACK);
            conversion = 1/context.getResources().getDisplayMetrics().density;
        } finally {
            a.recycle();
        }
    }

    /**
     * Divides pixels by the display density, so 48 px at density 2 returns 24.
     */
    public static float pxToDp(Context context, float px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return px / dm.density;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is created only once, from the height at the first layout, so later height
        // changes keep the original gradient span. CLAMP extends the end colors beyond that span.
        if (gradient == null) {
            this.gradient = new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
        }
        // The shader is assigned to the paint only on layouts flagged as changed.
        if (changed) {
            getPaint().setShader(gradient);
        }
    }
}
