package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.TreeMap;

/** Part of the Firestore stand-in (see FirebaseFirestore). */
public class DocumentReference {
    private final FirebaseFirestore db;
    private final String parent;
    private final String id;

    DocumentReference(FirebaseFirestore db, String parent, String id) {
        this.db = db;
        this.parent = parent;
        this.id = id;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(db, parent + "/" + id + "/" + name);
    }

    /** Puts the document (a map or an object) in place of the one stored under this id. */
    public Task<Void> set(Object data) {
        db.collections.computeIfAbsent(parent, key -> new TreeMap<>())
                .put(id, FirebaseFirestore.gson.toJsonTree(data).getAsJsonObject());
        db.notify(parent);
        return Tasks.forResult(null);
    }
}
