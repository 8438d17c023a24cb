package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Cloud Firestore, which no registry serves: an in-memory document store with the
 * members this app calls. Documents are kept as JSON by collection path and id, listed in id order,
 * and mapped onto classes by their fields (@PropertyName renames one, @Exclude leaves it out).
 * Listeners and task callbacks answer on the main thread, as Firestore's do.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    static final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(field -> field.isAnnotationPresent(PropertyName.class)
                    ? field.getAnnotation(PropertyName.class).value() : field.getName())
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    return field.getAnnotation(Exclude.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> type) {
                    return false;
                }
            })
            .create();

    final Map<String, TreeMap<String, JsonObject>> collections = new HashMap<>();
    final Map<String, List<EventListener<QuerySnapshot>>> listeners = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    QuerySnapshot snapshot(String path) {
        List<DocumentSnapshot> documents = new ArrayList<>();
        collections.getOrDefault(path, new TreeMap<>())
                .forEach((id, data) -> documents.add(new DocumentSnapshot(id, data)));
        return new QuerySnapshot(documents);
    }

    void notify(String path) {
        for (EventListener<QuerySnapshot> listener : listeners.getOrDefault(path, new ArrayList<>())) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listeners.get(path).contains(listener)) {
                    listener.onEvent(snapshot(path), null);
                }
            });
        }
    }
}
