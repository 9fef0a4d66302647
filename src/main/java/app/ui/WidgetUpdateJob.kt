/*
 * Refreshes every placed instance of the widget by passing a new GlanceWidgetHost to
 * WidgetHost.updateAll, and drops any failure.
 */
package app.ui

import android.content.Context
import host.WidgetHost

class WidgetUpdateJob(private val context: Context) {
    suspend fun run() {
        try {
            val widget = GlanceWidgetHost()
            WidgetHost.updateAll(widget, context)
        } catch (e: Throwable) {
            // silent fail
        }
    }
}
