// Stand-in for the widget toolkit's palette constants.
package palette

import paint.Colors

object Palette {
    /** The icon circle: translucent white, packed as ARGB shl 32. */
    @JvmField
    val BADGE_COLOR = Colors.color(0x40FFFFFFL)
}
