package app.ui

/** The widget's palette; each colour is packed as ARGB shl 32. */
class ColorScheme(
    val primary: Long,
    val secondary: Long,
    val surface: Long,
    val onSurface: Long,
    val background: Long,
)
