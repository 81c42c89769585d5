// Stand-in for Cloud Firestore (com.google.firebase.firestore), which Maven Central does not serve.
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

/**
 * The content of one document at the time it was read; data is null when it does not exist.
 */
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

    public boolean exists() {
        return data != null;
    }

    /**
     * Maps the stored fields onto a new object of the class, or returns null for a missing
     * document.
     */
    public <T> T toObject(Class<T> valueType) {
        // Gson maps every declared field here, while Firestore maps public fields and
        // getter/setter properties.
        return data == null ? null : FirebaseFirestore.GSON.fromJson(data, valueType);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DocumentSnapshot)) {
            return false;
        }
        DocumentSnapshot other = (DocumentSnapshot) o;
        return id.equals(other.id) && (data == null ? other.data == null : data.equals(other.data));
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
