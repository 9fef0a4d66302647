// Stand-in for the library's argument check.
package verify

object Verify {
    @JvmStatic
    fun checkArgument(condition: Boolean, template: String, a: Any?, b: Any?) {
        if (!condition) throw IllegalArgumentException(template.format(a, b))
    }
}
