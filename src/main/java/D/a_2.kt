package D

typealias a_2 = pipeline.CaptureNode
