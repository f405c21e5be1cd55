/*
 * Checks that CameraXConfig and its parts behave as value objects. They are built from an executor
 * that runs tasks inline, an empty session listener and a DurationNs timeout. Two configs built
 * from equal inputs must be equal, hash alike and name every part in toString. A different timeout
 * alone must make both the configs and their interop parts unequal. It also checks which
 * ThreadConfig values keep the given executor.
 */
package app.camerainterop

import executor.CameraExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pipe.CaptureSessionListener
import time.DurationNs

@RunWith(RobolectricTestRunner::class)
class CameraConfigTest {
    /**
     * Runs each task at once on the caller's thread, so no test step waits on a queue.
     */
    private val executor = CameraExecutor { it.run() }
    private val listener = object : CaptureSessionListener {}

    private fun config(timeout: Long) = CameraXConfig(
        RuntimeEnvironment.getApplication(),
        ThreadConfig(executor, 0),
        CameraInteropConfig(null, listener, DurationNs(timeout)),
    )

    @Test
    fun cameraConfigurationValues() {
        val a = config(5)
        val b = config(5)
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        assertEquals(a.cameraInteropConfig.hashCode(), b.cameraInteropConfig.hashCode())
        val text = a.toString()
        // Each fragment must appear in toString, and the assertion message names the missing one.
        for (field in listOf("appContext=", "threadConfig=ThreadConfig(", "defaultCameraExecutor=$executor",
            "cameraMetadataConfig=CameraMetadataConfig(value=0)", "cameraBackendConfig=CameraBackendConfig(value=1)",
            "cameraCaptureSessionListener=$listener", "DurationNs(value=5)", "flags=ConfigFlags()", "imageSources=null")) {
            assertTrue(field, text.contains(field))
        }
        assertNotEquals(a, config(6))
        assertNotEquals(a.cameraInteropConfig, config(6).cameraInteropConfig)

        // 9 (8 or 1) is expected to give no default executor, while 7 returns the very executor
        // passed in. 8 and 0 must make the configs differ.
        assertNull(ThreadConfig(executor, 8 or 1).defaultCameraExecutor)
        assertSame(executor, ThreadConfig(executor, 7).defaultCameraExecutor)
        assertNotEquals(ThreadConfig(executor, 8), ThreadConfig(executor, 0))
    }
}
