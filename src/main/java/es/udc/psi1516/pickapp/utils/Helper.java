package es.udc.psi1516.pickapp.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * Small helpers shared by views and fragments.
 */
public class Helper {

    /**
     * Converts density-independent pixels to pixels. For example, 15dp at density 2.0 is 30px.
     */
    public static float dp2Pixels(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }
}
