/*
 * Lays out a card's content either as an icon-plus-column row or as the inner column itself,
 * chosen by kind. A kind other than 0 runs in a row scope. It draws a 36 by 36 rounded box in the
 * badge palette color, an 8 spacer, and then a column whose content is a new ContentColumn with
 * the same fields and kind 0. Kind 0 runs in that column scope and stacks a full-width
 * DetailSection row, a 1 spacer, the label text, a 2.5 spacer and a full-width SummarySection row.
 * Colors stay as LongRef so the nested sections read them when they run.
 */
package app.ui

import basics.Basic
import font.TextStyleSpec
import font.Weight

import kotlin.jvm.internal.Ref.LongRef

import lambdas.ComposableLambdas
import layout.AlignSpec
import layout.BoxAlignment
import layout.ColumnReceiver
import layout.HeightSpec
import layout.Inset
import layout.PaddingSpec
import layout.RowReceiver
import modifier.EmptyModifier
import paint.ColorValue
import paint.DefaultAlign
import paint.Dimension
import palette.Palette
import runtime.UiComposer
import sizing.Sizes
import units.TextSize
import widgets.BoxKit
import widgets.ColumnKit

/**
 * The fields pass unchanged to DetailSection, SummarySection and the nested ContentColumn; only
 * labelColor and label are drawn here directly.
 */
class ContentColumn(
    val labelColor: LongRef,
    val label: String,
    val badge: String,
    val mainValue: String,
    val color: LongRef,
    val icon: String,
    val buttonColor: LongRef,
    val action2Text: String,
    val action1Text: String,
    val buttonTextColor: LongRef,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(
        scopeArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        // Kind 0 must be invoked inside a column scope and any other kind inside a row scope,
        // because scopeArg is cast to ColumnReceiver or RowReceiver to match.
        when (kind) {
            0 -> {
                val scope = scopeArg as ColumnReceiver
                val composer = composerArg as UiComposer
                val empty = EmptyModifier.INSTANCE
                val rowModifier = Sizes.fillWidth(empty)
                Basic.row(
                    rowModifier,
                    1,
                    ComposableLambdas.create(1186276543, DetailSection(badge, mainValue, color, icon), composer),
                    composer,
                    3072,
                    2
                )
                val divider = Dimension(1f)
                // The 1 spacer separates the detail row from the label text.
                BoxKit.spacer(HeightSpec(divider), composer, 0)
                val packedSize = (9f.toBits().toLong() and 0xffffffffL) or TextSize.UNITS
                val labelColorValue = labelColor.element
                val brush = ColorValue(labelColorValue)
                val fontSize = TextSize(packedSize)
                val weight = Weight(400)
                // The label text is 9 at weight 400, packed as 0x141100000 from bits 0x41100000.
                val textStyle = TextStyleSpec(brush, fontSize, weight, 120)
                val textModifier = Sizes.fillWidth(empty)
                Basic.text(label, textModifier, textStyle, 2, composer, 3072, 0)
                val gap = Dimension(2.5f)
                BoxKit.spacer(HeightSpec(gap), composer, 0)
                val summaryModifier = Sizes.fillWidth(empty)
                // In the summary row, buttonColor is the first button's background,
                // buttonTextColor is the first button's text color, and color is the second
                // button's text color.
                Basic.row(
                    summaryModifier,
                    1,
                    ComposableLambdas.create(
                        -585128778,
                        SummarySection(buttonColor, action2Text, action1Text, buttonTextColor, color),
                        composer
                    ),
                    composer,
                    3072,
                    2
                )
                return Unit
            }
            else -> {
                val scope = scopeArg as RowReceiver
                val composer = composerArg as UiComposer
                val side = 36f
                val widthModifier = Sizes.width(side)
                val height = Dimension(side)
                // The background is applied before the clip, with a corner radius of 18, which is
                // half the 36 side.
                val iconModifier = Sizes.clipRounded(
                    ColumnKit.background(widthModifier.then(HeightSpec(height)), Palette.BADGE_COLOR),
                    18f
                )
                val inset = Inset(3, 2)
                // The same Inset is used for all four padding sides around IconContent.
                BoxKit.box(
                    iconModifier.then(PaddingSpec(inset, inset, inset, inset)),
                    BoxAlignment.PRIMARY,
                    IconContent.INSTANCE,
                    composer,
                    384,
                    0
                )
                BoxKit.spacer(Sizes.width(8f), composer, 0)
                val align = DefaultAlign.INSTANCE
                val columnModifier = AlignSpec(align)
                // The recursion ends here: the nested ContentColumn gets kind 0, and that branch
                // creates no further ContentColumn.
                ColumnKit.column(
                    columnModifier,
                    1,
                    ComposableLambdas.create(
                        545672539,
                        ContentColumn(
                            labelColor,
                            label,
                            badge,
                            mainValue,
                            color,
                            icon,
                            buttonColor,
                            action2Text,
                            action1Text,
                            buttonTextColor,
                            0
                        ),
                        composer
                    ),
                    composer,
                    3072
                )
                return Unit
            }
        }
    }
}
