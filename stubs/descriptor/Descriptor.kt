// Stand-in for the serialization library's descriptor: a level's kind and its elements' names.
package descriptor

class Descriptor(private val kind: ElementKind, private vararg val names: String) {
    fun kind() = kind

    fun elementName(index: Int) = names[index]
}

enum class ElementKind { CLASS, LIST }
