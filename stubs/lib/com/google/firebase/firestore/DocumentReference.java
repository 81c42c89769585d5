// Stand-in for Cloud Firestore (com.google.firebase.firestore), which Maven Central does not serve.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A document path; reads and writes finish at once and report through a completed Task.
 */
public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        TaskCompletionSource<DocumentSnapshot> source = new TaskCompletionSource<>();
        source.setResult(firestore.read(path));
        return source.getTask();
    }

    public Task<Void> set(Object data) {
        firestore.write(path, data);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    /** Sets one field of the document, leaving its other fields as they are now; fails if there is no document. */
    public Task<Void> update(String field, Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // A dotted field name is stored as one literal key here, whereas Firestore treats the dots
        // as a nested path.
        if (firestore.update(path, field, value)) {
            source.setResult(null);
        } else {
            source.setException(new IllegalStateException("No document to update: " + path));
        }
        return source.getTask();
    }

    public Task<Void> delete() {
        firestore.delete(path);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
