// Stand-in for the Firebase Auth Flutter plugin's message glue (a sign-in service): each handler
// takes the arguments out of the message list, calls its api and replies with the answer in a
// list, or with the error list [code, message, details].
package io.flutter.plugins.firebase.auth

import io.flutter.plugin.common.BasicMessageChannel

class GeneratedAndroidFirebaseAuth {
    fun interface GenerateInterfaces {
        fun accept(info: Any?): Any?

        companion object {
            @JvmStatic
            fun a(api: GenerateInterfaces, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
                answer(reply) { api.accept((message as List<*>)[0]) }
        }
    }

    fun interface MultiFactoResolverHostApi {
        fun resolveSignIn(resolverId: String?, assertion: Any?): Any?

        companion object {
            @JvmStatic
            fun e(api: MultiFactoResolverHostApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
                answer(reply) { (message as List<*>).let { api.resolveSignIn(it[0] as String?, it[1]) } }
        }
    }

    companion object {
        private fun answer(reply: BasicMessageChannel.Reply<Any?>, call: () -> Any?) {
            reply.reply(
                try {
                    listOf(call())
                } catch (e: Exception) {
                    listOf(e.javaClass.simpleName, e.message, null)
                }
            )
        }
    }
}
