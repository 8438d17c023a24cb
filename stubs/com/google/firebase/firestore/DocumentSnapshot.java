package com.google.firebase.firestore;

import com.google.gson.JsonObject;

/** Part of the Firestore stand-in (see FirebaseFirestore). */
public class DocumentSnapshot {
    private final String id;
    private final JsonObject data;

    DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /**
     * Maps fields with Gson in this stub, not with Firestore's own class mapper.
     */
    public <T> T toObject(Class<T> type) {
        return FirebaseFirestore.gson.fromJson(data, type);
    }
}
