/*
 * Shares plain text or a watermarked image through Android's send intents. shareImage shows a
 * waiting dialog, downloads the URL to a file, then passes it to shareImageWaterMark. That method
 * decodes the file, stamps the link text onto a copy with drawTextToBitmap, writes it as a JPEG to
 * the external cache, and offers it through a FileProvider URI together with the same link text.
 * The link text is always the unique_url string resource followed by the cached "UNIQUEID" value.
 */
package com.elnenor.pro.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.elnenor.pro.R;
import com.elnenor.pro.listeners.OnDownloadImageFromUrlListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharingUtils {
    public static void shareText(final Activity at,final String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        at.startActivity(sendIntent);
    }

    public static void shareImage(final Activity at, final String url) {


        // The dialog is dismissed in both callbacks, so it closes whether the download succeeds or
        // fails; a failure is only printed to the log.
        final Dialog dia = Utils.getWaitingDialog(at);
        dia.show();

        DownloadImageFromUrl downloadImageFromUrl;
        downloadImageFromUrl = new DownloadImageFromUrl(new OnDownloadImageFromUrlListener() {
            @Override
            public void onSuccess(File file) {
                dia.dismiss();
                shareImageWaterMark(at, file);
            }

            @Override
            public void onFailure(Exception e) {
                dia.dismiss();
                e.printStackTrace();
            }
        });
        downloadImageFromUrl.execute(url);
    }

    public static void shareImageWaterMark(Activity activity, File file) {
        // decodeFile yields null for a file that is not a decodable image, and drawTextToBitmap
        // yields null on any exception; either way nothing is shared.
        Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());
        Bitmap waterMark = image == null ? null : drawTextToBitmap(activity, image);
        if (waterMark == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        waterMark.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The same cache file name is reused on each share, so a later share overwrites the
        // earlier image.
        File f = new File(activity.getExternalCacheDir(), "temporary_file.jpg");
        try {
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        share.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.unique_url) + CacheUtil.read(activity, "UNIQUEID"));
        // The authority is the package name plus ".fileprovider", so it must match a provider
        // declared with that authority or getUriForFile throws; the read-grant flag lets the
        // chosen app open the content URI.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", f));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, "Choose Target"));
    }

    public static Bitmap drawTextToBitmap(Context mContext, Bitmap bitmap) {
        Bitmap result;
        try {
            String linkUniqueId = mContext.getResources().getString(R.string.unique_url) + CacheUtil.read(mContext, "UNIQUEID");
            Log.v("PATH", linkUniqueId);
            Resources resources = mContext.getResources();
            float scale = resources.getDisplayMetrics().density;
            Bitmap.Config bitmapConfig = bitmap.getConfig();

            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }

            // A mutable copy is needed because a Canvas can only draw on a mutable bitmap; the
            // caller's bitmap is left as it is.
            result = bitmap.copy(bitmapConfig, true);
            Canvas canvas = new Canvas(result);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int myColor = mContext.getResources().getColor(R.color.PinkFonts);

            paint.setColor(Color.WHITE);
            paint.setFakeBoldText(false);
            float shadowRadius = 5f;
            paint.setShadowLayer(shadowRadius, 0.0f, 0.0f, myColor);

            Rect bounds = new Rect();
            // Bounds are measured before the text size is set, so they reflect the paint's
            // starting size and serve only as the ratio base below.
            paint.getTextBounds(linkUniqueId, 0, linkUniqueId.length(), bounds);
            int x = 20;
            Log.e("x", String.valueOf(x));
            // bounds.top is negative (above the baseline), so the baseline sits 50px minus the
            // text's top above the bottom edge; e.g. height 1920 and top -9 give y 1879.
            int y = result.getHeight() - bounds.top - 50;
            // Scales the text so it spans roughly eight times the measured width ratio; e.g. a
            // 1080px-wide image and a measured width of 200 give a size of 43.2.
            float desiredTextSize = 8.0f * result.getWidth() / bounds.width();
            Log.e("y", String.valueOf(y));
            Log.e("desiredTextSize", String.valueOf(desiredTextSize));
            paint.setTextSize(desiredTextSize);
            canvas.drawText(linkUniqueId, x, y, paint);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

}
