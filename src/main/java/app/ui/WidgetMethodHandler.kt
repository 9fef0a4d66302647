package app.ui

import a5.n_2
import a5.o_2
import a5.p_2
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import android.view.WindowManager
import com.askamamy.app.AskAMamyWidgetReceiver
import com.askamamy.app.MainActivity

class ScreenProtectionHandler(private val activity: MainActivity) : o_2 {

    override fun onMethodCall(call: n_2, result: p_2) {
        try {
            when (call.a) {
                
                "enableProtection" -> {
                    // FLAG_SECURE keeps the window out of screenshots, screen recordings and the
                    // recent-apps preview.
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    result.b(null)
                }
                
                "disableProtection" -> {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    result.b(null)
                }
                
                else -> result.c()
            }
        } catch (e: Throwable) {
            // The caller gets this code, and the message may be null.
            result.a("SCREEN_PROTECTION_ERROR", e.message, null)
        }
    }
}

class WidgetMethodHandler(private val activity: MainActivity) : o_2 {

    override fun onMethodCall(call: n_2, result: p_2) {
        when (call.a) {
            
            "isWidgetInstalled" -> {
                try {
                    val appWidgetManager = AppWidgetManager.getInstance(activity)
                    val componentName = ComponentName(activity, AskAMamyWidgetReceiver::class.java)
                    val widgetIds = appWidgetManager.getAppWidgetIds(componentName)
                    result.b(widgetIds.isNotEmpty())
                } catch (e: Throwable) {
                    // Any failure reports false, so an error looks the same as no widget being
                    // placed.
                    result.b(false)
                }
            }
            
            "requestPinWidget" -> {
                // Each reply is a map holding "success", and "error" is added only when success is
                // false.
                try {
                    // requestPinAppWidget exists only from API 26.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val appWidgetManager = AppWidgetManager.getInstance(activity)
                        if (appWidgetManager.isRequestPinAppWidgetSupported) {
                            val componentName = ComponentName(activity, AskAMamyWidgetReceiver::class.java)
                            // A true result means the request went to the launcher, not that the
                            // user placed the widget.
                            val success = appWidgetManager.requestPinAppWidget(componentName, null, null)
                            result.b(mapOf(Pair("success", success)))
                        } else {
                            result.b(mapOf(Pair("success", false), Pair("error", "Pin widget not supported")))
                        }
                    } else {
                        result.b(mapOf(Pair("success", false), Pair("error", "Requires Android 8.0+")))
                    }
                } catch (e: Throwable) {
                    result.b(mapOf(
                            Pair("success", false),
                            Pair("error", e.message ?: "Unknown error")
                        ))
                }
            }

            else -> result.c()
        }
    }
}
