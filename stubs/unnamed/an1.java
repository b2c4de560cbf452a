// Stand-in for Firebase In-App Messaging's clock (not served by any registry), as the minified
// code names it: a gives the time now in epoch millis.
package unnamed;

public interface an1 {
    long a();
}
