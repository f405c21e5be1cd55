/*
 * Called to apply the screen flash, with no arguments or result.
 */
package camera

fun interface ScreenFlashListener {
    fun applyScreenFlash()
}
