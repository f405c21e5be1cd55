package N2

fun interface b_2 {
    fun get(): Any
}
