// Stand-in for the widget toolkit's modifier: a chain of elements, printed in order.
package modifier

open class Modifier(open val elements: List<Element>) {
    fun then(other: Modifier) = Modifier(elements + other.elements)

    override fun toString() = elements.joinToString(" ")
}

/** One modifier element, printed as name(values). */
open class Element(val name: String, vararg val values: Any?) : Modifier(emptyList()) {
    override val elements get() = listOf(this)

    override fun toString() = values.joinToString(",", "$name(", ")")
}

object EmptyModifier {
    @JvmField
    val INSTANCE = Modifier(emptyList())
}
