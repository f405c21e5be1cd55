// Stand-in for Flutter's binary messenger (the Flutter engine is the host): it keeps each channel's
// handler, and a caller playing the Dart side sends method calls to a channel by name.
package io.flutter.plugin.common

class BinaryMessenger {
    internal val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** Sends the call to the handler of the named channel; the reply comes to result. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) {
        val handler = handlers[channel]
        if (handler == null) result.notImplemented() else handler.onMethodCall(call, result)
    }
}
