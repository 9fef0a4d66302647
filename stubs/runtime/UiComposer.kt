// Stand-in for the widget toolkit's composer and renderer: it draws nothing. It records what the
// card emits as a tree, keeps the last tree of each widget by id and prints it readably.
package runtime

import action.Clickable
import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import modifier.Modifier

class UiComposer {
    /** One emitted box, row, column, spacer or text, with its modifier elements. */
    class Node(val kind: String, val modifier: Modifier?, val text: String? = null, val style: Any? = null) {
        val children = ArrayList<Node>()

        fun print(out: StringBuilder, indent: String) {
            out.append(indent).append(kind)
            if (text != null) out.append(" \"").append(text).append('"')
            if (style != null) out.append(' ').append(style)
            if (modifier != null && modifier.elements.isNotEmpty()) out.append(" [").append(modifier).append(']')
            out.append('\n')
            for (child in children) child.print(out, "$indent  ")
        }
    }

    val root = Node("widget", null)
    private var parent = root

    fun isSkipping() = false

    fun skipGroup() {}

    /** Adds node under the current one; what content emits goes into it. */
    fun emit(node: Node, content: () -> Unit = {}) {
        parent.children.add(node)
        val outer = parent
        parent = node
        content()
        parent = outer
    }

    /** Taps the widget: performs the root box's click action. */
    fun tap(context: Context) =
        root.children[0].modifier!!.elements.filterIsInstance<Clickable>().single().action.run(context)

    override fun toString() = StringBuilder().also { root.print(it, "") }.toString()

    companion object {
        /** The last tree of each widget, by app widget id. */
        @JvmField
        val trees = ConcurrentHashMap<Int, UiComposer>()

        /** The tree being composed. */
        @JvmField
        var current: UiComposer? = null
    }
}
