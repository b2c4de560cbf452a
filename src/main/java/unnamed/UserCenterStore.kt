/*
 * Holds a public UserCenterRepository; its companion object is empty.
 */
package unnamed

class UserCenterStore(
    val repository: UserCenterRepository
) {
    companion object
}
