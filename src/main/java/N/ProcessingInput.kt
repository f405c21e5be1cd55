package N

import J0.Edge

/** The processing node's input: the edges for processed requests and errors, and the formats. */
class ProcessingInput(val requestEdge: Edge, val errorEdge: Edge, val format: Int, val formats: List<Int>)
