/*
 * Text view that loads a font file from the app assets and applies it while being constructed. The
 * layout editor preview skips this step.
 */
package es.udc.psi1516.pickapp.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * View which uses the Cooper font
 */
public class CooperTextView extends AppCompatTextView {
    protected CooperTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            // Each constructor call creates a new Typeface from the asset file. Instances do not
            // share one.
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/cooper_std.ttf");
            setTypeface(myTypeface);
        }
    }

    public CooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/cooper_std.ttf");
            setTypeface(myTypeface);
        }
    }
}
