// Stand-in for Cloud Firestore (com.google.firebase.firestore), which Maven Central does not serve.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;

/**
 * A Firestore database held in memory for the process. Documents are kept as JSON trees, sorted by
 * their full path ("users/7/joinedRoom/3_7"), so subcollections need no parent document. Objects
 * are mapped to and from their fields with Gson, dates as milliseconds. Snapshot listeners of a
 * collection get its new content on the main looper after every write to it.
 */
public class FirebaseFirestore {

    private static final String TAG = "Firestore";

    static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.getTime());
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            return new Date(in.nextLong());
        }
    }).create();

    private static FirebaseFirestore instance;
    private static boolean loggingEnabled;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, JsonObject> documents = new TreeMap<>();
    private final List<Query.Listening> listenings = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentSnapshot read(String documentPath) {
        JsonObject data = documents.get(documentPath);
        return new DocumentSnapshot(idOf(documentPath), data == null ? null : data.deepCopy());
    }

    /**
     * Stores the object's fields, a null @ServerTimestamp date taking the time of the write, and
     * tells the listeners of the document's collection.
     */
    void write(String documentPath, Object value) {
        JsonObject data = GSON.toJsonTree(value).getAsJsonObject();
        for (Class<?> type = value.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(ServerTimestamp.class) && !data.has(field.getName())) {
                    // The time comes from the device clock at the moment of the write, not from a
                    // server as in Firestore.
                    data.addProperty(field.getName(), System.currentTimeMillis());
                }
            }
        }
        synchronized (this) {
            documents.put(documentPath, data);
        }
        changed(documentPath, "set");
    }

    boolean update(String documentPath, String field, Object value) {
        synchronized (this) {
            JsonObject data = documents.get(documentPath);
            if (data == null) {
                return false;
            }
            // The field name is taken as one top-level key here, whereas Firestore's update reads
            // dots in it as a path into nested maps.
            data.add(field, GSON.toJsonTree(value));
        }
        changed(documentPath, "update");
        return true;
    }

    void delete(String documentPath) {
        synchronized (this) {
            documents.remove(documentPath);
        }
        changed(documentPath, "delete");
    }

    /**
     * The documents directly in the collection, ordered by the field when one is given; as in
     * Firestore, ordering by a field leaves out the documents that lack it.
     */
    synchronized List<DocumentSnapshot> query(String collectionPath, String orderField, Query.Direction direction) {
        List<DocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, JsonObject> document : documents.entrySet()) {
            if (parentOf(document.getKey()).equals(collectionPath)
                    && (orderField == null || document.getValue().has(orderField))) {
                found.add(new DocumentSnapshot(idOf(document.getKey()), document.getValue().deepCopy()));
            }
        }
        if (orderField != null) {
            int sign = direction == Query.Direction.DESCENDING ? -1 : 1;
            found.sort((a, b) -> sign * compare(documents.get(collectionPath + "/" + a.getId()).get(orderField),
                    documents.get(collectionPath + "/" + b.getId()).get(orderField)));
        }
        return found;
    }

    synchronized void listen(Query.Listening listening) {
        listenings.add(listening);
        post(listening);
    }

    synchronized void stopListening(Query.Listening listening) {
        listenings.remove(listening);
    }

    private synchronized void changed(String documentPath, String operation) {
        if (loggingEnabled) {
            Log.d(TAG, operation + " " + documentPath);
        }
        for (Query.Listening listening : listenings) {
            if (listening.collectionPath().equals(parentOf(documentPath))) {
                // Every write to the collection re-runs and reposts each of its queries, even when
                // the result is unchanged, whereas Firestore skips listeners whose results did not
                // change.
                post(listening);
            }
        }
    }

    private void post(Query.Listening listening) {
        List<DocumentSnapshot> result = listening.run();
        mainHandler.post(() -> listening.deliver(result));
    }

    private static String parentOf(String documentPath) {
        int slash = documentPath.lastIndexOf('/');
        return slash < 0 ? "" : documentPath.substring(0, slash);
    }

    private static String idOf(String documentPath) {
        return documentPath.substring(documentPath.lastIndexOf('/') + 1);
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
            JsonPrimitive x = a.getAsJsonPrimitive();
            JsonPrimitive y = b.getAsJsonPrimitive();
            if (x.isNumber() && y.isNumber()) {
                return Double.compare(x.getAsDouble(), y.getAsDouble());
            }
            if (x.isBoolean() && y.isBoolean()) {
                return Boolean.compare(x.getAsBoolean(), y.getAsBoolean());
            }
        }
        // Values of different kinds, such as a number and a string, are ordered by their JSON
        // text, whereas Firestore orders them by type first.
        return a.toString().compareTo(b.toString());
    }
}
