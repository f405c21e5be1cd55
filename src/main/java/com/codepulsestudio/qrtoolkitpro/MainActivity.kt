/*
 * Hosts the Flutter engine and binds one method channel to a handler of kind 0.
 */
package com.codepulsestudio.qrtoolkitpro

import app.channel.PluginHandler
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/** The app's activity: it answers the Wi-Fi channel through PluginHandler. */
class MainActivity : FlutterActivity() {
    companion object {
        const val METHOD_CHANNEL_NAME = "app/wifi"
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // The superclass sets up the engine first; then calls on the app/wifi channel go to a
        // PluginHandler built with this activity.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, METHOD_CHANNEL_NAME).setMethodCallHandler(PluginHandler(this, 0))
    }
}
