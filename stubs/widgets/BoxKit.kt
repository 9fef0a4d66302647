// Stand-in for the widget toolkit's box, spacer, background and column: each is recorded in the
// composer's tree.
package widgets

import layout.BoxAlignment
import layout.ColumnReceiver
import modifier.Element
import modifier.Modifier
import paint.ColorValue
import runtime.UiComposer

object BoxKit {
    fun box(modifier: Modifier, alignment: BoxAlignment?, content: (Any?, Any?) -> Any, composer: UiComposer, changed: Int, defaults: Int) =
        composer.emit(UiComposer.Node("box", modifier)) { content(composer, 0) }

    fun spacer(modifier: Modifier, composer: UiComposer, changed: Int) = composer.emit(UiComposer.Node("spacer", modifier))

    fun layers(): List<Any> = emptyList()

    /** The root box of the tree being composed; content draws into its composer. */
    fun root(modifier: Modifier, content: UiComposer.() -> Unit) {
        val composer = UiComposer.current!!
        composer.emit(UiComposer.Node("box", modifier)) { composer.content() }
    }
}

object ColumnKit {
    fun background(modifier: Modifier, packedColor: Long) = modifier.then(Element("background", ColorValue(packedColor)))

    fun column(modifier: Modifier, alignment: Int, content: (Any?, Any?, Any?) -> Any, composer: UiComposer, changed: Int) =
        composer.emit(UiComposer.Node("column", modifier)) { content(ColumnReceiver, composer, 0) }
}
