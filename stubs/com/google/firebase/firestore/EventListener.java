package com.google.firebase.firestore;

/** Part of the Firestore stand-in (see FirebaseFirestore). */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
