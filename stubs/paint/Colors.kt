// Stand-in for the widget toolkit's colour packing and its white.
package paint

object Colors {
    /** The colour argb packed as the toolkit keeps it: ARGB shl 32. */
    fun color(argb: Long) = argb shl 32

    @JvmField
    val WHITE = color(0xFFFFFFFFL)
}
