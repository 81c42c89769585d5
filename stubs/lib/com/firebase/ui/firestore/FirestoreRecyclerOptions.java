// Stand-in for FirebaseUI for Cloud Firestore (com.firebase.ui.firestore), which Maven Central does not serve.
package com.firebase.ui.firestore;

import android.arch.lifecycle.LifecycleOwner;

import com.google.firebase.firestore.Query;

/**
 * What a FirestoreRecyclerAdapter shows: the query, the model class of its documents, and the
 * lifecycle owner that decides when it listens.
 */
public class FirestoreRecyclerOptions<T> {

    final Query query;
    final Class<T> modelClass;
    final LifecycleOwner owner;

    private FirestoreRecyclerOptions(Query query, Class<T> modelClass, LifecycleOwner owner) {
        this.query = query;
        this.modelClass = modelClass;
        this.owner = owner;
    }

    public static class Builder<T> {
        private Query query;
        private Class<T> modelClass;
        private LifecycleOwner owner;

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        public FirestoreRecyclerOptions<T> build() {
            if (query == null) {
                throw new IllegalStateException("setQuery must be called before build");
            }
            return new FirestoreRecyclerOptions<>(query, modelClass, owner);
        }
    }
}
