package unnamed;

/** What a member tells of itself. */
public interface MemberInfo {
}
