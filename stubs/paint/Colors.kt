// Stand-in for the widget toolkit's colour packing.
package B2

object h_2 {
    /** The colour argb packed as the toolkit keeps it: ARGB shl 32. */
    fun b(argb: Long) = argb shl 32
}
