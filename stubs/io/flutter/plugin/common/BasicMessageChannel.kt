// Stand-in for Flutter's BasicMessageChannel (the Flutter engine is the host): its handler and reply types.
package io.flutter.plugin.common

class BasicMessageChannel<T> {
    fun interface MessageHandler<T> {
        fun onMessage(message: T, reply: Reply<T>)
    }

    fun interface Reply<T> {
        fun reply(reply: T?)
    }
}
