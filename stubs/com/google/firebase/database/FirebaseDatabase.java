/*
 * Stand-in for Firebase Realtime Database (not served by any registry reachable here).
 * It serves a JSON tree read from the file that the system property "firebase.database.file"
 * names (default: stubs/sample-database.json).
 */
package com.google.firebase.database;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

public class FirebaseDatabase {

    public static final String DATA_FILE_PROPERTY = "firebase.database.file";

    private final Object root;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    /** Reads the tree anew, so the file's current content is what the next reference sees. */
    public static FirebaseDatabase getInstance() {
        File file = new File(System.getProperty(DATA_FILE_PROPERTY, "stubs/sample-database.json"));
        try {
            return new FirebaseDatabase(new ObjectMapper().readValue(file, Object.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the database file " + file, e);
        }
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(root, "").child(path);
    }
}
