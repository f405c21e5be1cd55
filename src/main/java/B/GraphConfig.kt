package B

/** A capture graph's config: its camera id and session mode. */
class GraphConfig(val cameraId: String, val sessionMode: Int)
