package com.askamamy.app

import app.ui.ScreenProtectionHandler
import app.ui.WidgetMethodHandler
import app.ui.WidgetUpdateJob
import channel.MethodCallHandler
import embedding.HostActivity
import kotlinx.coroutines.runBlocking

class MainActivity : HostActivity() {
    override fun configureChannels(channels: MutableMap<String, MethodCallHandler>) {
        channels["app/widget"] = WidgetMethodHandler(this)
        channels["app/screen_protection"] = ScreenProtectionHandler(this)
    }

    // Once the app is in the background, every placed widget shows what it last saved.
    override fun onStop() {
        super.onStop()
        runBlocking { WidgetUpdateJob(this@MainActivity).run() }
    }
}
