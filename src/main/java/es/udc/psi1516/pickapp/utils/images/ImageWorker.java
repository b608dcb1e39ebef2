package es.udc.psi1516.pickapp.utils.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

/**
 * Loads images into ImageViews through a memory cache. Subclasses decode the bitmap named by a
 * key.
 */
public abstract class ImageWorker {

    /** Fade in time in milliseconds */
    private static final int FADE_IN_TIME = 200;

    private final Resources resources;
    private ImageCache imageCache;
    private boolean fadeInBitmap = true;

    /**
     * Told, once the image is set, whether it could be loaded.
     */
    public interface OnImageLoadedListener {
        void onImageLoaded(boolean success);
    }

    protected ImageWorker(Context context) {
        this.resources = context.getResources();
    }

    /**
     * Sets the image of the key from the cache, or decoded and cached. The images are small local
     * files, so they are decoded on the calling thread. On failure the view keeps its image.
     */
    public void loadImage(String key, ImageView imageView, OnImageLoadedListener listener) {
        BitmapDrawable drawable = imageCache.get(key);
        if (drawable == null) {
            Bitmap bitmap = processBitmap(key);
            if (bitmap != null) {
                drawable = new BitmapDrawable(resources, bitmap);
                imageCache.put(key, drawable);
            }
        }

        if (drawable != null) {
            setImageDrawable(imageView, drawable);
        }
        listener.onImageLoaded(drawable != null);
    }

    /**
     * The cache lives as long as this worker, which its activity keeps, so the fragment manager is
     * not needed to hold it.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        imageCache = new ImageCache(cacheParams);
    }

    public void setImageFadeIn(boolean fadeIn) {
        fadeInBitmap = fadeIn;
    }

    /**
     * Empties the memory cache, so images saved again under the same names are decoded anew.
     */
    public void clearCache() {
        imageCache.clear();
    }

    /**
     * Decodes the bitmap of the key, or returns null when there is none.
     */
    protected abstract Bitmap processBitmap(String key);

    private void setImageDrawable(ImageView imageView, Drawable drawable) {
        if (fadeInBitmap) {
            // Fades from transparent to the image
            TransitionDrawable transition = new TransitionDrawable(
                    new Drawable[]{new ColorDrawable(Color.TRANSPARENT), drawable});
            imageView.setImageDrawable(transition);
            transition.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }
}
