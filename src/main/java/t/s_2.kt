package t

import F.z_2
import O.p0_2

/** Fills a capture config builder from a use case's config. */
fun interface s_2 {
    fun a(config: p0_2, builder: z_2)
}
