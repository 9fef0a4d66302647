package app.ui

import kotlin.jvm.internal.Ref.LongRef

import runtime.UiComposer

/** The card inside the widget's root box: ScreenContent's kind 0, drawn into the box's composer. */
fun UiComposer.WidgetContent(
    surface: Long,
    label: String,
    badge: String,
    mainValue: String,
    secondary: Long,
    icon: String,
    onSurface: Long,
    action2Text: String,
    action1Text: String,
    background: Long,
) {
    ScreenContent(
        LongRef().apply { element = surface },
        label,
        badge,
        mainValue,
        LongRef().apply { element = secondary },
        icon,
        LongRef().apply { element = onSurface },
        action2Text,
        action1Text,
        LongRef().apply { element = background }
    ).invoke(this, 0)
}
