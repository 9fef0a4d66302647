/*
 * Two method-channel handlers are bound to MainActivity. One turns the window's FLAG_SECURE on or
 * off on request. The other reports whether any instance of the widget receiver is placed, and
 * asks the launcher to pin a new one. Both answer unknown method names with notImplemented.
 * Screen-protection failures come back as channel errors, while widget failures come back as
 * successful results carrying false or a map.
 */
package app.ui

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import android.view.WindowManager
import channel.MethodCall
import channel.MethodCallHandler
import channel.MethodResult
import com.askamamy.app.AskAMamyWidgetReceiver
import com.askamamy.app.MainActivity

class ScreenProtectionHandler(private val activity: MainActivity) : MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        try {
            // Any exception from the window calls is reported as SCREEN_PROTECTION_ERROR with the
            // exception's message and no details.
            when (call.method) {
                
                "enableProtection" -> {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    result.success(null)
                }
                
                "disableProtection" -> {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    result.success(null)
                }
                
                else -> result.notImplemented()
            }
        } catch (e: Throwable) {
            result.error("SCREEN_PROTECTION_ERROR", e.message, null)
        }
    }
}

class WidgetMethodHandler(private val activity: MainActivity) : MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        when (call.method) {
            
            "isWidgetInstalled" -> {
                // This answers true when at least one widget id exists for the receiver, and any
                // failure answers false rather than an error.
                try {
                    val appWidgetManager = AppWidgetManager.getInstance(activity)
                    val componentName = ComponentName(activity, AskAMamyWidgetReceiver::class.java)
                    val widgetIds = appWidgetManager.getAppWidgetIds(componentName)
                    result.success(widgetIds.isNotEmpty())
                } catch (e: Throwable) {
                    result.success(false)
                }
            }
            
            "requestPinWidget" -> {
                try {
                    // Pinning needs API 26 (Android 8.0) or later, and even then the launcher may
                    // not support it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val appWidgetManager = AppWidgetManager.getInstance(activity)
                        if (appWidgetManager.isRequestPinAppWidgetSupported) {
                            val componentName = ComponentName(activity, AskAMamyWidgetReceiver::class.java)
                            // The boolean only tells whether the request reached the launcher, and
                            // no configuration extras or callback are passed.
                            val success = appWidgetManager.requestPinAppWidget(componentName, null, null)
                            result.success(mapOf(Pair("success", success)))
                        } else {
                            result.success(mapOf(Pair("success", false), Pair("error", "Pin widget not supported")))
                        }
                    } else {
                        result.success(mapOf(Pair("success", false), Pair("error", "Requires Android 8.0+")))
                    }
                } catch (e: Throwable) {
                    // Failures still go through success, so callers always read a map with success
                    // set to false and an error string.
                    result.success(mapOf(
                            Pair("success", false),
                            Pair("error", e.message ?: "Unknown error")
                        ))
                }
            }

            else -> result.notImplemented()
        }
    }
}
