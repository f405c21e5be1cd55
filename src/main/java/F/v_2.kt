package F

typealias v_2 = suspend (ArrayDeque<Any?>) -> Unit
