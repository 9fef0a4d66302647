// Stand-in for the widget toolkit's layout elements and content receivers.
package layout

import modifier.Element
import paint.DefaultAlign
import paint.Dimension

class AlignSpec(align: DefaultAlign) : Element("align", align)

class HeightSpec(height: Dimension) : Element("height", height)

class PaddingSpec(start: Any, top: Any, end: Any, bottom: Any) : Element("padding", start, top, end, bottom)

data class Inset(val value: Int, val unit: Int)

enum class BoxAlignment { PRIMARY }

object ColumnReceiver

object RowReceiver
