// Stand-in for Firebase In-App Messaging's clock (not served by any registry): now gives the time
// now in epoch millis.
package unnamed;

public interface InAppMessagingClock {
    long now();
}
