// Stand-in for the widget toolkit's padding and the widget host's state key.
package l5

import basics.Spacing
import modifier.Modifier

object f {
    fun q(m: Modifier, horizontal: Int, vertical: Int) = Spacing.padding(m, horizontal.toFloat(), vertical.toFloat())

    fun l(appWidgetId: Int) = "appWidget-$appWidgetId"
}
