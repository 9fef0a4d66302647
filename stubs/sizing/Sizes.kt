// Stand-in for the widget toolkit's size and clip modifiers.
package sizing

import modifier.Element
import modifier.Modifier
import paint.Dimension

object Sizes {
    fun fillWidth(m: Modifier) = m.then(Element("fillWidth"))

    fun fillBoth(m: Modifier) = m.then(Element("fillSize"))

    fun width(dp: Float): Modifier = Element("width", Dimension(dp))

    fun clipRounded(m: Modifier, radius: Float) = m.then(Element("rounded", Dimension(radius)))
}
