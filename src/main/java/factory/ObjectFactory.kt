/*
 * Creates an object from the given spec; the result may be null.
 */
package factory

import spec.Spec

fun interface ObjectFactory {
    fun create(spec: Spec): Any?
}
