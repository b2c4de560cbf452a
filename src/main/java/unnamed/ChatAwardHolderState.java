/*
 * Immutable value holding an award with its sender and receiver users, with field-wise equality,
 * hashing and a readable string form.
 */
package unnamed;

import pdb.app.repo.award.Award;
import pdb.app.repo.user.UserItem;

public final class ChatAwardHolderState {
    public final Award award;
    public final UserItem fromUser;
    public final UserItem toUser;

    public ChatAwardHolderState(Award award, UserItem fromUser, UserItem toUser) {
        Intrinsics.i(award, "award");
        Intrinsics.i(fromUser, "fromUser");
        Intrinsics.i(toUser, "toUser");
        this.award = award;
        this.fromUser = fromUser;
        this.toUser = toUser;
    }

    public final Award getAward() {
        return this.award;
    }

    public final UserItem getFromUser() {
        return this.fromUser;
    }

    public final UserItem getToUser() {
        return this.toUser;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so only other ChatAwardHolderState instances pass; the fields are
        // then compared in the order award, fromUser, toUser, and the first failing Intrinsics.d
        // check returns false.
        if (!(other instanceof ChatAwardHolderState)) {
            return false;
        }
        ChatAwardHolderState that = (ChatAwardHolderState)other;

        if (!Intrinsics.d(this.award, that.award)) {
            return false;
        }
        if (!Intrinsics.d(this.fromUser, that.fromUser)) {
            return false;
        }
        return Intrinsics.d(this.toUser, that.toUser);
    }

    @Override
    public int hashCode() {
        int result = this.award.hashCode();
        // Folds the three field hashes with multiplier 31: hashes 1, 2 and 3 give (1*31+2)*31+3 =
        // 1026.
        return (result * 31 + this.fromUser.hashCode()) * 31 + this.toUser.hashCode();
    }

    @Override
    public String toString() {
        return "ChatAwardHolderState(award=" + this.award + ", fromUser=" + this.fromUser + ", toUser=" + this.toUser + ")";
    }
}
