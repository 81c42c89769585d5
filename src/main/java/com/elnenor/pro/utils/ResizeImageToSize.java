/*
 * Resizes an image file in the background to the target width via photolib's resizeBitmapFromFile,
 * saves it as a new cache file at the given quality, and reports that file or a failure to the
 * listener on the UI thread.
 */
package com.elnenor.pro.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elnenor.pro.listeners.OnResizeImageListener;

import java.io.File;
import java.util.Calendar;

public class ResizeImageToSize extends AsyncTask<File, Void, File> {

  int targetW, quality;
  OnResizeImageListener ls;

  public ResizeImageToSize(int targetW, OnResizeImageListener ls, int q) {
    this.ls = ls;
    this.targetW = targetW;
    this.quality = q;
  }

  @Override protected File doInBackground(File... params) {
    File old = params[0];
    File fresh = null;
    try {
      Bitmap m = com.elnenor.pro.utils.photolib.Utils.resizeBitmapFromFile(old, targetW);
      Calendar cal = Calendar.getInstance();
      // The temp name runs the current time's calendar fields together without separators, so
      // calls made at different times write new files instead of overwriting one.
      String unique = cal.get(Calendar.YEAR) + "" + cal.get(Calendar.MONTH) + cal.get(Calendar.DATE)
          + cal.get(Calendar.HOUR) + cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND)
          + cal.get(Calendar.MILLISECOND);
      fresh = Utils.getCacheFileWithName("temp-" + unique);
      Utils.writeBitmapToFile(m, fresh, quality);
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure while decoding or writing yields null, which onPostExecute turns into
      // onFailure.
      fresh = null;
    }

    return fresh;
  }

  @Override protected void onPostExecute(File file) {
    super.onPostExecute(file);

    if(file == null) {
      ls.onFailure(new Exception(new Throwable("Can't resize image file")));
    } else {
      ls.onSuccess(file);
    }
  }
}
