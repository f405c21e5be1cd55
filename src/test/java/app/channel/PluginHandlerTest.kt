/*
 * Exercises PluginHandler, which wraps a target object and an integer kind and, depending on both,
 * acts as a flash trigger, callback setter, task and message listener, future resolver, factory,
 * instance creator, image listener or surface provider. Each test builds a handler around a target
 * and checks the effect on that target or on the returned value. Futures come from
 * CallbackToFutureAdapter.getFuture with the handler as resolver. Executors and the main looper
 * are drained by hand, so each step of completion can be observed in order.
 */
package app.channel

import android.hardware.camera2.CameraManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Looper
import android.util.Size
import androidx.concurrent.futures.CallbackToFutureAdapter
import audio.AudioSource
import callbacks.ResultCallback
import camera.CameraCallback
import camera.CameraRuntime
import camera.ImageQueue
import camera.ScreenFlashListener
import camera.SurfaceRequest
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.Futures
import core.FutureFunction
import credentials.CredentialResponseCallback
import credentials.CredentialSuccessCallback
import device.StandInCamera
import impl.ImageReader
import impl.StreamUpdateTarget
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.view.TextureRegistry
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import kotlinx.coroutines.CompletableDeferred
import mapping.VoidFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import pipe.FetchTask
import pipeline.CaptureNode
import processing.ProcessingRequest
import processing.RequestError
import spec.Product
import spec.Spec
import surface.SettableFuture
import surface.SurfaceOutput
import utils.ScreenFlashWrapper
import utils.TaskCallback
import video.VideoRecorder

/** An executor that holds its tasks until run() drains them. */
class QueueExecutor : Executor {
    /**
     * Tasks wait here in arrival order until run is called.
     */
    private val tasks = ArrayDeque<Runnable>()
    override fun execute(command: Runnable) { tasks.addLast(command) }
    /**
     * Drains in first-in, first-out order. The loop re-checks emptiness after each task, so tasks
     * queued while draining also run.
     */
    fun run() { while (tasks.isNotEmpty()) tasks.removeFirst().run() }
}

/**
 * Returns the cause of the ExecutionException thrown by get. The test fails if get returns
 * normally or throws a different exception type.
 */
fun cause(future: java.util.concurrent.Future<*>) = assertThrows(ExecutionException::class.java) { future.get() }.cause

/**
 * Runs the tasks already posted to the main looper, so main-thread callbacks fire before the next
 * assertion.
 */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Posts one frame to the reader's surface and lets it arrive. */
fun postImage(reader: ImageReader) {
    // The !! makes the test fail at once for a reader that exposes no surface.
    val surface = reader.surface!!
    // Posting a locked canvas back hands one frame to the reader's surface.
    surface.unlockCanvasAndPost(surface.lockCanvas(null))
    idleMain()
}

/**
 * Has no no-argument constructor; the objectConstruction test still expects an instance whose
 * value is 0.
 */
class NoDefault(val value: Int)

/**
 * Its constructor always throws, so the test can check how a failed constructor call is reported.
 */
class Throwing {
    init { throw IllegalStateException("boom") }
}

@RunWith(RobolectricTestRunner::class)
class PluginHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun screenFlash() {
        // Two calls must apply the listener only once, because the first call clears it and the
        // second finds null.
        val wrapper = ScreenFlashWrapper()
        var applied = 0
        wrapper.pendingListener = ScreenFlashListener { applied++ }
        PluginHandler(wrapper, 0).applyScreenFlash()
        PluginHandler(wrapper, 0).applyScreenFlash()
        assertEquals(1, applied)
        assertNull(wrapper.pendingListener)
    }

    /**
     * Sets and then clears the recorder's current callback; null is accepted as a value.
     */
    @Test
    fun videoRecorderCallback() {
        val recorder = VideoRecorder()
        val callback = object : CameraCallback {}
        PluginHandler(recorder, 0).setCurrentCallback(callback)
        assertSame(callback, recorder.currentCallback)
        PluginHandler(recorder, 0).setCurrentCallback(null)
        assertNull(recorder.currentCallback)
    }

    @Test
    fun taskSuccess() {
        val got = mutableListOf<Any?>()
        // Kinds 10, 11, 12, 15 and 0 each route onSuccess to the matching callback type. Both 12
        // and 15 reach a TaskCallback, and every value arrives unchanged and in call order.
        PluginHandler(CredentialSuccessCallback { got.add("success $it") }, 10).onSuccess(1)
        PluginHandler(CredentialResponseCallback { got.add("response $it") }, 11).onSuccess(2)
        PluginHandler(TaskCallback { got.add("task $it") }, 12).onSuccess(3)
        PluginHandler(TaskCallback { got.add("task $it") }, 15).onSuccess(4)
        PluginHandler(ResultCallback { got.add("result $it") }, 0).onSuccess(5)
        assertEquals(listOf("success 1", "response 2", "task 3", "task 4", "result 5"), got)
    }

    /**
     * onMessage unpacks the argument list, calls the API method with its items in order and
     * replies with a one-element list that holds the result.
     */
    @Test
    fun firebaseAuthMessages() {
        var reply: Any? = null
        val info = GeneratedAndroidFirebaseAuth.GenerateInterfaces { "info $it" }
        PluginHandler(info, 25).onMessage(listOf("factor"), { reply = it })
        assertEquals(listOf("info factor"), reply)
        val resolver = GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi { id, assertion -> "$id signed in with $assertion" }
        PluginHandler(resolver, 26).onMessage(listOf("r1", "sms"), { reply = it })
        assertEquals(listOf("r1 signed in with sms"), reply)
    }

    /**
     * A Task whose outcome is fixed: it counts as successful exactly when no error is given.
     */
    private fun task(value: Any?, error: Exception?) = object : Task<Any?>() {
        override val isSuccessful = error == null
        override val result = value
        override val exception = error
    }

    @Test
    fun firebaseCoreCompletion() {
        val got = mutableListOf<Any?>()
        val voidResult = object : GeneratedAndroidFirebaseCore.VoidResult {
            override fun success() { got.add("void success") }
            override fun error(error: Throwable) { got.add(error) }
        }
        val result = object : GeneratedAndroidFirebaseCore.Result<Any?> {
            override fun success(result: Any?) { got.add(result) }
            override fun error(error: Throwable) { got.add(error) }
        }
        val failure = IOException()
        // On success VoidResult gets success() and the task's result is dropped. On failure both
        // result kinds pass the task's own exception to error().
        PluginHandler(voidResult, 27).onComplete(task("ignored", null))
        PluginHandler(voidResult, 27).onComplete(task(null, failure))
        PluginHandler(result, 28).onComplete(task("value", null))
        PluginHandler(result, 28).onComplete(task(null, failure))
        assertEquals(listOf("void success", failure, "value", failure), got)
    }

    @Test
    fun deferredFuture() {
        val deferred = CompletableDeferred<Any?>()
        // The future follows the deferred through all three outcomes: its value, its cancellation,
        // or its exception.
        val future = CallbackToFutureAdapter.getFuture(PluginHandler(deferred, 1))
        assertFalse(future.isDone)
        deferred.complete("done")
        assertEquals("done", future.get())

        val cancelled = CompletableDeferred<Any?>()
        val cancelledFuture = CallbackToFutureAdapter.getFuture(PluginHandler(cancelled, 1))
        cancelled.cancel()
        assertTrue(cancelledFuture.isCancelled)

        val failed = CompletableDeferred<Any?>()
        val failedFuture = CallbackToFutureAdapter.getFuture(PluginHandler(failed, 1))
        val failure = IOException()
        failed.completeExceptionally(failure)
        // The failure is the same instance, reached as the cause of the ExecutionException.
        assertSame(failure, cause(failedFuture))
    }

    /**
     * Kind 2 shuts the runtime down. It moves every camera into releasingCameras, resets rotation
     * to -1, drops the rotation listeners and stops tracking availability. Its future finishes
     * only after the device executor has released each camera and the camera executor has then
     * run.
     */
    @Test
    fun cameraShutdown() {
        val cameraExecutor = QueueExecutor()
        val devices = QueueExecutor()
        val runtime = CameraRuntime(app, cameraExecutor)
        val manager = app.getSystemService(CameraManager::class.java)!!
        shadowOf(manager).addCamera("4", ShadowCameraCharacteristics.newCameraCharacteristics())
        // Camera 4 is expected in the monitor only after the camera executor has been drained.
        cameraExecutor.run()
        assertEquals(setOf("4"), runtime.monitor.available)
        val cameras = listOf(StandInCamera(devices), StandInCamera(devices))
        runtime.repository.cameras["0"] = cameras[0]
        runtime.repository.cameras["1"] = cameras[1]
        val rotation = runtime.rotationProvider.value
        rotation.listeners.add { }
        rotation.rotation = 1

        // The first shutdown call creates deinitFuture.
        val shutdown = CallbackToFutureAdapter.getFuture(PluginHandler(runtime, 2))
        val deinit = runtime.repository.deinitFuture!!
        // A second shutdown while the first is pending must reuse the same deinitFuture.
        val again = CallbackToFutureAdapter.getFuture(PluginHandler(runtime, 2))
        assertSame(deinit, runtime.repository.deinitFuture)
        assertTrue(runtime.repository.cameras.isEmpty())
        assertEquals(cameras.toSet(), runtime.repository.releasingCameras)
        assertEquals(-1, rotation.rotation)
        assertTrue(rotation.listeners.isEmpty())
        // A camera added after shutdown must stay out of the monitor, even once the camera
        // executor runs.
        shadowOf(manager).addCamera("5", ShadowCameraCharacteristics.newCameraCharacteristics())
        cameraExecutor.run()
        assertEquals(setOf("4"), runtime.monitor.available)
        assertFalse(shutdown.isDone || again.isDone)

        // Draining the device executor releases both cameras, completes deinit and clears
        // deinitFuture. The shutdown futures still wait for the camera executor.
        devices.run()
        assertTrue(cameras.all { it.released } && deinit.isDone)
        assertTrue(runtime.repository.releasingCameras.isEmpty())
        assertNull(runtime.repository.deinitFuture)
        assertFalse(shutdown.isDone)
        cameraExecutor.run()
        assertTrue(shutdown.isDone && again.isDone)

        // With no cameras, one camera-executor drain completes shutdown, and the lazy rotation
        // provider must stay uncreated.
        val empty = CameraRuntime(app, cameraExecutor)
        val emptyShutdown = CallbackToFutureAdapter.getFuture(PluginHandler(empty, 2))
        cameraExecutor.run()
        assertTrue(emptyShutdown.isDone)
        assertFalse(empty.rotationProvider.isInitialized())
    }

    @Test
    fun fetchOnMainThread() {
        // Kind 6 runs the FetchTask on the main looper. The future stays pending until the looper
        // idles, the result is true, and toString carries a [fetch@ tag.
        val future = CallbackToFutureAdapter.getFuture(PluginHandler(FetchTask { Looper.myLooper() == Looper.getMainLooper() }, 6))
        assertTrue(future.toString().contains("[fetch@"))
        assertFalse(future.isDone)
        idleMain()
        assertEquals(true, future.get())

        val failure = IOException()
        // An exception thrown by the task becomes the future's cause, as the same instance.
        val failed = CallbackToFutureAdapter.getFuture(PluginHandler(FetchTask { throw failure }, 6))
        idleMain()
        assertSame(failure, cause(failed))
    }

    @Test
    fun settableFutureAndSurfaceOutputClose() {
        val settable = SettableFuture()
        // Kinds 13 and 14 store the completer in the target's field, so completing it from outside
        // finishes the future.
        val future = CallbackToFutureAdapter.getFuture(PluginHandler(settable, 13))
        settable.completer!!.set("set")
        assertEquals("set", future.get())
        val info = I.CameraOutputInfo(Size(4, 4), android.graphics.Rect(), null, 0, false)
        val output = SurfaceOutput(android.view.Surface(android.graphics.SurfaceTexture(0)), 1, info, info)
        val closed = CallbackToFutureAdapter.getFuture(PluginHandler(output, 14))
        output.closeCompleter!!.set(null)
        assertTrue(closed.isDone)
    }

    @Test
    fun streamUpdate() {
        val key = "androidx.camera.video.VideoCapture.streamUpdate"
        val target = StreamUpdateTarget()
        // Kind 22 puts an id into the session config under the stream-update key and registers a
        // callback. toString shows that id in hex, so 31 would appear as [0x1f].
        val future = CallbackToFutureAdapter.getFuture(PluginHandler(target, 22))
        val id = target.session.config.options[key]
        assertTrue(future.toString().contains(String.format("[0x%x]", id)))
        // A capture carrying id + 1 leaves the future pending. The exact id completes it without
        // cancelling and removes the callback.
        target.session.onCaptureCompleted(mapOf(key to (id as Int) + 1))
        assertFalse(future.isDone)
        target.session.onCaptureCompleted(mapOf(key to id))
        assertTrue(future.isDone && !future.isCancelled)
        assertTrue(target.session.callbacks.isEmpty())

        // Cancelling a fresh future removes its callback even though no capture ever arrives.
        val cancelled = CallbackToFutureAdapter.getFuture(PluginHandler(target, 22))
        assertEquals(1, target.session.callbacks.size)
        cancelled.cancel(false)
        assertTrue(target.session.callbacks.isEmpty())
        assertTrue(cancelled.isCancelled)
    }

    @Test
    fun audioRelease() {
        // 16000 Hz mono 16-bit audio is 32000 bytes per second, so a 3200-byte buffer holds 100
        // ms.
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 3200)
        val executor = QueueExecutor()
        val source = AudioSource(executor, record)
        // Kind 0 releases the source on its own executor, so nothing is done until that executor
        // is drained.
        val future = CallbackToFutureAdapter.getFuture(PluginHandler(source, 0))
        assertFalse(future.isDone)
        executor.run()
        assertTrue(future.isDone && source.released)
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.state)
        // Releasing an already released source still completes its future once the executor
        // drains.
        val again = CallbackToFutureAdapter.getFuture(PluginHandler(source, 0))
        executor.run()
        assertTrue(again.isDone)
    }

    @Test
    fun factory() {
        val product = object : Product {}
        // create ignores the Spec and returns the Product the handler holds, as the same instance.
        assertSame(product, PluginHandler(product, 0).create(object : Spec {}))
    }

    @Test
    fun objectConstruction() {
        // Kind 7 calls the held Constructor and returns the new object.
        assertTrue(PluginHandler(ArrayList::class.java.getConstructor(), 7).createInstance() is ArrayList<*>)
        // A throwing constructor is wrapped in a RuntimeException whose message names the
        // constructor and whose cause is the original exception.
        val thrown = assertThrows(RuntimeException::class.java) {
            PluginHandler(Throwing::class.java.getConstructor(), 7).createInstance()
        }
        assertTrue(thrown.message!!.startsWith("Failed to invoke constructor 'app.channel.Throwing()'"))
        assertEquals("boom", thrown.cause!!.message)

        // Kind 0 on a Class still builds NoDefault without a no-argument constructor, leaving
        // value at 0. For java.lang.Class it fails with an "Unable to create instance" message.
        assertEquals(0, (PluginHandler(NoDefault::class.java, 0).createInstance() as NoDefault).value)
        val failed = assertThrows(RuntimeException::class.java) { PluginHandler(Class::class.java, 0).createInstance() }
        assertTrue(failed.message!!.startsWith("Unable to create instance of class java.lang.Class."))
    }

    /**
     * Has no surface. acquireLatestImage throws the given exception, or returns null when none is
     * given, which drives the node's error path.
     */
    private class FailingReader(private val failure: IllegalStateException?) : ImageReader {
        override val surface = null
        override fun acquireLatestImage() = if (failure != null) throw failure else null
        override fun setOnImageAvailableListener(listener: impl.ImageAvailableListener, executor: Executor) {}
        override fun close() {}
    }

    @Test
    fun imageAvailable() {
        val reader = E.AndroidImageReader.newInstance(8, 8, 1, 2)
        val queue = ImageQueue()
        postImage(reader)
        // Kind 3 moves the reader's latest image into the ImageQueue and leaves no pending count.
        PluginHandler(queue, 3).onImageAvailable(reader)
        assertEquals(1, queue.images.size)
        assertEquals(0, queue.pendingCount)

        val node = CaptureNode()
        val sent = mutableListOf<Any?>()
        // Both edges feed one list, so sent.single() shows whichever edge fired and proves that
        // only one did.
        val requests = J0.Edge().apply { consumer = java.util.function.Consumer { sent.add(it) } }
        val errors = J0.Edge().apply { consumer = java.util.function.Consumer { sent.add(it) } }
        node.processingInput = N.ProcessingInput(requests, errors, 1, listOf(1))
        val request = ProcessingRequest(7)
        node.currentRequest = request
        postImage(reader)
        // Kind 4 sends the node's current request paired with the acquired image.
        PluginHandler(node, 4).onImageAvailable(reader)
        assertSame(request, (sent.single() as Pair<*, *>).first)
        assertTrue((sent.single() as Pair<*, *>).second is android.media.Image)

        val failure = IllegalStateException()
        // A null image and a thrown exception both produce one RequestError with the request's id
        // 7 and code 2. Its cause is null for the null image.
        for (cause in listOf(null, failure)) {
            sent.clear()
            node.currentRequest = request
            PluginHandler(node, 4).onImageAvailable(FailingReader(cause))
            val error = sent.single() as RequestError
            assertEquals(7, error.requestId)
            assertEquals(2, error.exception.code)
            assertSame(cause, error.exception.cause)
        }
        sent.clear()
        // Without a current request, even a failing read sends nothing.
        node.currentRequest = null
        PluginHandler(node, 4).onImageAvailable(FailingReader(failure))
        assertTrue(sent.isEmpty())
    }

    @Test
    fun surfaceForFlutterTexture() {
        val producer = TextureRegistry.SurfaceTextureProducer()
        val request = SurfaceRequest(Size(640, 480))
        // provideSurface sizes the producer to the request's 640×480 and gives the producer's
        // surface to the request.
        PluginHandler(producer, 0).provideSurface(request)
        assertEquals(640 to 480, producer.width to producer.height)
        assertTrue(producer.surface.isValid)
        // The cleanup callback closes the request. The surface may be released later, so the test
        // polls every 5 ms for up to 5000 ms.
        producer.callback!!.onSurfaceCleanup()
        val deadline = System.currentTimeMillis() + 5000
        while (producer.surface.isValid && System.currentTimeMillis() < deadline) Thread.sleep(5)
        assertFalse(producer.surface.isValid)
    }

    @Test
    fun mapAndApply() {
        // map returns null for a null result, but a String result throws ClassCastException.
        assertNull(PluginHandler(VoidFunction { null }, 0).map(1))
        assertThrows(ClassCastException::class.java) { PluginHandler(VoidFunction { "text" }, 0).map(1) }
        val future = Futures.immediateFuture<Any?>(2)
        // apply returns the FutureFunction's future as the same instance, without wrapping it.
        assertSame(future, PluginHandler(FutureFunction { future }, 0).apply(1))
    }
}
