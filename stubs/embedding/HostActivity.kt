// Stand-in for the Flutter host's activity: its content is one view with an id, the Flutter view,
// and it holds the named method channels that the Dart side calls.
package embedding

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.worker.WorkerHolder
import channel.MethodCallHandler
import channel.SensitivityChannel

open class HostActivity : Activity() {
    /** The method channels, by name. */
    @JvmField
    val channels = HashMap<String, MethodCallHandler>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val flutterView = View(this)
        flutterView.id = View.generateViewId()
        setContentView(flutterView)
        val sensitivity = SensitivityChannel()
        WorkerHolder(flutterView.id, this, sensitivity)
        channels["flutter/sensitivecontent"] = sensitivity
        configureChannels(channels)
    }

    /** The app adds its own channels here. */
    open fun configureChannels(channels: MutableMap<String, MethodCallHandler>) {}
}
