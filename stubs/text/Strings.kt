// Stand-in for the library's string helper.
package text

object Strings {
    @JvmStatic
    fun wrap(value: Any?, prefix: String, suffix: String) = prefix + value + suffix
}
