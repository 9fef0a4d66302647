// Stand-in for the widget toolkit's colour constants.
package D

object a_2 {
    /** White, packed. */
    @JvmField
    val c = B2.h_2.b(0xFFFFFFFFL)
}
