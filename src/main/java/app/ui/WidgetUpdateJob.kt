package app.ui

import android.content.Context

class WidgetUpdateJob(private val context: Context) {
    suspend fun run() {
        try {
            val widget = GlanceWidgetHost()
            // Every failure, cancellation included, is swallowed, so run() never throws.
            k5.g_2.M(widget, context)
        } catch (e: Throwable) {
            // silent fail
        }
    }
}
