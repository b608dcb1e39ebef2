package es.udc.psi1516.pickapp.utils.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Image worker for the app's own files, such as the game's screenshots. Each image is decoded
 * scaled down towards the requested size.
 */
public class ImageFetcher extends ImageWorker {

    private final File filesDir;
    private final int imageWidth;
    private final int imageHeight;

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        super(context);
        this.filesDir = context.getFilesDir();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Decodes the named file of the app's files. The sample size halves the image while both sides
     * stay at least the requested size: a 1080x1920 image asked at 200x355 is decoded at 270x480.
     */
    @Override
    protected Bitmap processBitmap(String fileName) {
        String path = new File(filesDir, fileName).getPath();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= imageWidth
                && options.outHeight / (options.inSampleSize * 2) >= imageHeight) {
            options.inSampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
