/*
 * Drives MainActivity's method channels the way the Dart side would, capturing each reply through
 * a MethodResult, and checks the widget, screen-protection and content-sensitivity channels
 * against Robolectric's shadow window and widget manager.
 */
package app.ui

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.worker.WorkerHolder
import channel.MethodCall
import channel.MethodResult
import channel.SensitivityChannel
import com.askamamy.app.AskAMamyWidgetReceiver
import com.askamamy.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChannelTest {
    /**
     * setup() runs create, start and resume, so onCreate has filled channels before any test calls
     * one.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val widgets = shadowOf(AppWidgetManager.getInstance(activity))

    /** Calls method on the named channel as the Dart side does; gives what it answered. */
    private fun call(channel: String, method: String, arguments: Any? = null): Any? {
        // A handler that never replies leaves this marker, so a missing reply fails the comparison
        // instead of passing as null.
        var answer: Any? = "no answer"
        activity.channels[channel]!!.onMethodCall(MethodCall(method, arguments), object : MethodResult {
            override fun success(value: Any?) { answer = value }
            // Errors fold into one "code: message" string so they compare like any other answer.
            override fun error(code: String, message: String?, details: Any?) { answer = "$code: $message" }
            override fun notImplemented() { answer = "not implemented" }
        })
        return answer
    }

    @Test
    fun isWidgetInstalled() {
        // No widget is bound yet; binding id 3 to the receiver's component flips the answer to
        // true.
        assertEquals(false, call("app/widget", "isWidgetInstalled"))
        widgets.bindAppWidgetId(3, ComponentName(activity, AskAMamyWidgetReceiver::class.java))
        assertEquals(true, call("app/widget", "isWidgetInstalled"))
        assertEquals("not implemented", call("app/widget", "other"))
    }

    @Test
    fun requestPinWidget() {
        widgets.setRequestPinAppWidgetSupported(true)
        // Either way the reply is a success carrying a map; an unsupported launcher shows in its
        // fields, not as a channel error.
        assertEquals(mapOf("success" to true), call("app/widget", "requestPinWidget"))
        widgets.setRequestPinAppWidgetSupported(false)
        assertEquals(
            mapOf("success" to false, "error" to "Pin widget not supported"),
            call("app/widget", "requestPinWidget")
        )
    }

    @Test
    fun screenProtection() {
        val secure = { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE }
        // Both calls answer success(null); enabling sets FLAG_SECURE and disabling clears it back
        // to 0.
        assertEquals(null, call("app/screen_protection", "enableProtection"))
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, secure())
        assertEquals(null, call("app/screen_protection", "disableProtection"))
        assertEquals(0, secure())
        assertEquals("not implemented", call("app/screen_protection", "other"))
    }

    @Test
    fun contentSensitivity() {
        assertEquals(null, call("flutter/sensitivecontent", "setContentSensitivity", View.CONTENT_SENSITIVITY_SENSITIVE))
        assertEquals(View.CONTENT_SENSITIVITY_SENSITIVE, call("flutter/sensitivecontent", "getContentSensitivity"))
        // The Flutter view is the only child HostActivity put in the content frame, so the set
        // call must reach it.
        val flutterView = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        assertEquals(View.CONTENT_SENSITIVITY_SENSITIVE, flutterView.contentSensitivity)
        // No view has id 12345, so setting sensitivity through this holder must throw, with the
        // message exactly as asserted.
        val missing = WorkerHolder(12345, activity, SensitivityChannel())
        val error = assertThrows(IllegalArgumentException::class.java) { missing.setContentSensitivity(1) }
        assertEquals("FlutterView with ID 12345not found", error.message)
    }
}
