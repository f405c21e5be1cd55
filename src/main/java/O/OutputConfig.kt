package O

import I.DynamicRange

/** An output config of a capture session. */
data class OutputConfig(val surface: DeferredSurface, val sharedSurfaces: List<*>, val mirrorMode: Int, val surfaceGroupId: Int, val dynamicRange: DynamicRange)
