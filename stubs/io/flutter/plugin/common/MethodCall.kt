// Stand-in for Flutter's MethodCall (the Flutter engine is the host): a method name and its arguments.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)
