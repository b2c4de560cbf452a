/*
 * Holds a user's id, token, name and active flag. The constructor rejects null strings but accepts
 * empty ones, which hasAllFields detects.
 */
package unnamed;

public final class UserCredentials {
    public final String userId;
    public final String userToken;
    public final String userName;
    public final boolean active;

    public UserCredentials(String userId, String userToken, String userName, boolean active) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(userToken, "userToken");
        Intrinsics.checkNotNullParameter(userName, "userName");
        this.userId = userId;
        this.userToken = userToken;
        this.userName = userName;
        this.active = active;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getUserToken() {
        return userToken;
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean hasAllFields() {
        // For example, id "42", token "" and name "a" give false. The active flag plays no part in
        // this check.
        return userId.length() > 0 && userToken.length() > 0 && userName.length() > 0;
    }
}
