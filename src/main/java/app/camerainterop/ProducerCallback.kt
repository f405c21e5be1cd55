/*
 * Single-method callback that turns an e_2 input into an untyped result.
 */
package app.camerainterop

import kotlin.jvm.internal.e_2

interface ProducerCallback {
    operator fun invoke(input: e_2): Any?
}
