/*
 * Marker interface joining CallableInfo and MemberInfo with no members of its own.
 */
package unnamed;

public interface CombinedListener extends CallableInfo, MemberInfo {
}
