/*
 * Collects multipart form fields, request headers and files in a builder, then uploads them all in
 * one background request and reports the server's reply lines to a listener. Builder creates the
 * helper, the add methods fill its three lists, and execute starts an AsyncTask that feeds those
 * lists to a MultipartUtility and calls finish. The listener gets onSuccess with the returned
 * lines or onFailure when the upload produced nothing.
 */
package com.elnenor.pro.utils.network;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Only Builder initialises the three lists, so a helper made with plain new would throw
 * NullPointerException on its first add call.
 */
public class UploadHelper {
    /**
     * Field, Header and FileField are non-static inner classes, so each can only be created
     * through an UploadHelper instance, as the add methods do.
     */
    public class Field {
        public String name;
        public String value;

        public Field(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public class Header {
        public String name;
        public String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public class FileField {
        public String name;
        public File file;

        public FileField(String name, File file) {
            this.name = name;
            this.file = file;
        }
    }

    /**
     * Inner class, so each task is tied to a helper; doInBackground runs off the main thread and
     * onPostExecute runs back on it.
     */
    public class UploadToServer extends AsyncTask<UploadHelper, Void, List<String>> {
        OnExecuteListener ls;

        public UploadToServer(OnExecuteListener ls) {
            this.ls = ls;
        }

        @Override
        protected List<String> doInBackground(UploadHelper... params) {
            // Only the first helper passed in is used; execute always passes its own instance.
            UploadHelper h = params[0];
            List<String> result = null;
            try {
                // A fresh MultipartUtility is made on every run and stored on the helper,
                // overwriting any earlier one.
                h.uni = new MultipartUtility(h.baseServerURL, "UTF-8");

                // Parts are handed over in a fixed order: form fields, then headers, then files,
                // then finish sends the request.
                for (Field f : h.mFields) {
                    h.uni.addFormField(f.name, f.value);
                }
                for (Header h1 : h.mHeaders) {
                    h.uni.addHeaderField(h1.name, h1.value);
                }
                for (FileField f : h.mFiles) {
                    h.uni.addFilePart(f.name, f.file);
                }

                result = h.uni.finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            super.onPostExecute(strings);
            // A null result is the only failure signal, so every failure is reported with the same
            // fixed message whatever the cause; an empty list still counts as success.
            if (strings != null) {
                ls.onSuccess(strings);
            } else {
                ls.onFailure(new Exception(new Throwable("Can't resize image file")));
            }
        }
    }

    public ArrayList<Field> mFields;
    public ArrayList<FileField> mFiles;
    public ArrayList<Header> mHeaders;
    public String baseServerURL;
    public MultipartUtility uni;

    public static UploadHelper Builder(String baseServerURL) throws Exception {
        UploadHelper helper = new UploadHelper();
        helper.mFields = new ArrayList<>();
        helper.mFiles = new ArrayList<>();
        helper.mHeaders = new ArrayList<>();
        helper.baseServerURL = baseServerURL;
        return helper;
    }

    public UploadHelper addField(String name, String value) {
        mFields.add(new Field(name, value));
        return this;
    }

    public UploadHelper addHeader(String name, String value) {
        mHeaders.add(new Header(name, value));
        return this;
    }

    /**
     * The file is not checked here, so a missing or unreadable file shows up only during the
     * background upload as a failure.
     */
    public UploadHelper addFile(String name, File file) throws Exception {
        mFiles.add(new FileField(name, file));
        return this;
    }

    /**
     * A new AsyncTask is created per call, so execute can be repeated; each run re-sends the same
     * accumulated lists.
     */
    public void execute(OnExecuteListener ls) {
        new UploadToServer(ls).execute(this);
    }

    /**
     * Both callbacks are invoked from onPostExecute, so they run on the main thread.
     */
    public interface OnExecuteListener {
        void onSuccess(List<String> result);

        void onFailure(Exception ex);
    }
}
