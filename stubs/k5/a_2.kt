// Stand-in for the widget toolkit's root box and action parameters.
package k5

import modifier.Modifier
import runtime.UiComposer

object a_2 {
    fun x(): Map<String, Any> = emptyMap()

    /** The root box of the tree being composed; content draws into its composer. */
    fun a(modifier: Modifier, content: UiComposer.() -> Unit) {
        val composer = UiComposer.current!!
        composer.emit(UiComposer.Node("box", modifier)) { composer.content() }
    }
}
