package impl

import java.util.concurrent.CopyOnWriteArrayList
import video.StreamUpdateCallback

/** A video output whose capture session tells its callbacks of each completed capture. */
class StreamUpdateTarget {
    val session = Session()

    class Session {
        val config = MutableConfig()
        val callbacks = CopyOnWriteArrayList<StreamUpdateCallback>()

        fun addCallback(callback: StreamUpdateCallback) {
            callbacks.add(callback)
        }

        fun removeCallback(callback: StreamUpdateCallback) {
            callbacks.remove(callback)
        }

        /** The camera side: a capture made with these options has completed. */
        fun onCaptureCompleted(options: Map<String, Any?>) {
            callbacks.forEach { it.onCaptureCompleted(options) }
        }
    }
}
