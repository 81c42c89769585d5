// Stand-in for Cloud Firestore (com.google.firebase.firestore), which Maven Central does not serve.
package com.google.firebase.firestore;

import java.util.List;

/**
 * The documents of one collection, optionally ordered by a field.
 */
public class Query {

    public enum Direction {
        ASCENDING, DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final String orderField;
    private final Direction direction;

    Query(FirebaseFirestore firestore, String collectionPath, String orderField, Direction direction) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query orderBy(String field, Direction direction) {
        // A second orderBy replaces the first; Firestore would add a sort key.
        return new Query(firestore, collectionPath, field, direction);
    }

    /**
     * Calls the listener with the current documents, then again after each change, until the
     * registration is removed.
     */
    public ListenerRegistration addSnapshotListener(EventListener<List<DocumentSnapshot>> listener) {
        // Firestore passes a QuerySnapshot here.
        Listening listening = new Listening(listener);
        firestore.listen(listening);
        return listening;
    }

    class Listening implements ListenerRegistration {
        private final EventListener<List<DocumentSnapshot>> listener;
        private volatile boolean removed;

        Listening(EventListener<List<DocumentSnapshot>> listener) {
            this.listener = listener;
        }

        String collectionPath() {
            return collectionPath;
        }

        List<DocumentSnapshot> run() {
            return firestore.query(collectionPath, orderField, direction);
        }

        void deliver(List<DocumentSnapshot> documents) {
            if (!removed) {
                listener.onEvent(documents);
            }
        }

        @Override
        public void remove() {
            removed = true;
            firestore.stopListening(this);
        }
    }
}
