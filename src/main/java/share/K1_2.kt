package share

typealias K1_2 = (List<Any?>) -> Unit
