// Stand-in for the widget host: composition of a widget's tree and the update of every placed
// widget.
package host

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.ui.GlanceWidgetHost
import kotlinx.coroutines.currentCoroutineContext
import runtime.UiComposer

object WidgetHost {
    /** Composes content once into a new tree, kept for the widget whose session runs. */
    suspend fun provideContent(content: () -> Unit) {
        val tree = UiComposer()
        UiComposer.current = tree
        try {
            content()
        } finally {
            UiComposer.current = null
        }
        UiComposer.trees[currentCoroutineContext()[WidgetId]!!.appWidgetId] = tree
    }

    /** Updates every placed widget of this package's widget receivers. */
    suspend fun updateAll(widget: GlanceWidgetHost, context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName)
        for (receiver in context.packageManager.queryBroadcastReceivers(update, 0)) {
            for (id in manager.getAppWidgetIds(ComponentName(context, receiver.activityInfo.name))) {
                widget.update(context, id)
            }
        }
    }
}
