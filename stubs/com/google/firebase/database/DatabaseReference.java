/*
 * Stand-in for Firebase's DatabaseReference: a path into the JSON tree of FirebaseDatabase.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class DatabaseReference {

    private final Object root;
    private final String path;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    DatabaseReference(Object root, String path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(root, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Hands the snapshot at this path to the listener on the main thread, as Firebase does. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(null, root).child(path);
        mainThread.postAtTime(() -> listener.onDataChange(snapshot), listener, SystemClock.uptimeMillis());
        return listener;
    }

    /** A removed listener is handed nothing more. */
    public void removeEventListener(ValueEventListener listener) {
        mainThread.removeCallbacksAndMessages(listener);
    }
}
