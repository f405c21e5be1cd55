package t

import F.CaptureConfigBuilder
import O.CaptureConfig

/** Fills a capture config builder from a use case's config. */
fun interface ConfigUnpacker {
    fun unpack(config: CaptureConfig, builder: CaptureConfigBuilder)
}
