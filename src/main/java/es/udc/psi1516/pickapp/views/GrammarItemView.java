/*
 * Text view for a grammar item. Its shorter constructors chain to the three-argument one, passing
 * the GrammarItemStyle theme attribute as the default style.
 */
package es.udc.psi1516.pickapp.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import es.udc.psi1516.pickapp.R;

/**
 * Text view of a grammar item
 */
public class GrammarItemView extends AppCompatTextView {
    public GrammarItemView(Context context) {
        this(context, null);
    }

    public GrammarItemView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.GrammarItemStyle);
    }

    public GrammarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
