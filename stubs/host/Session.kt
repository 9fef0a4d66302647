// Stand-in for the widget host's sessions: a widget's id, its composition and its close, the
// theme, and tracing.
package host

import android.content.Context
import android.os.Trace
import app.ui.GlanceWidgetHost
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import runtime.UiComposer

/** A widget's id; while its session runs, it is in the coroutine context. */
class WidgetId(@JvmField val appWidgetId: Int) : AbstractCoroutineContextElement(WidgetId) {
    companion object Key : CoroutineContext.Key<WidgetId>
}

/** The session work that composes the widget id and keeps its tree. */
class ComposeWork(val host: GlanceWidgetHost, val context: Context, val id: WidgetId) : SessionRunner.Work {
    override suspend fun run() = withContext(id) { host.provideGlance(context) }
}

/** Closes the session of the widget id: its tree is dropped. */
class CloseWork(val id: WidgetId) : SessionRunner.Work {
    override suspend fun run() {
        UiComposer.trees.remove(id.appWidgetId)
    }
}

object Theme

object Tracing {
    /** Whether tracing is on. */
    @JvmField
    val enabled = AtomicBoolean(false)

    fun beginAsyncSection(name: String, cookie: Int) = Trace.beginAsyncSection(name, cookie)
}
