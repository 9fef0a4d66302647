// Stand-in for the widget toolkit's size and corner modifiers.
package k0

import modifier.Modifier
import sizing.Sizes

object z_2 {
    fun r(m: Modifier) = Sizes.fillBoth(m)

    fun n(m: Modifier, radius: Int) = Sizes.clipRounded(m, radius.toFloat())
}
