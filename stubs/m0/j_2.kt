// Stand-in for the widget toolkit's empty modifier.
package m0

import modifier.EmptyModifier

object j_2 {
    @JvmField
    val a = EmptyModifier.INSTANCE
}
