// Stand-in for FirebaseUI for Cloud Firestore (com.firebase.ui.firestore), which Maven Central does not serve.
package com.firebase.ui.firestore;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the documents of a query as rows of model objects. It listens to the query while its
 * lifecycle owner is started; each new result is compared with the rows shown, by document id and
 * content, and the inserts, removals, moves and changes are notified before onDataChanged.
 */
public abstract class FirestoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final FirestoreRecyclerOptions<T> options;
    private List<DocumentSnapshot> snapshots = new ArrayList<>();
    private ListenerRegistration registration;

    public FirestoreRecyclerAdapter(@NonNull FirestoreRecyclerOptions<T> options) {
        this.options = options;
        if (options.owner != null) {
            options.owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_START) {
                        startListening();
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        stopListening();
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Private in this stub, while FirebaseUI makes startListening and stopListening public.
     * Without a lifecycle owner this adapter therefore never listens and never shows rows.
     */
    private void startListening() {
        if (registration == null) {
            registration = options.query.addSnapshotListener(this::onSnapshots);
        }
    }

    private void stopListening() {
        if (registration != null) {
            registration.remove();
            registration = null;
        }
    }

    private void onSnapshots(List<DocumentSnapshot> newSnapshots) {
        List<DocumentSnapshot> oldSnapshots = snapshots;
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldSnapshots.size();
            }

            @Override
            public int getNewListSize() {
                return newSnapshots.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return oldSnapshots.get(oldPosition).getId().equals(newSnapshots.get(newPosition).getId());
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return oldSnapshots.get(oldPosition).equals(newSnapshots.get(newPosition));
            }
        });
        snapshots = newSnapshots;
        diff.dispatchUpdatesTo(this);
        onDataChanged();
    }

    public T getItem(int position) {
        return snapshots.get(position).toObject(options.modelClass);
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);

    /**
     * Called after each new result of the query has been applied.
     */
    public void onDataChanged() {
    }
}
