package pdb.app.common

/**
 * Whether the "show my age" switch is hidden: an adult (18 or more) can't hide the age while IRL
 * is enabled. A missing age status counts as not adult.
 */
fun isAgeSwitchHidden(user: UserContext): Boolean {
    val age = user.userData.value?.ageStatus?.age ?: return false
    return user.configs.value.irlSettings?.enable == true && age >= 18
}
