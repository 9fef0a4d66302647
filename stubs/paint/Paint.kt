// Stand-in for the widget toolkit's colour, alignment and dimension values.
package paint

/** A colour packed as ARGB shl 32, printed as #AARRGGBB. */
class ColorValue(val value: Long) {
    override fun toString() = "#%08X".format(value ushr 32)
}

class DefaultAlign private constructor() {
    override fun toString() = "start"

    companion object {
        @JvmField
        val INSTANCE = DefaultAlign()
    }
}

class Dimension(val value: Float) {
    override fun toString() = "${value}dp"
}
