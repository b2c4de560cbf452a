/*
 * Title-cases one character, returning a string because case mapping may expand it.
 */
package unnamed

fun Char.capitalize(): String {
    return uppercase().let {
        if (it.length > 1) {
            if (this == '\u0149') { // Keep ʼn
                it
            } else {
                // For example, 'ß' uppercases to "SS" and becomes "Ss".
                it[0] + it.substring(1).lowercase()
            }
        } else {
            titlecase()
        }
    }
}
