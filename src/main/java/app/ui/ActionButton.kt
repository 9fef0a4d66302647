/*
 * Renders one line of text in a color read from a shared LongRef, with font size and weight chosen
 * by style. The three styles differ only in font size, weight and the trailing arguments passed to
 * Basic.text. Style 0 uses the smaller size at weight 500, style 1 the larger size at weight 700,
 * and any other value the larger size at weight 500.
 */
package app.ui

import basics.Basic
import font.TextStyleSpec
import font.Weight

import kotlin.jvm.internal.Ref.LongRef

import paint.ColorValue
import runtime.UiComposer
import units.TextSize

/**
 * Callers fix the style at construction: DetailSection passes 0 for its badge, and SummarySection
 * passes 1 and 2 for its two buttons.
 */
class ActionButton(
    val text: String,
    val color: LongRef,
    val style: Int,
) : (Any?, Any?) -> Any {
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        when (style) {
            0 -> {
                val composer = composerArg as UiComposer
                // If the low two bits of changedArg equal 2 and the composer reports it is
                // skipping, the group is skipped and no text is emitted; otherwise the text is
                // emitted again.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val packedSize = (7.5f.toBits().toLong() and 0xffffffffL) or TextSize.UNITS
                    // The color is read when invoke runs, not at construction, so a later change
                    // to color.element shows on the next run.
                    val colorValue = color.element
                    val brush = ColorValue(colorValue)
                    val textStyle = TextStyleSpec(brush, TextSize(packedSize), Weight(500), 120)
                    Basic.text(text, null, textStyle, 1, composer, 3072, 2)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val packedSize = (8.5f.toBits().toLong() and 0xffffffffL) or TextSize.UNITS
                    val colorValue = color.element
                    val brush = ColorValue(colorValue)
                    val textStyle = TextStyleSpec(brush, TextSize(packedSize), Weight(700), 120)
                    Basic.text(text, null, textStyle, 0, composer, 0, 10)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val packedSize = (8.5f.toBits().toLong() and 0xffffffffL) or TextSize.UNITS
                    val colorValue = color.element
                    val brush = ColorValue(colorValue)
                    val textStyle = TextStyleSpec(brush, TextSize(packedSize), Weight(500), 120)
                    Basic.text(text, null, textStyle, 0, composer, 0, 10)
                }
                return Unit
            }
        }
    }
}
