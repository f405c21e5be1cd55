package share

import B.t0_2
import E.x_2
import F.K_2

/** A capture session to be opened, with everything it needs. */
data class i0_2(
    val session: D0_2,
    val threads: x_2,
    val sessionMode: Int,
    val streamToSurfaceMap: Map<*, *>,
    val outputToSurfaceMap: Map<*, *>,
    val listener: K_2?,
    val strictMode: t0_2,
    val isExternal: Boolean,
)
