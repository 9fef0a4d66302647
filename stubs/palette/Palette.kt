// Stand-in for the widget toolkit's palette constants.
package palette

object Palette {
    /** The icon circle: translucent white, packed as ARGB shl 32. */
    @JvmField
    val BADGE_COLOR = 0x40FFFFFFL shl 32
}
