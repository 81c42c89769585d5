package com.elnenor.pro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.elnenor.pro.listeners.OnDownloadImageFromUrlListener;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class DownloadImageFromUrl extends AsyncTask<String, Void, File> {


    OnDownloadImageFromUrlListener listener;

    public DownloadImageFromUrl(OnDownloadImageFromUrlListener listener) {
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... urls) {
        // Only the first URL is used; any extra arguments are ignored.
        String imageURL = urls[0];
        Bitmap bitmap = null;
        File res = null;

        try {
            // The target file is fetched before any network access; a download that fails later
            // returns null instead of this file.
            res = Utils.getCacheFile();
            InputStream input = new URL(imageURL).openStream();
            bitmap = BitmapFactory.decodeStream(input);
            Utils.writeBitmapToFile(bitmap, res, 100);

        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    @Override
    protected void onPostExecute(File result) {
        // Runs on the UI thread, so listeners may touch views; a null result means the cache file
        // could not be obtained or the download failed.
        if (result != null)
            listener.onSuccess(result);
        else
            listener.onFailure(new Exception(new Throwable("Error when download img file from url")));
    }
}
