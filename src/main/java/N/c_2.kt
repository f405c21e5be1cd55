package N

import J0.g_2

/** The processing node's input: the edges for processed requests and errors, and the formats. */
class c_2(val requestEdge: g_2, val errorEdge: g_2, val format: Int, val formats: List<Int>)
