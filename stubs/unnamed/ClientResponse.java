// Stand-in for Firebase In-App Messaging's campaign fetch response (not served by any registry): it
// holds no campaign, as the RequestClient stand-in fetches none.
package unnamed;

public final class ClientResponse {
}
