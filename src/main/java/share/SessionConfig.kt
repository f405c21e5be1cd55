package share

import B.StrictMode
import E.SessionThreads
import F.SessionStateListener

/** A capture session to be opened, with everything it needs. */
data class SessionConfig(
    val session: CaptureSession,
    val threads: SessionThreads,
    val sessionMode: Int,
    val streamToSurfaceMap: Map<*, *>,
    val outputToSurfaceMap: Map<*, *>,
    val listener: SessionStateListener?,
    val strictMode: StrictMode,
    val isExternal: Boolean,
)
