/*
 * Passes the system's widget update and delete broadcasts on, one id at a time, to a fresh
 * GlanceWidgetHost, blocking the receiver's thread until each id is done.
 */
package com.askamamy.app

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.ui.GlanceWidgetHost
import kotlinx.coroutines.runBlocking

class AskAMamyWidgetReceiver : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        runBlocking { for (id in appWidgetIds) GlanceWidgetHost().update(context, id) }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        runBlocking { for (id in appWidgetIds) GlanceWidgetHost().onDelete(context, id) }
    }
}
