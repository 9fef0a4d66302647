package app.ui

import modifier.EmptyModifier
import paint.Colors
import runtime.UiComposer
import sizing.Sizes
import widgets.BoxKit
import widgets.ColumnKit

/** Placeholder for the missing icon art: one solid white dot in the round icon box. */
class IconContent private constructor() : (Any?, Any?) -> Any {
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        val dot = ColumnKit.background(Sizes.fillBoth(EmptyModifier.INSTANCE), Colors.WHITE)
        BoxKit.spacer(Sizes.clipRounded(dot, 15f), composerArg as UiComposer, 0)
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = IconContent()
    }
}
