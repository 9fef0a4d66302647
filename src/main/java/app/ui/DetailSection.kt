/*
 * Fills a row with a subtitle group and an optional badge. The subtitle group is a SubtitleRow
 * with mainValue and icon in the shared color. When badge is non-empty, a padded, clipped box
 * follows, holding the badge text drawn by ActionButton style 0 in the same color.
 */
package app.ui

import basics.Basic
import basics.Spacing

import kotlin.jvm.internal.Ref.LongRef

import lambdas.ComposableLambdas
import layout.AlignSpec
import layout.RowReceiver
import modifier.EmptyModifier
import paint.DefaultAlign
import runtime.UiComposer
import sizing.Sizes
import widgets.BoxKit
import widgets.ColumnKit

class DetailSection(
    val badge: String,
    val mainValue: String,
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
        val empty = EmptyModifier.INSTANCE
        // The subtitle group is emitted first, so the badge follows it in the row when present.
        Basic.row(
            AlignSpec(DefaultAlign.INSTANCE),
            1,
            ComposableLambdas.create(1178250531, SubtitleRow(mainValue, color, icon), composer),
            composer,
            3072,
            2
        )
        // The rounded badge is drawn only for a non-empty badge. Its background color is a 32-bit
        // value shifted into the upper half of the Long.
        if (badge.length > 0) {
            BoxKit.box(
                Spacing.padding(Sizes.clipRounded(ColumnKit.background(empty, 771751936L shl 32), 6f), 4f, 1f),
                null,
                ComposableLambdas.create(410153848, ActionButton(badge, color, 0), composer),
                composer,
                384,
                2
            )
        }
        return Unit
    }
}
