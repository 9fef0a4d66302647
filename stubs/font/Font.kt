// Stand-in for the widget toolkit's text style.
package font

import paint.ColorValue
import units.TextSize

class TextStyleSpec(val color: ColorValue?, val size: TextSize, val weight: Weight?, defaults: Int) {
    override fun toString() = listOfNotNull(color, size, weight).joinToString(" ")
}

class Weight(val value: Int) {
    override fun toString() = "w$value"
}
