// Stand-in for the widget toolkit's text size: the float's bits in the low 32 bits, the unit above.
package units

class TextSize(val packed: Long) {
    override fun toString() = Float.fromBits(packed.toInt()).toString() + if (packed and UNITS != 0L) "sp" else ""

    companion object {
        /** The unit bit: sp. */
        const val UNITS = 0x100000000L
    }
}
