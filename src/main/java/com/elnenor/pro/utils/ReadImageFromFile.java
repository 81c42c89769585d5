/*
 * Decodes an image file off the UI thread through photolib's resizeBitmapFromFile with the given
 * width, then on the UI thread passes the bitmap to the listener, or an exception when the result
 * is null.
 */
package com.elnenor.pro.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elnenor.pro.listeners.OnReadImageFromFileListener;

import java.io.File;

public class ReadImageFromFile extends AsyncTask<File, Void, Bitmap> {

  int pictureW;
  OnReadImageFromFileListener ls;

  public ReadImageFromFile(OnReadImageFromFileListener ls, int pictureW) {
    this.ls = ls;
    this.pictureW = pictureW;
  }

  @Override protected Bitmap doInBackground(File... params) {
    // Only the first file passed to execute is read.
    File f = params[0];
    return com.elnenor.pro.utils.photolib.Utils.resizeBitmapFromFile(f, pictureW);
  }

  @Override protected void onPostExecute(Bitmap bitmap) {
    super.onPostExecute(bitmap);

    if(bitmap != null) {
      ls.onSuccess(bitmap);
    } else {
      ls.onFailure(new Exception(new Throwable("Read image from file err")));
    }
  }
}
