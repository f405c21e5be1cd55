package u4

fun interface a_2 {
    fun get(): Any?
}
