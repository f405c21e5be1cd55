/*
 * Audio capture settings: source, capture and encode sample rates, channels and format.
 */
package i0

data class AudioSettings(val audioSource: Int, val captureSampleRate: Int, val encodeSampleRate: Int, val channelCount: Int, val audioFormat: Int)
