// Stand-in for the widget host's sessions: a widget's id, its composition and its close, the
// theme, and tracing.
package o0

import android.content.Context
import android.os.Trace
import app.ui.GlanceWidgetHost
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import runtime.UiComposer
import v0.p_2

/** A widget's id; while its session runs, it is in the coroutine context. */
class c_2(@JvmField val a: Int) : AbstractCoroutineContextElement(c_2) {
    companion object Key : CoroutineContext.Key<c_2>
}

/** The session work that composes the widget id and keeps its tree. */
class L_2(val host: GlanceWidgetHost, val context: Context, val id: c_2, continuation: Any?) : p_2.Work {
    override suspend fun run() = withContext(id) { host.provideGlance(context) }
}

/** Closes the session of the widget id: its tree is dropped. */
class I_2(val id: c_2, continuation: Any?) : p_2.Work {
    override suspend fun run() {
        UiComposer.trees.remove(id.a)
    }
}

object E0_2 {
    val a get() = this
}

object H0_2 {
    /** Whether tracing is on. */
    @JvmField
    val a = AtomicBoolean(false)
}

object I0_2 {
    val a get() = this

    fun a(name: String, cookie: Int) = Trace.beginAsyncSection(name, cookie)
}
