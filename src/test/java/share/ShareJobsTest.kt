/*
 * Exercises ShareHandler, whose constructors set up different jobs over five slots named first to
 * fifth. The jobs include a state store, a scheduler supplier, a capture-session factory, a
 * processing queue, a dual-camera output node, a capture pipeline, two builders and auth-response
 * handlers. Each test builds the handler through one constructor and then checks its slots or the
 * calls it makes. Main-looper work is flushed with idleMain before surfaces or outputs are
 * checked.
 */
package share

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.Surface
import app.channel.idleMain
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.consent_sdk.b_2
import com.google.android.gms.internal.firebase_auth_api.E0_2
import com.google.android.gms.internal.firebase_auth_api.G_2
import com.google.android.gms.internal.firebase_auth_api.T_2
import com.google.android.gms.internal.firebase_auth_api.p0_2
import com.google.android.gms.internal.firebase_auth_api.q0_2
import com.google.android.gms.internal.firebase_auth_api.r0_2
import com.google.android.gms.internal.firebase_auth_api.v0_2
import com.google.android.gms.internal.firebase_auth_api.y1_2
import com.google.android.gms.internal.firebase_auth_api.z_2
import java.io.IOException
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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
import processing.ProcessingRequest
import surface.SurfaceOutput

@RunWith(RobolectricTestRunner::class)
class ShareJobsTest {
    @Test
    fun stateStore() {
        val initial = mapOf("a" to 1)
        val store = ShareHandler(initial)
        // Two flows registered under key "k", one in third and one in fourth, must both receive
        // every set to that key.
        val flows = listOf(X4.StateValueFlow(0), X4.StateValueFlow(0))
        (store.third as MutableMap<String, Any?>)["k"] = flows[0]
        (store.fourth as MutableMap<String, Any?>)["k"] = flows[1]
        // set writes the value into the map in first and pushes it to both flows under the same
        // key.
        store.set("v", "k")
        assertEquals(listOf("v", "v"), flows.map { it.flow.value })
        store.set(null, "k")
        assertEquals(listOf(null, null), flows.map { it.flow.value })
        // A key with no flow is simply added; "k" keeps its null value rather than being removed.
        store.set(2, "other")
        assertEquals(mapOf("a" to 1, "k" to null, "other" to 2), store.first)
        // The initial map is unchanged, so the store works on its own copy.
        assertEquals(mapOf("a" to 1), initial)
    }

    @Test
    fun schedulerProvider() {
        var calls = 0
        val handler = ShareHandler({ calls++; Executor { } }, { calls++; object : M2.BackendRegistry {} }, { calls++; object : Q2.WorkScheduler {} },
            { calls++; object : R2.EventStore {} }, { calls++; object : S2.Guard {} })
        // Each get calls all five suppliers afresh, so two gets make 10 calls and yield distinct
        // Schedulers and guards.
        val first = handler.get() as P2.Scheduler
        val second = handler.get() as P2.Scheduler
        assertEquals(10, calls)
        assertNotSame(first, second)
        assertNotSame(first.guard, second.guard)
    }

    @Test
    fun captureSession() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!!
        // Registers two cameras that differ only in lens facing.
        for ((id, facing) in listOf("ext" to CameraCharacteristics.LENS_FACING_EXTERNAL, "back" to CameraCharacteristics.LENS_FACING_BACK)) {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
            shadowOf(manager).addCamera(id, characteristics)
        }
        val threads = E.SessionThreads()
        val strictMode = B.StrictMode()
        val session = CaptureSession()
        val streams = mapOf(1 to 2)
        val outputs = mapOf(3 to 4)
        // createSession copies the threads, the graph's 5 and the strict mode into a
        // SessionConfig. An external lens facing makes isExternal true, and a back-facing one
        // makes it false.
        assertEquals(SessionConfig(session, threads, 5, streams, outputs, null, strictMode, true),
            ShareHandler(threads, B.GraphConfig("ext", 5), null, CameraQuirks(manager), strictMode).createSession(session, streams, outputs))
        assertFalse(ShareHandler(threads, B.GraphConfig("back", 5), null, CameraQuirks(manager), strictMode).createSession(session, streams, outputs).isExternal)
    }

    @Test
    fun processingQueue() {
        val leftovers = mutableListOf<List<Any?>>()
        val seen = mutableListOf<List<Any?>>()
        val queue = ShareHandler({ leftovers.add(it) }, { buffer: ArrayDeque<Any?> ->
            seen.add(buffer.toList())
            if (buffer.size > 1) buffer.clear()
        })
        // With the Unconfined dispatcher the collector starts on this thread, so each emit's
        // processing can be checked right away.
        val collecting = CoroutineScope(Job()).async(Dispatchers.Unconfined) { ShareHandler.collectAll(queue) }
        val (a, b, c) = List(3) { F.QueueElement() }
        queue.tryEmit(a)
        queue.tryEmit(b)
        queue.tryEmit(c)
        // The processor clears the buffer only when it holds more than one element, so a survives
        // into the second pass: [a], then [a, b], then [c].
        assertEquals(listOf(listOf(a), listOf(a, b), listOf(c)), seen)
        val error = IOException()
        // The first error hands the leftover [c] to the first callback, empties the buffer,
        // refuses later emits and fails the collector with that error. The second error adds
        // nothing.
        queue.emitError(error)
        queue.emitError(IOException())
        assertEquals(listOf(listOf(c)), leftovers)
        assertTrue((queue.fifth as ArrayDeque<*>).isEmpty())
        assertFalse(queue.tryEmit(F.QueueElement()))
        assertSame(error, collecting.getCompletionExceptionOrNull())

        leftovers.clear()
        val failure = IOException()
        // A processor that throws hands the unprocessed [a] to the first callback, refuses further
        // emits and fails the collector with that exception.
        val failing = ShareHandler({ leftovers.add(it) }, { _: ArrayDeque<Any?> -> throw failure })
        val failed = CoroutineScope(Job()).async(Dispatchers.Unconfined) { ShareHandler.collectAll(failing) }
        failing.tryEmit(a)
        assertEquals(listOf(listOf(a)), leftovers)
        assertFalse(failing.tryEmit(b))
        assertSame(failure, failed.getCompletionExceptionOrNull())
    }

    @Test
    fun dualCameraOutput() {
        val outputs = mutableListOf<SurfaceOutput>()
        val primary = object : O.Camera {}
        val secondary = object : O.Camera {}
        val node = ShareHandler(primary, secondary, Z.OutputReceiver { outputs.add(it) })
        val primaryInput = Y.SurfaceEdge(Y.SurfaceEdge.Stream(Size(640, 480)), true, O.DeferredSurface(null))
        val secondaryInput = Y.SurfaceEdge(Y.SurfaceEdge.Stream(Size(320, 240)), false, O.DeferredSurface(null))
        val edge = Y.SurfaceEdge(Y.SurfaceEdge.Stream(Size(100, 100)), true, O.DeferredSurface(null))
        val key = Z.DualOutConfig(Z.DualOutConfig.Out(34, Rect(0, 0, 10, 10), 90, true), Z.DualOutConfig.Out(35, Rect(1, 1, 5, 5), 180, false))
        val entry = mapOf(key to edge).entries.single()
        // Links one output edge to both camera inputs; linking the same edge again throws.
        node.linkOutputEdge(primary, secondary, primaryInput, secondaryInput, entry)
        assertTrue(edge.linked)
        val again = assertThrows(IllegalStateException::class.java) { node.linkOutputEdge(primary, secondary, primaryInput, secondaryInput, entry) }
        assertEquals("Consumer can only be linked once.", again.message)
        // No output appears until the edge's deferred surface is set and the main looper runs.
        assertTrue(outputs.isEmpty())
        val surface = Surface(SurfaceTexture(0))
        edge.surface.setSurface(surface)
        idleMain()
        val output = outputs.single()
        assertSame(surface, output.surface)
        // The output takes the first Out's 34 as its format.
        assertEquals(34, output.format)
        // The primary info joins the primary input's 640×480, the first Out's rect, 90 and true,
        // and the primary camera. The secondary info joins 320×240 with the second Out's values
        // and a null camera.
        assertEquals(I.CameraOutputInfo(Size(640, 480), Rect(0, 0, 10, 10), primary, 90, true), output.primary)
        assertEquals(I.CameraOutputInfo(Size(320, 240), Rect(1, 1, 5, 5), null, 180, false), output.secondary)
    }

    /**
     * Records an option in the builder so the test can see that the unpacker ran.
     */
    private val unpacker = t.ConfigUnpacker { _, builder -> builder.options["unpacked"] = true }

    /**
     * The unpacker is always added to the options, so only the missing-unpacker case can fail for
     * lack of one.
     */
    private fun pipeline(options: Map<String, Any?>, virtual: Boolean = false) =
        ShareHandler(O.CaptureConfig(options + (O.UnpackerOption.KEY to unpacker), 1), Size(8, 8), null, virtual)

    private fun ShareHandler.inputEdge() = fifth as N.InputEdge

    @Test
    fun capturePipelineAndClose() {
        // Without format options the edge holds [256]. An output format of 35 wins over a buffer
        // format of 32, and a buffer format alone, 4101, is used as given.
        assertEquals(listOf(256), pipeline(mapOf()).inputEdge().formats)
        assertEquals(listOf(35), pipeline(mapOf(O.CaptureConfig.OUTPUT_FORMAT to 35, O.FormatOptions.BUFFER_FORMAT to 32)).inputEdge().formats)
        assertEquals(listOf(4101), pipeline(mapOf(O.FormatOptions.BUFFER_FORMAT to 4101)).inputEdge().formats)
        // With no unpacker, construction fails with a message naming the config's target name.
        val missing = assertThrows(IllegalStateException::class.java) { ShareHandler(O.CaptureConfig(mapOf(U.TargetNameOption.KEY to "Capture"), 1), Size(8, 8), null, false) }
        assertEquals("Implementation is missing option unpacker for Capture", missing.message)
        // A reader-provider option of the wrong type fails with a ClassCastException.
        assertThrows(ClassCastException::class.java) { pipeline(mapOf(O.CaptureConfig.IMAGE_READER_PROVIDER to Any())) }
        assertTrue((pipeline(mapOf(), virtual = true).third as pipeline.CaptureNode).noMetadataReader is B.Forwarder)

        // With the dual-output option the edge lists two formats, [32, 256], and second holds the
        // unpacked options.
        val handler = pipeline(mapOf(O.FormatOptions.DUAL_OUTPUT to 1))
        assertEquals(mapOf("unpacked" to true), handler.second)
        val edge = handler.inputEdge()
        assertEquals(listOf(32, 256), edge.formats)
        val node = handler.third as pipeline.CaptureNode
        val received = mutableListOf<Any?>()
        node.processingInput!!.requestEdge.consumer = java.util.function.Consumer { received.add(it) }
        val request = ProcessingRequest(3)
        // A request plus one frame on each of the two surfaces yields two items, the first of them
        // paired with the request.
        edge.requestEdge.accept(request)
        for (surface in listOf(edge.primarySurface, edge.secondarySurface)) {
            val drawn = surface.surfaceFuture().get() as Surface
            drawn.unlockCanvasAndPost(drawn.lockCanvas(null))
        }
        idleMain()
        assertSame(request, (received[0] as Pair<*, *>).first)
        assertEquals(2, received.size)

        // close completes both surfaces' termination futures at once. Drawing afterward fails with
        // "ImageReader closed." once the looper runs.
        handler.close()
        assertTrue(edge.primarySurface.terminationFuture.isDone && edge.secondarySurface.terminationFuture.isDone)
        idleMain()
        for (surface in listOf(edge.primarySurface, edge.secondarySurface)) {
            val drawn = surface.surfaceFuture().get() as Surface
            val closed = assertThrows(IllegalStateException::class.java) {
                drawn.unlockCanvasAndPost(drawn.lockCanvas(null))
                idleMain()
            }
            assertEquals("ImageReader closed.", closed.message)
        }
    }

    @Test
    fun builders() {
        val builder = ShareHandler(0)
        builder.second = listOf<Any>()
        builder.third = 1
        builder.fourth = 2
        // buildOutputConfig names every missing required property, here surface and dynamicRange,
        // in one message.
        assertEquals("Missing required properties: surface dynamicRange",
            assertThrows(IllegalStateException::class.java) { builder.buildOutputConfig() }.message)
        val surface = O.DeferredSurface(null)
        builder.first = surface
        builder.fifth = I.DynamicRange(1, 8)
        // Once all five slots are set, the config is built from first to fifth in order.
        assertEquals(O.OutputConfig(surface, listOf<Any>(), 1, 2, I.DynamicRange(1, 8)), builder.buildOutputConfig())

        val audio = ShareHandler(0)
        audio.first = 1
        audio.second = 44100
        audio.third = 44100
        audio.fourth = 0
        audio.fifth = -1
        // Zero in fourth and -1 in fifth are both rejected, and the message names channelCount and
        // audioFormat.
        assertEquals("Required settings missing or non-positive: channelCount audioFormat",
            assertThrows(IllegalArgumentException::class.java) { audio.buildAudioSettings() }.message)
        audio.fourth = 2
        audio.fifth = 2
        assertEquals(i0.AudioSettings(1, 44100, 44100, 2, 2), audio.buildAudioSettings())
    }

    /**
     * Collects the messages from both the listener's and the callback's failure paths, in call
     * order.
     */
    private val failures = mutableListOf<Any?>()
    /**
     * Collects each pair passed to the callback's m.
     */
    private val updated = mutableListOf<Pair<v0_2, r0_2>>()
    private val listener = object : T_2 {
        override fun j(response: G_2) {}
        override fun zza(message: String?) { failures.add(message) }
    }
    private val callback = object : z_2 {
        override fun m(token: v0_2, user: r0_2) { updated.add(token to user) }
        override fun zza(status: Status) { failures.add(status.statusMessage) }
    }
    private val token = v0_2("refresh", "id", 60, "issued")

    /**
     * Builds a fresh user per test, so changes made in one test do not carry over.
     */
    private fun user() = r0_2().apply {
        b = "old@example.org"
        d = "Name"
        f = q0_2(listOf("google", "password"))
        m = listOf("passkey")
    }

    @Test
    fun firebaseAuthResponses() {
        val request = b_2(1).apply { d = "new@example.org" }
        val user = user()
        // The single user in the response is passed to the callback unchanged as an instance. Its
        // b takes the request's d, and the token keeps the stored b and d.
        ShareHandler(request, callback, listener, token, y1_2()).j(p0_2(q0_2(listOf(user))))
        assertSame(user, updated.single().second)
        assertEquals("new@example.org", user.b)
        assertEquals(listOf("id", "issued"), updated.single().first.let { listOf(it.b, it.d) })
        // An empty user list goes to the failure path, which accounts for the first "No users".
        ShareHandler(request, callback, listener, token, y1_2()).j(p0_2(q0_2()))

        val owner = com.google.android.gms.internal.firebase_auth_api.e_2(y1_2(), listener)
        // The second constructor removes the given "google" from the user's f.a, leaving
        // ["password"]. An empty list reports "No users." with a period.
        ShareHandler(owner, owner, token, "google", callback).j(p0_2(q0_2(listOf(user))))
        assertEquals(listOf("password"), user.f.a)
        ShareHandler(owner, owner, token, "google", callback).j(p0_2(q0_2()))
        assertEquals(listOf("No users", "No users."), failures)
    }

    @Test
    fun firebaseAuthUpdateRules() {
        val user = user()
        val request = b_2(1).apply {
            t = "photo"
            u.a.addAll(listOf("DISPLAY_NAME", "delete_passkey"))
        }
        val update = ShareHandler(request, callback, listener, user, token, y1_2())
        // DISPLAY_NAME in u.a nulls d, t lands in e, and delete_passkey empties m. The response's
        // list replaces f.a, and b is kept. An empty third value in the response reuses the stored
        // token as the same instance.
        update.j(E0_2(q0_2(listOf("phone")), "id2", "", 10))
        assertEquals(listOf("old@example.org", null, "photo"), listOf(user.b, user.d, user.e))
        assertEquals(listOf<Any?>(), user.m)
        assertEquals(listOf("phone"), user.f.a)
        assertSame(token, updated.last().first)
        // Adding EMAIL clears b, and a null list empties f.a. The non-empty "refresh2" builds a
        // new token from the response's values, 10 as a Long, keeping the stored d.
        request.u.a.add("EMAIL")
        update.j(E0_2(null, "id2", "refresh2", 10))
        assertNull(user.b)
        assertEquals(listOf<Any?>(), user.f.a)
        assertEquals(listOf("refresh2", "id2", 10L, "issued"), updated.last().first.let { listOf(it.a, it.b, it.c, it.d) })

        // Each zza passes its message on unchanged, even when the request and owner are null.
        update.zza("six")
        ShareHandler(request, callback, listener, token, y1_2()).zza("seven")
        ShareHandler(null, null, token, "google", callback).zza("eight")
        assertEquals(listOf("six", "seven", "eight"), failures)
    }
}
