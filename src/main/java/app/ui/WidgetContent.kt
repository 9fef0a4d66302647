package app.ui

import kotlin.jvm.internal.s_2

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
        s_2(surface),
        label,
        badge,
        mainValue,
        s_2(secondary),
        icon,
        s_2(onSurface),
        action2Text,
        action1Text,
        s_2(background)
    ).invoke(this, 0)
}
