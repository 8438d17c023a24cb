package com.google.firebase.firestore;

/** Part of the Firestore stand-in (see FirebaseFirestore): remove() stops the listener's events. */
public interface ListenerRegistration {
    void remove();
}
