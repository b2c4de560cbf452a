package pdb.app.repo.user

/**
 * The signed-in user's own data, as the user endpoints return it: a User.
 */
typealias UserInfo = User
