/*
 * Turns a drawable resource into a bitmap sized for a container. The two resizeBitmap methods
 * scale the image until it covers the container on both sides, then cut out a container-sized
 * piece: the first decodes at half resolution in RGB_565 and lets the caller pick a top, centre or
 * bottom crop, the second decodes at full size and always crops the centre. resizeContainerEnough
 * scales the image to fit inside the container instead, with no crop, so one side can be shorter
 * than the container.
 */
package com.elnenor.pro.activities.presenter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.elnenor.pro.utils.Utils;

public class ResizePhoto {
    /**
     * Crop modes for the first resizeBitmap; they only choose the vertical offset.
     */
    public static final int CROP_CENTER_IMAGE = 2;
    public static final int CROP_TOP_IMAGE = 1;
    public static final int CROP_BOTTOM_IMAGE = 3;

    /**
     * Result is always containerWidth by containerHeight; e.g. a 400 by 800 decode in a 100 by 100
     * container scales to 100 by 200, and the crop keeps 100 rows of it.
     */
    public static Bitmap resizeBitmap(int containerWidth, int containerHeight, int drawableResId, Resources resources, int typeCrop) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = false;
        // Half-size sampling and 16-bit pixels cut the decoded bitmap's memory before scaling.
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        op.inSampleSize = 2;

        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableResId, op);
        float imgHeight = bitmap.getHeight();
        float imgWidth = bitmap.getWidth();

        // Both ratios are height over width; a larger image ratio means the image is taller than
        // the frame, so it is scaled to the container width and the extra height is cropped.
        float scaleImage = imgHeight / imgWidth;
        float scaleFrame = (float) containerHeight / (float) containerWidth;

        float newImageHeight, newImageWidth;
        if (scaleImage > scaleFrame) {
            newImageHeight = imgHeight * (containerWidth / imgWidth);
            newImageWidth = containerWidth;
        } else {
            newImageHeight = containerHeight;
            newImageWidth = imgWidth * (containerHeight / imgHeight);
        }
        Log.d("sizeimage1", containerWidth + " " + containerHeight);
        Log.d("sizeimage2", imgWidth + " " + imgHeight);
        Log.d("sizeimage3", scaleImage + " " + scaleFrame);
        Log.d("sizeimage4", newImageWidth + " " + newImageHeight);
        Bitmap copyBitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(newImageWidth), (int) Math.ceil(newImageHeight), true);
        
        int yCrop = 0;
        // An unknown mode leaves the offset at 0, the same as a top crop.
        switch (typeCrop) {
            case CROP_BOTTOM_IMAGE:
                // Bottom crop skips all extra rows, e.g. scaled height 200 in a 100 container
                // starts at 100; centre crop starts at 50.
                yCrop = (int) (newImageHeight - containerHeight);
                break;
            case CROP_TOP_IMAGE:
                yCrop = 0;
                break;
            case CROP_CENTER_IMAGE:
                yCrop = (int) (newImageHeight / 2.0 - containerHeight / 2.0);
                break;
        }

        // The scaled sides are rounded up so they are never one pixel short of the container;
        // createBitmap throws if the crop goes past the bitmap's edge.
        if (scaleImage > scaleFrame) {
            copyBitmap = Bitmap.createBitmap(copyBitmap, 0, yCrop, containerWidth, containerHeight);
        } else {
            // When the image is wider than the frame, the crop mode is ignored and the piece is
            // always cut from the horizontal centre.
            yCrop = (int) (newImageWidth / 2.0 - containerWidth / 2.0);
            copyBitmap = Bitmap.createBitmap(copyBitmap, yCrop, 0, containerWidth, containerHeight);
        }

        return copyBitmap;
    }

    /**
     * Same cover-and-crop as above, but decoded at full resolution with the default config and
     * always cropped at the centre.
     */
    public static Bitmap resizeBitmap(int containerWidth, int containerHeight, int drawableResId, Resources resources) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableResId);
        float imgHeight = bitmap.getHeight();
        float imgWidth = bitmap.getWidth();

        float scaleImage = imgHeight / imgWidth;
        float scaleFrame = (float) containerHeight / (float) containerWidth;

        float newImageHeight, newImageWidth;
        if (scaleImage > scaleFrame) {
            newImageHeight = imgHeight * (containerWidth / imgWidth);
            newImageWidth = containerWidth;
        } else {
            newImageHeight = containerHeight;
            newImageWidth = imgWidth * (containerHeight / imgHeight);
        }

        Bitmap copyBitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(newImageWidth), (int) Math.ceil(newImageHeight), true);

        // Despite its name this first holds the vertical offset, used when the image is taller
        // than the frame; it is recomputed as a horizontal offset otherwise.
        int xCrop = (int) (newImageHeight / 2.0 - containerHeight / 2.0);
        if (scaleImage > scaleFrame) {
            copyBitmap = Bitmap.createBitmap(copyBitmap, 0, xCrop, containerWidth, containerHeight);
        } else {
            xCrop = (int) (newImageWidth / 2.0 - containerWidth / 2.0);
            copyBitmap = Bitmap.createBitmap(copyBitmap, xCrop, 0, containerWidth, containerHeight);
        }

        return copyBitmap;
    }

    /**
     * Scales the image to fit inside the container while keeping its aspect ratio; no crop is
     * made.
     */
    public static Bitmap resizeContainerEnough(int containerWidth, int containerHeight, int drawableResId, Resources resources) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableResId);
        float imgHeight = bitmap.getHeight();
        float imgWidth = bitmap.getWidth();

        float scaleImage = imgHeight / imgWidth;
        float scaleFrame = (float) containerHeight / (float) containerWidth;

        float newImageHeight, newImageWidth;
        // A taller image is fitted to the container height, e.g. 400 by 800 in 100 by 100 gives 50
        // by 100; a wider one is fitted to the width.
        if (scaleImage > scaleFrame) {
            newImageHeight = containerHeight;
            newImageWidth = imgWidth * (containerHeight / imgHeight);
        } else {
            newImageHeight = imgHeight * (containerWidth / imgWidth);
            newImageWidth = containerWidth ;
        }

        Log.d("size", newImageHeight + "-" + imgHeight + "-" + containerHeight + "   " + newImageWidth + " - "+imgWidth+" -" + containerWidth + Utils.convertDpToPixel(100));
        // Sizes are truncated, not rounded up, so a side can come out one pixel under the fitted
        // value.
        return Bitmap.createScaledBitmap(bitmap, (int) newImageWidth, (int) newImageHeight , true);
    }
}
