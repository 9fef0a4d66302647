// Stand-in for the widget toolkit's text, row and padding: each is recorded in the composer's tree.
package basics

import font.TextStyleSpec
import layout.PaddingSpec
import layout.RowReceiver
import modifier.Modifier
import paint.Dimension
import runtime.UiComposer

object Basic {
    /**
     * maxLines is ignored here, while the toolkit's text limits how many lines it shows.
     */
    fun text(text: String, modifier: Modifier?, style: TextStyleSpec, maxLines: Int, composer: UiComposer, changed: Int, defaults: Int) =
        composer.emit(UiComposer.Node("text", modifier, text, style))

    fun row(modifier: Modifier, verticalAlignment: Int, content: (Any?, Any?, Any?) -> Any, composer: UiComposer, changed: Int, defaults: Int) =
        composer.emit(UiComposer.Node("row", modifier)) { content(RowReceiver, composer, 0) }
}

object Spacing {
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float) = modifier.then(
        PaddingSpec(Dimension(horizontal), Dimension(vertical), Dimension(horizontal), Dimension(vertical))
    )
}
