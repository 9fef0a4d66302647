/*
 * Draws a row of one or two clipped action buttons. Each button is a box built from a background,
 * a clip of radius 8, padding and a layer painter, with an ActionButton as its content. The first
 * button uses buttonColor as its background and padding 7 and 2. The second uses a fixed
 * background and padding 6 and 2.
 */
package app.ui

import basics.Spacing
import decor.LayerElement
import decor.LayerPainter

import kotlin.jvm.internal.Ref.LongRef

import lambdas.ComposableLambdas
import layout.RowReceiver
import modifier.EmptyModifier
import runtime.UiComposer
import sizing.Sizes
import widgets.BoxKit
import widgets.ColumnKit

class SummarySection(
    val buttonColor: LongRef,
    val action2Text: String,
    val action1Text: String,
    val buttonTextColor: LongRef,
    val color: LongRef,
) : (Any?, Any?, Any?) -> Any {

    override fun invoke(
        scopeArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        val scope = scopeArg as RowReceiver
        val composer = composerArg as UiComposer
        val empty = EmptyModifier.INSTANCE
        // buttonColor.element is read on each run, so the background follows later changes to the
        // shared LongRef.
        val background = ColumnKit.background(empty, buttonColor.element)
        val radius = 8f
        val clipped = Sizes.clipRounded(background, radius)
        val vertical = 2f
        val padded = Spacing.padding(clipped, 7f, vertical)
        // Each box gets its own layers object and painter; the second button creates fresh ones
        // instead of reusing these.
        val layers = BoxKit.layers()
        val painter = LayerPainter(layers)
        // The first box is always drawn, showing action1Text in buttonTextColor with button style 1.
        BoxKit.box(
            padded.then(LayerElement(painter)),
            null,
            ComposableLambdas.create(-1586369900, ActionButton(action1Text, buttonTextColor, 1), composer),
            composer,
            384,
            2
        )
        // The second box is drawn only for a non-empty action2Text, showing it in color with style 2,
        // after a 4 spacer.
        if (action2Text.length > 0) {
            BoxKit.spacer(Sizes.width(4f), composer, 0)
            val secondPadded = Spacing.padding(
                Sizes.clipRounded(ColumnKit.background(empty, 872415231L shl 32), radius),
                6f,
                vertical
            )
            val secondLayers = BoxKit.layers()
            val secondPainter = LayerPainter(secondLayers)
            BoxKit.box(
                secondPadded.then(LayerElement(secondPainter)),
                null,
                ComposableLambdas.create(885270831, ActionButton(action2Text, color, 2), composer),
                composer,
                384,
                2
            )
        }
        return Unit
    }
}
