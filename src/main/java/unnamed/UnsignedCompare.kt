package unnamed

/** Compares two Ints as 32-bit unsigned values (the bits of a negative Int rank above every positive one). */
object UnsignedCompare {
    fun compare(a: Int, b: Int): Int = Integer.compareUnsigned(a, b)
}
