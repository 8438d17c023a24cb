package com.google.firebase.firestore;

/** Part of the Firestore stand-in (see FirebaseFirestore). */
public class FirebaseFirestoreException extends Exception {
}
