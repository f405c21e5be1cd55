package O

typealias t0_2 = impl.ImageReader
