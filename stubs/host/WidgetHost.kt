// Stand-in for the widget host: background, composition of a widget's tree, and the update of
// every placed widget.
package k5

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.ui.GlanceWidgetHost
import kotlinx.coroutines.currentCoroutineContext
import modifier.Modifier
import o0.c_2
import runtime.UiComposer
import widgets.ColumnKit

object g_2 {
    fun b(m: Modifier, colour: Long) = ColumnKit.background(m, colour)

    /** Composes content once into a new tree, kept for the widget whose session runs. */
    suspend fun A(content: () -> Unit) {
        val tree = UiComposer()
        UiComposer.current = tree
        try {
            content()
        } finally {
            UiComposer.current = null
        }
        UiComposer.trees[currentCoroutineContext()[c_2]!!.a] = tree
    }

    /** Updates every placed widget of this package's widget receivers. */
    suspend fun M(widget: GlanceWidgetHost, context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName)
        for (receiver in context.packageManager.queryBroadcastReceivers(update, 0)) {
            for (id in manager.getAppWidgetIds(ComponentName(context, receiver.activityInfo.name))) {
                widget.update(context, id)
            }
        }
    }
}
