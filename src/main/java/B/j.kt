package B

/** A capture graph's config: the camera id a and the session mode i. */
class j(val a: String, val i: Int)
