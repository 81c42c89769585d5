package com.elnenor.pro.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked or cropped image's Uri into a file the upload can send.
 */
public class FileUtils {

    /**
     * A file Uri is its own file. Any other Uri (a gallery's content Uri) is copied once into the
     * cache folder, under a name made from the Uri, and that copy is returned; null if it can't be
     * read.
     */
    public static File getFile(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        // Same Uri, same name: picking it again returns the earlier copy without reading the
        // source again.
        File copy = new File(context.getCacheDir(), "picked" + Integer.toHexString(uri.toString().hashCode()));
        if (copy.exists()) return copy;
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            // Stops when read returns -1. A null stream from the resolver throws here and is
            // caught below.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            // Removes a partial copy, so the exists check above cannot return it later.
            copy.delete();
            return null;
        }
        return copy;
    }
}
