package com.elnenor.pro.utils.photolib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Bitmap sizing helpers for the photos the app uploads.
 */
public class Utils {

    /** The largest power of two that keeps the decoded image at least reqWidth by reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Example: for 4000x3000 with 1000x1000 required, the result is 2 (2000x1500). A value of
        // 4 would give a height of 750, below 1000.
        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** The longer side of the image in the file, read without decoding it. */
    public static int getMaxDimens(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded.
        BitmapFactory.decodeFile(file.getPath(), options);
        return Math.max(options.outWidth, options.outHeight);
    }

    /** Decodes the file scaled so that its longer side is at most maxSize. */
    public static Bitmap resizeBitmapFromFile(File file, int maxSize) {
        int max = getMaxDimens(file);
        // The image is decoded at full size before scaling, so memory use matches the original
        // image.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (max <= maxSize) {
            return bitmap;
        }
        // Example: 4000x3000 with maxSize 1000 gives a scale of 0.25, so the result is 1000x750
        // and the aspect ratio is kept.
        float scale = (float) maxSize / max;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
