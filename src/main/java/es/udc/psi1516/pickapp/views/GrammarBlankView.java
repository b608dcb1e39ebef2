/*
 * Text view for a grammar blank, styled through a theme attribute. Two methods mark it correct or
 * wrong by swapping its background drawable and turning its text white, while keeping its current
 * padding.
 */
package es.udc.psi1516.pickapp.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import es.udc.psi1516.pickapp.R;

/**
 * A view that shows a wrong/correct grammar blank
 */
public class GrammarBlankView extends AppCompatTextView {

    public GrammarBlankView(Context context) {
        this(context, null);
    }

    public GrammarBlankView(Context context, AttributeSet attrs) {
        // The default style comes from the GrammarWordStyle theme attribute, so views inflated
        // from XML and views created in code share the same styling.
        this(context, attrs, R.attr.GrammarWordStyle);
    }

    public GrammarBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCorrect() {
        // Padding is read before setBackground because a new background can replace the padding
        // with the drawable's own. Restoring it uses the left value for both sides and the top
        // value for top and bottom.
        int horizontalPadding = getPaddingLeft();
        int verticalPadding = getPaddingTop();
        setBackground(this.getResources().getDrawable(R.drawable.bg_grammar_item_correct));
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setTextColor(this.getResources().getColor(R.color.white));
    }

    public void setWrong() {
        int horizontalPadding = getPaddingLeft();
        int verticalPadding = getPaddingTop();
        setBackground(this.getResources().getDrawable(R.drawable.bg_grammar_item_wrong));
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setTextColor(this.getResources().getColor(R.color.white));
    }
}
