/*
 * Holds a collection's listed documents; unlike Firestore's QuerySnapshot, it cannot be iterated
 * and has no size().
 */
package com.google.firebase.firestore;

import java.util.List;

/** Part of the Firestore stand-in (see FirebaseFirestore). */
public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }
}
