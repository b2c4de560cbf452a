// Stand-in for Firebase In-App Messaging's campaign fetch request (not served by any registry): the
// RequestClient stand-in answers it without reading it.
package unnamed;

public final class ClientRequest {
}
