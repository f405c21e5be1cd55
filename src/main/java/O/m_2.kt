package O

import I.K_2

/** An output config of a capture session. */
data class m_2(val surface: i0_2, val sharedSurfaces: List<*>, val mirrorMode: Int, val surfaceGroupId: Int, val dynamicRange: K_2)
