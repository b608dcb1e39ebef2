package es.udc.psi1516.pickapp.utils.images;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Memory cache of decoded images, keyed by name. The least recently used ones leave first once
 * the size set in its params is reached.
 */
public class ImageCache {

    private final LruCache<String, BitmapDrawable> memoryCache;

    ImageCache(ImageCacheParams cacheParams) {
        memoryCache = new LruCache<String, BitmapDrawable>(cacheParams.memCacheSize) {
            // Measured in kilobytes, like the cache size
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    BitmapDrawable get(String key) {
        return memoryCache.get(key);
    }

    void put(String key, BitmapDrawable drawable) {
        memoryCache.put(key, drawable);
    }

    void clear() {
        memoryCache.evictAll();
    }

    /**
     * Cache settings. The images are local files already, so nothing is cached on disk and the
     * directory name is not used.
     */
    public static class ImageCacheParams {

        /** The app's memory class, in kilobytes */
        private final int memoryClass;
        /** The memory cache size, in kilobytes: a tenth of the memory class until set */
        private int memCacheSize;

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            memoryClass = activityManager.getMemoryClass() * 1024;
            memCacheSize = memoryClass / 10;
        }

        /**
         * Sets the memory cache size as a share of the memory class: 0.20f of 128 MB is 25.6 MB.
         */
        public void setMemCacheSizePercent(float percent) {
            memCacheSize = Math.round(percent * memoryClass);
        }
    }
}
