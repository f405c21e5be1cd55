package r3

fun interface e_2 {
    fun get(): Any?
}
