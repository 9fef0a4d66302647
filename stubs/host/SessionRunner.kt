// Stand-in for the widget host's session runner: it runs each work at once, in the caller's
// coroutine.
package host

class SessionRunner {
    /** A piece of session work. */
    fun interface Work {
        suspend fun run()
    }

    suspend fun run(work: Work) = work.run()

    companion object {
        @JvmField
        val INSTANCE = SessionRunner()
    }
}
