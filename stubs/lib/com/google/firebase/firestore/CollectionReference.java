// Stand-in for Cloud Firestore (com.google.firebase.firestore), which Maven Central does not serve.
package com.google.firebase.firestore;

/**
 * A collection path; as a Query it yields all its documents.
 */
public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath, null, null);
    }

    public DocumentReference document(String documentId) {
        return new DocumentReference(firestore, collectionPath + "/" + documentId);
    }
}
