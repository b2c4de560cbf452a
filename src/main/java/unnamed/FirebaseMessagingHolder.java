/*
 * Operation that only carries a FirebaseMessaging instance given at construction.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingHolder implements MessagingOperations.Operation {
    public final FirebaseMessaging firebaseMessaging;

    public FirebaseMessagingHolder(FirebaseMessaging firebaseMessaging) {
        this.firebaseMessaging = firebaseMessaging;
    }
}
