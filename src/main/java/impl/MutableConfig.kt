/*
 * A config whose options are kept by key in insertion order.
 */
package impl

class MutableConfig {
    val options: MutableMap<String, Any?> = LinkedHashMap()
}
