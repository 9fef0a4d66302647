// Stand-in for the widget host's session runner: it runs each work at once, in the caller's
// coroutine.
package v0

class p_2 {
    /** A piece of session work. */
    fun interface Work {
        suspend fun run()
    }

    suspend fun a(work: Work) = work.run()
}

object q {
    @JvmField
    val a = p_2()
}
