/*
 * Holds a card's type, image, name and color, and builds equality, hashing and text from all four
 * fields, the way a data class would.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class Card(
    val type: String,
    val image: Any,
    val name: String,
    val color: Color
) {

    /**
     * Two cards are equal only when all four fields match; image is compared with its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Card) return false

        if (type != other.type) return false
        if (image != other.image) return false
        if (name != other.name) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "Card(type=$type, image=$image, name=$name, color=$color)"
    }
}
