/*
 * Shows a whole-screen dialog that the user cannot cancel, holding one image whose animated vector
 * drawable loops while the dialog is showing. The public constructor inflates the layout and finds
 * the image. onStart registers an end callback that restarts the drawable, then starts it. onStop
 * clears that callback and stops the drawable. The image's drawable must be an
 * AnimatedVectorDrawable, or the casts in both lifecycle methods throw ClassCastException.
 */
package es.udc.psi1516.pickapp.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import es.udc.psi1516.pickapp.R;

import java.util.Objects;

public class LoadingDialog extends Dialog {


    private Context context;
    ImageView imgLoading;

    /**
     * Delegates to the theme constructor first so the whole-screen style is in place before the
     * layout is set. Because the dialog cannot be cancelled, back presses and outside taps do not
     * close it, so the caller must dismiss it.
     */
    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.Dialog_WholeScreen);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        imgLoading = findViewById(R.id.img_dl_load_loading);
    }


    private LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // The layout's image must hold an AnimatedVectorDrawable, because this cast has no
        // fallback.
        final AnimatedVectorDrawable frameAnimation = (AnimatedVectorDrawable) imgLoading.getDrawable();
        // Each end restarts the drawable, so it loops until onStop. The restart is
        // posted to the view's queue rather than run inside the end callback.
        AnimatedVectorDrawableCompat.registerAnimationCallback(frameAnimation, new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                // loop animation
                if (imgLoading != null) imgLoading.post(() -> Objects.requireNonNull(frameAnimation).start());
            }
        });

        // Starts only after the callback is registered, so the first run's end already triggers
        // the restart.
        frameAnimation.start();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // The loop ends with the dialog; onStart registers it again on the next show.
        AnimatedVectorDrawableCompat.clearAnimationCallbacks(imgLoading.getDrawable());
        ((AnimatedVectorDrawable) imgLoading.getDrawable()).stop();
    }

}
