// Stand-in for the widget toolkit's layer painting: the layers are recorded, not drawn.
package decor

import modifier.Element

class LayerPainter(val layers: List<Any>) {
    override fun toString() = "layers$layers"
}

class LayerElement(painter: LayerPainter) : Element("paint", painter)
