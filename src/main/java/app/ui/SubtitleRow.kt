/*
 * Draws a text at size 11.5 and weight 700 in the shared color inside a row, optionally followed
 * by an icon string at the same size.
 */
package app.ui

import basics.Basic
import font.TextStyleSpec
import font.Weight

import kotlin.jvm.internal.Ref.LongRef

import layout.RowReceiver
import paint.ColorValue
import runtime.UiComposer
import sizing.Sizes
import units.TextSize
import widgets.BoxKit

class SubtitleRow(
    val text: String,
    val color: LongRef,
    val icon: String,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(
        scopeArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        val scope = scopeArg as RowReceiver
        val composer = composerArg as UiComposer
        val size = 11.5f
        val packedSize = (size.toBits().toLong() and 0xffffffffL) or TextSize.UNITS
        // color.element is read on each invocation, so changes to the shared LongRef show on the
        // next run.
        val colorValue = color.element
        val brush = ColorValue(colorValue)
        val fontSize = TextSize(packedSize)
        val weight = Weight(700)
        val textStyle = TextStyleSpec(brush, fontSize, weight, 120)
        Basic.text(text, null, textStyle, 1, composer, 3072, 2)
        // The icon is drawn only when non-empty, after a 2.5 spacer and at the same size.
        if (icon.length > 0) {
            BoxKit.spacer(Sizes.width(2.5f), composer, 0)
            val iconPackedSize = (size.toBits().toLong() and 0xffffffffL) or TextSize.UNITS
            val iconSize = TextSize(iconPackedSize)
            // The icon style passes null for color and weight, so the icon takes neither from this
            // row's text style.
            Basic.text(icon, null, TextStyleSpec(null, iconSize, null, 125), 0, composer, 384, 10)
        }
        return Unit
    }
}
