package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

/** Part of the Firestore stand-in (see FirebaseFirestore). */
public class CollectionReference {
    private final FirebaseFirestore db;
    private final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, path, id);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(db.snapshot(path));
    }

    /**
     * The listener hears the documents now, and again after each set() in this collection, until
     * its registration is removed.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        db.listeners.computeIfAbsent(path, key -> new ArrayList<>()).add(listener);
        db.notify(path);
        return () -> db.listeners.get(path).remove(listener);
    }
}
