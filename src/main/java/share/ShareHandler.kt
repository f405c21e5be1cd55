/*
 * Keeps one of several unrelated jobs in a single object: an integer kind picked by the
 * constructor and five untyped slots whose meaning depends on which constructor filled them. The
 * jobs include sharing text or copied files through a chooser intent, wiring a capture pipeline of
 * readers, edges and nodes, draining a channel into a deque for a suspend consumer, storing keyed
 * state and pushing it into registered flows, validating builder-style properties, and routing
 * auth responses. Every method casts the slots to the types its own constructor stored and does
 * not check kind, so it only works on an instance built by the matching constructor. A mismatch
 * fails with ClassCastException or NullPointerException.
 */
package share

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Size
import android.view.Surface
import app.channel.PluginHandler
import camera.Logger
import com.google.android.gms.common.api.Status
import com.google.common.base.Preconditions
import com.google.common.util.concurrent.Futures
import com.google.firebase.auth.internal.zzaq
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import impl.ImageReader
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.Channel
import pipeline.CaptureNode

class ShareHandler : N2.Provider, com.google.android.gms.internal.firebase_auth_api.T_2 {
    /**
     * Set once by the constructor. Only j and zza branch on it: 6 and 7 have their own branches,
     * and every other value falls to the else branch, which expects the layout of the kind 8
     * constructor.
     */
    @JvmField
    val kind: Int
    /**
     * The five slots are public and untyped, and what each holds depends on the constructor. In
     * kind 10, for example, first is a Context, second an optional Activity, third the
     * k4.ShareResultManager, fourth a lazy String and fifth a lazy Number.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null
    @JvmField
    var fourth: Any? = null
    @JvmField
    var fifth: Any? = null

    /**
     * Leaves every slot null. Callers must assign the public fields directly before using
     * buildOutputConfig or buildAudioSettings, which read the slots as plain properties.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Kind 6 layout. request, user, callback and token fill first to fourth for j, and the
     * listener in fifth receives failures through zza. The api argument is checked for null but
     * not stored.
     */
    constructor(
        request: com.google.android.gms.internal.consent_sdk.b_2?,
        callback: com.google.android.gms.internal.firebase_auth_api.z_2?,
        listener: com.google.android.gms.internal.firebase_auth_api.T_2?,
        user: com.google.android.gms.internal.firebase_auth_api.r0_2?,
        token: com.google.android.gms.internal.firebase_auth_api.v0_2?,
        api: com.google.android.gms.internal.firebase_auth_api.y1_2?
    ) {
        this.kind = 6
        this.first = request
        this.second = user
        this.third = callback
        this.fourth = token
        this.fifth = listener
        Objects.requireNonNull(api)
    }

    /**
     * Kind 7 layout. The listener goes in first for zza and j. j passes the request from fourth
     * and the api from fifth on, together with the first user it finds.
     */
    constructor(
        request: com.google.android.gms.internal.consent_sdk.b_2?,
        callback: com.google.android.gms.internal.firebase_auth_api.z_2?,
        listener: com.google.android.gms.internal.firebase_auth_api.T_2?,
        token: com.google.android.gms.internal.firebase_auth_api.v0_2?,
        api: com.google.android.gms.internal.firebase_auth_api.y1_2?
    ) {
        this.kind = 7
        this.first = listener
        this.second = callback
        this.third = token
        this.fourth = request
        Objects.requireNonNull(api)
        this.fifth = api
    }

    /**
     * Kind 8 layout, read by the else branches of j and zza. The owner in fifth supplies its d
     * field as the api, and the callback in fourth receives a Status on failure.
     */
    constructor(
        owner: com.google.android.gms.internal.firebase_auth_api.e_2?,
        listener: com.google.android.gms.internal.firebase_auth_api.e_2?,
        token: com.google.android.gms.internal.firebase_auth_api.v0_2?,
        provider: String?,
        callback: com.google.android.gms.internal.firebase_auth_api.z_2?
    ) {
        this.kind = 8
        this.first = listener
        this.second = token
        this.third = provider
        this.fourth = callback
        this.fifth = owner
    }

    /**
     * Share layout. second starts null and is only ever read, so an Activity must be assigned
     * directly to use it. fourth's lazy value is cast to String and passed to getUriForFile.
     * fifth's lazy value is OR-ed into the PendingIntent flags. Both lazies are evaluated on first
     * use inside share.
     */
    constructor(context: Context?, manager: k4.ShareResultManager) {
        this.kind = 10
        this.first = context
        this.second = null
        this.third = manager
        this.fourth = lazy(ProviderAuthority(this, 8))
        this.fifth = lazy(A0.MutableFlag(7))
    }

    /**
     * State-store layout. first is a mutable copy, so set never writes into the caller's map.
     * third and fourth map keys to flows that set pushes new values into.
     */
    constructor(initialState: Map<String, Any?>) {
        this.kind = 11
        this.first = initialState.toMutableMap()
        this.second = LinkedHashMap<String, Any?>()
        this.third = LinkedHashMap<String, Any?>()
        this.fourth = LinkedHashMap<String, Any?>()
        this.fifth = e.StateStoreHandle(this, 1)
    }

    /**
     * Holds five providers. get calls each provider's get on every call and builds a new
     * P2.Scheduler from the results, so nothing is cached here.
     */
    constructor(
        executorProvider: u4.Provider?,
        backendRegistryProvider: u4.Provider?,
        workSchedulerProvider: r3.Provider?,
        eventStoreProvider: u4.Provider?,
        guardProvider: u4.Provider?
    ) {
        this.kind = 4
        this.first = executorProvider
        this.second = backendRegistryProvider
        this.third = workSchedulerProvider
        this.fourth = eventStoreProvider
        this.fifth = guardProvider
    }

    /**
     * Session-factory layout read by createSession. listener in third is the only nullable slot.
     */
    constructor(threads: E.SessionThreads, graphConfig: B.GraphConfig, listener: F.SessionStateListener?, quirks: CameraQuirks, strictMode: B.StrictMode) {
        this.kind = 0
        this.first = threads
        this.second = graphConfig
        this.third = listener
        this.fourth = quirks
        this.fifth = strictMode
    }

    /**
     * Queue layout. The UNLIMITED channel in fourth never rejects sends for capacity. The deque in
     * fifth is the buffer shared by collectAll and emitError. second is the suspend consumer, and
     * first receives any leftover elements when the queue fails.
     */
    constructor(onUnprocessedElements: ((List<Any?>) -> Unit)?, process: (suspend (ArrayDeque<Any?>) -> Unit)?) {
        this.kind = 1
        this.first = onUnprocessedElements
        this.second = process
        this.third = AtomicBoolean(false)
        this.fourth = Channel<Any?>(Channel.UNLIMITED, onUndeliveredElement = UndeliveredElementHandler(this, 3))
        this.fifth = ArrayDeque<Any?>()
    }

    /**
     * first holds the output config, while the two cameras go into second and third.
     */
    constructor(primaryCamera: O.Camera?, secondaryCamera: O.Camera?, outConfig: Z.OutputReceiver?) {
        this.kind = 5
        this.second = primaryCamera
        this.third = secondaryCamera
        this.first = outConfig
    }

    /**
     * Builds the whole capture pipeline at construction time: capture node, processing node,
     * readers and the edges between them. first keeps the config, second the unpacked result,
     * third the capture node, fourth the processing node and fifth the input edge, which close
     * later reads back.
     */
    constructor(useCaseConfig: O.CaptureConfig, size: Size, characteristics: CameraCharacteristics?, isVirtualCamera: Boolean) {
        this.kind = 2
        R.Threads.checkMainThread()
        this.first = useCaseConfig
        // The unpacker option is required. Without it the constructor throws, naming the config by
        // the target name option or, if that option is absent, by its toString.
        val unpacker = useCaseConfig.retrieveOption(O.UnpackerOption.KEY, null) as t.ConfigUnpacker?
        if (unpacker == null) {
            val fallbackName = useCaseConfig.toString()
            val message = "Implementation is missing option unpacker for " + (useCaseConfig.retrieveOption(U.TargetNameOption.KEY, fallbackName) as String?)
            throw IllegalStateException(message)
        }
        // The unpacker fills the builder from the config, and the built result is kept in second.
        val builder = F.CaptureConfigBuilder()
        unpacker.unpack(useCaseConfig, builder)
        this.second = builder.build()
        val captureNode = CaptureNode()
        captureNode.captureResult = null
        captureNode.noMetadataReader = null
        this.third = captureNode
        // The executor comes from the executor option and falls back to a_2.p() when the option is
        // absent.
        val defaultExecutor = android.support.v4.media.session.a_2.p()
        val executor = useCaseConfig.retrieveOption(U.ExecutorOption.KEY, defaultExecutor) as Executor?
        Objects.requireNonNull(executor)
        val processingNode = N.ProcessingNode(executor, characteristics)
        this.fourth = processingNode
        val formats = ArrayList<Int>()
        // A non-zero dual-output option asks for two outputs, 32 and 256, which makes hasSecondary
        // true below. Otherwise there is one format: the explicit output format option if set, else
        // the buffer format when it is 4101 or 32, else 256. For example, a null buffer format gives 256, and
        // 4101 stays 4101.
        if ((useCaseConfig.retrieveOption(O.FormatOptions.DUAL_OUTPUT, 0) as Int) != 0) {
            formats.add(32)
            formats.add(256)
        } else {
            val format = useCaseConfig.retrieveOption(O.CaptureConfig.OUTPUT_FORMAT, null) as Int?
            val outputFormat: Int
            if (format != null) {
                outputFormat = format
            } else {
                val bufferFormat = useCaseConfig.retrieveOption(O.FormatOptions.BUFFER_FORMAT, null) as Int?
                outputFormat = if (bufferFormat == 4101) 4101 else if (bufferFormat == 32) 32 else 256
            }
            formats.add(outputFormat)
        }
        val inputFormat = useCaseConfig.inputFormat
        if (useCaseConfig.retrieveOption(O.CaptureConfig.IMAGE_READER_PROVIDER, null) != null) {
            throw ClassCastException()
        }
        val requestEdge = J0.Edge()
        val errorEdge = J0.Edge()
        val inputEdge = N.InputEdge(size, inputFormat, formats, isVirtualCamera, requestEdge, errorEdge)
        this.fifth = inputEdge
        Preconditions.checkState(captureNode.inputEdge == null && captureNode.primaryReader == null, "CaptureNode does not support recreation yet.")
        captureNode.inputEdge = inputEdge
        val imageListener = I.CaptureResultKeeper(captureNode, 1)
        // hasSecondary is true only in the two-format case, so the formats list decides whether a
        // second reader and surface are created.
        val hasSecondary = formats.size > 1
        val reader: ImageReader
        val secondaryReader: I.MetadataImageReader?
        val secondaryListener: O.CaptureCallback?
        val primaryListener: O.CaptureCallback
        val requestHandler: N.CaptureInputHandler
        // On a real camera each format gets its own I.MetadataImageReader, four deep at the given
        // size. In the two-format case the primary reader uses 256 and the secondary 32, in the same
        // order as the formats list. The single-format reader uses the input format.
        if (!isVirtualCamera) {
            val primaryReader: I.MetadataImageReader
            if (hasSecondary) {
                primaryReader = I.MetadataImageReader(size.width, size.height, 256, 4)
                reader = primaryReader
                primaryListener = l3.CaptureCallbacks.both(imageListener, primaryReader.captureCallback)
                secondaryReader = I.MetadataImageReader(size.width, size.height, 32, 4)
                secondaryListener = l3.CaptureCallbacks.both(imageListener, secondaryReader.captureCallback)
            } else {
                primaryReader = I.MetadataImageReader(size.width, size.height, inputFormat, 4)
                reader = primaryReader
                primaryListener = l3.CaptureCallbacks.both(imageListener, primaryReader.captureCallback)
                secondaryListener = null
                secondaryReader = null
            }
            requestHandler = N.CaptureInputHandler(captureNode, 0)
        } else {
            val noMetadataReader = E.AndroidImageReader.newInstance(size.width, size.height, inputFormat, 4)
            reader = B.Forwarder(noMetadataReader)
            captureNode.noMetadataReader = reader
            requestHandler = N.CaptureInputHandler(captureNode, 1)
            primaryListener = imageListener
            secondaryListener = null
            secondaryReader = null
        }
        // The input edge receives the listener for each reader. The secondary listener is set only
        // when a second reader was created.
        inputEdge.primaryCaptureCallback = primaryListener
        if (hasSecondary && secondaryListener != null) {
            inputEdge.secondaryCaptureCallback = secondaryListener
        }
        // The primary reader's surface must be non-null. The edge's surface wrapper and the
        // capture node's reader handle are both set from this reader, and the reader's callback
        // runs on the a_2.s() executor.
        val surface: Surface? = reader.surface
        Objects.requireNonNull(surface)
        Preconditions.checkState(inputEdge.primarySurface == null, "The surface is already set.")
        inputEdge.primarySurface = I.ReaderSurface(surface, size, inputFormat)
        captureNode.primaryReader = I.ReaderHandle(reader)
        reader.setOnImageAvailableListener(PluginHandler(captureNode, 4), android.support.v4.media.session.a_2.s())
        // The secondary surface is wrapped with the input format and size, in the same way as the
        // primary one. Its reader handle goes into captureNode.secondaryReader, which close reads
        // back.
        if (hasSecondary && secondaryReader != null) {
            val secondarySurface: Surface? = secondaryReader.surface
            Preconditions.checkState(inputEdge.secondarySurface == null, "The secondary surface is already set.")
            inputEdge.secondarySurface = I.ReaderSurface(secondarySurface, size, inputFormat)
            captureNode.secondaryReader = I.ReaderHandle(secondaryReader)
            secondaryReader.setOnImageAvailableListener(PluginHandler(captureNode, 4), android.support.v4.media.session.a_2.s())
        }
        // Requests on the input edge go to handler variant 0 or 1 chosen above, and errors always
        // go to variant 2 on the same capture node.
        requestEdge.consumer = requestHandler
        errorEdge.consumer = N.CaptureInputHandler(captureNode, 2)
        // One processing-input object is shared by the capture node and the processing node, so both
        // nodes see the same edges. Its request and error edges route to processing handlers 0 and
        // 1.
        val processingRequestEdge = J0.Edge()
        val processingErrorEdge = J0.Edge()
        val processingInput = N.ProcessingInput(processingRequestEdge, processingErrorEdge, inputFormat, formats)
        captureNode.processingInput = processingInput
        processingNode.input = processingInput
        processingRequestEdge.consumer = N.ProcessingInputHandler(processingNode, 0)
        processingErrorEdge.consumer = N.ProcessingInputHandler(processingNode, 1)
        // These processing-node fields are filled in a fixed order. quirkWorkaround is derived from
        // the node's own quirks. Field k is assigned only when the input format is 35 or the
        // node's n flag is set, and otherwise keeps whatever value it had before.
        processingNode.e = y2.ProcessingStep(29)
        val quirks = processingNode.quirks
        processingNode.quirkWorkaround = Y1.QuirkWorkaround(quirks)
        processingNode.i = y2.ProcessingStep(25)
        processingNode.g = y2.ProcessingStep(23)
        processingNode.h = y2.ProcessingStep(26)
        processingNode.j_2 = y2.ProcessingStep(28)
        processingNode.l = y2.ProcessingStep(24)
        if (inputFormat == 35 || processingNode.n) {
            processingNode.k = y2.ProcessingStep(27)
        }
    }

    companion object {
        @JvmField
        var instanceCounter: Int = 0

        @JvmStatic
        suspend fun collectAll(queue: ShareHandler) {
            val channel = queue.fourth as Channel<Any?>
            val buffer = queue.fifth as ArrayDeque<Any?>
            try {
                while (true) {
                    buffer.addLast(channel.receive())
                    while (buffer.isNotEmpty()) {
                        var next = channel.tryReceive()
                        while (next.isSuccess) {
                            buffer.addLast(next.getOrThrow())
                            next = channel.tryReceive()
                        }
                        val sizeBefore = buffer.size
                        (queue.second as suspend (ArrayDeque<Any?>) -> Unit)(buffer)
                        // nothing was consumed, so wait for the next element
                        if (sizeBefore == buffer.size) {
                            break
                        }
                    }
                }
            } catch (error: Throwable) {
                queue.emitError(error)
                throw error
            }
        }

        @JvmStatic
        fun topLevelType(mimeType: String?): String {
            if (mimeType != null && mimeType.contains("/")) {
                return mimeType.substring(0, mimeType.indexOf("/"))
            }
            return "*"
        }
    }

    /**
     * Collects the name of every null slot before throwing, so one exception lists them all. For
     * example, with first and fifth null the message is "Missing required properties: surface
     * dynamicRange". Non-null slots of the wrong type fail later, at the casts.
     */
    fun buildOutputConfig(): O.OutputConfig {
        var missing = if (first == null) " surface" else ""
        if (second == null) {
            missing += " sharedSurfaces"
        }
        if (third == null) {
            missing += " mirrorMode"
        }
        if (fourth == null) {
            missing += " surfaceGroupId"
        }
        if (fifth == null) {
            missing += " dynamicRange"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return O.OutputConfig(first as O.DeferredSurface, second as List<*>, third as Int, fourth as Int, fifth as I.DynamicRange)
    }

    /**
     * Builds the settings before validating them, so a null slot fails at its Int cast before any
     * message is formed. The audio source and format use -1 to mean unset, and the other three
     * values must be positive. For example, a channel count of 0 and a format of -1 give "Required
     * settings missing or non-positive: channelCount audioFormat".
     */
    fun buildAudioSettings(): i0.AudioSettings {
        var missing = ""
        val audioSource = first as Int
        val captureSampleRate = second as Int
        val encodeSampleRate = third as Int
        val channelCount = fourth as Int
        val audioFormat = fifth as Int
        val settings = i0.AudioSettings(audioSource, captureSampleRate, encodeSampleRate, channelCount, audioFormat)
        if (audioSource == -1) {
            missing = " audioSource"
        }
        if (captureSampleRate <= 0) {
            missing += " captureSampleRate"
        }
        if (encodeSampleRate <= 0) {
            missing += " encodeSampleRate"
        }
        if (channelCount <= 0) {
            missing += " channelCount"
        }
        if (audioFormat == -1) {
            missing += " audioFormat"
        }
        if (missing.isNotEmpty()) {
            throw IllegalArgumentException("Required settings missing or non-positive:$missing")
        }
        return settings
    }

    /**
     * Tears down the surfaces that the pipeline constructor attached. The capture node must still
     * hold its input edge, primary reader and primary surface. Each surface is closed and then
     * gets a listener on its termination future, tagged 0 for primary, 1 for the optional postview
     * surface, and 2 for secondary.
     */
    fun close() {
        R.Threads.checkMainThread()
        val captureNode = third as CaptureNode
        val inputEdge = Objects.requireNonNull(captureNode.inputEdge) as N.InputEdge
        val primaryReader = Objects.requireNonNull(captureNode.primaryReader) as I.ReaderHandle
        val secondaryReader = captureNode.secondaryReader as I.ReaderHandle?
        val surface = Objects.requireNonNull(inputEdge.primarySurface)
        surface.close()
        Futures.nonCancellationPropagating(surface.terminationFuture).addListener(N.ReaderCloser(primaryReader, 0), android.support.v4.media.session.a_2.s())
        val postviewSurface = inputEdge.postviewSurface
        if (postviewSurface != null) {
            postviewSurface.close()
            Futures.nonCancellationPropagating(inputEdge.postviewSurface.terminationFuture).addListener(N.ReaderCloser(null, 1), android.support.v4.media.session.a_2.s())
        }
        // The secondary surface is handled only when the edge's formats have more than one entry,
        // which matches the two-format case in the constructor.
        if (inputEdge.formats.size > 1) {
            val secondarySurface = inputEdge.secondarySurface
            if (secondarySurface != null) {
                secondarySurface.close()
                Futures.nonCancellationPropagating(inputEdge.secondarySurface.terminationFuture).addListener(N.ReaderCloser(secondaryReader, 2), android.support.v4.media.session.a_2.s())
            }
        }
    }

    /**
     * Builds a new session config from the kind 0 slots and the supplied maps. The isExternal flag
     * comes from the camera type that quirks.cameras.lensFacing reports for the graph config's
     * camera id.
     */
    fun createSession(session: CaptureSession, streamToSurfaceMap: Map<*, *>, outputToSurfaceMap: Map<*, *>): SessionConfig {
        val threads = first as E.SessionThreads
        val graphConfig = second as B.GraphConfig
        val sessionMode = graphConfig.sessionMode
        val listener = third as F.SessionStateListener?
        val strictMode = fifth as B.StrictMode
        val quirks = fourth as CameraQuirks
        val cameraType = quirks.cameras.lensFacing(graphConfig.cameraId)
        val isExternal = B.CameraTypes.isExternal(cameraType)
        return SessionConfig(session, threads, sessionMode, streamToSurfaceMap, outputToSurfaceMap, listener, strictMode, isExternal)
    }

    /**
     * Links one output edge to two inputs. The map key holds one transform per camera, for the
     * primary input and for the secondary. Each one contributes crop, rotation and mirroring. A
     * camera is passed on only when its input's passesCamera flag is set, and the output format
     * always comes from the primary transform.
     */
    fun linkOutputEdge(
        primaryCamera: O.Camera?,
        secondaryCamera: O.Camera?,
        primaryInput: Y.SurfaceEdge,
        secondaryInput: Y.SurfaceEdge,
        entry: Map.Entry<*, *>
    ) {
        val outputEdge = entry.value as Y.SurfaceEdge
        Logger.debug("DualSurfaceProcessorNode", "     -> outputEdge = $outputEdge")
        val primarySize: Size = primaryInput.stream.size
        val primaryCrop: Rect = (entry.key as Z.DualOutConfig).primary.crop
        val primaryCameraOrNull = if (primaryInput.passesCamera) primaryCamera else null
        val primaryRotation = (entry.key as Z.DualOutConfig).primary.rotation
        val primaryMirroring = (entry.key as Z.DualOutConfig).primary.mirroring
        val primaryInfo = I.CameraOutputInfo(primarySize, primaryCrop, primaryCameraOrNull, primaryRotation, primaryMirroring)
        val secondarySize: Size = secondaryInput.stream.size
        val secondaryCrop: Rect = (entry.key as Z.DualOutConfig).secondary.crop
        val secondaryCameraOrNull = if (secondaryInput.passesCamera) secondaryCamera else null
        val secondaryRotation = (entry.key as Z.DualOutConfig).secondary.rotation
        val secondaryMirroring = (entry.key as Z.DualOutConfig).secondary.mirroring
        val secondaryInfo = I.CameraOutputInfo(secondarySize, secondaryCrop, secondaryCameraOrNull, secondaryRotation, secondaryMirroring)
        val format = (entry.key as Z.DualOutConfig).primary.format
        R.Threads.checkMainThread()
        outputEdge.checkNotClosed()
        // The linked flag marks the edge as linked, so a second call for the same edge sees it
        // already set.
        Preconditions.checkState(!outputEdge.linked, "Consumer can only be linked once.")
        outputEdge.linked = true
        val surface = outputEdge.surface
        // The future from surface.surfaceFuture() is mapped through Y.SurfaceOutputMaker with both
        // camera infos and the format. Its outcome is then handed to a B.Forwarder callback that
        // holds this object and the edge. Both steps run on the a_2.s() executor.
        Futures.addCallback(
            Futures.transformAsync(surface.surfaceFuture(), Y.SurfaceOutputMaker(outputEdge, surface, format, primaryInfo, secondaryInfo), android.support.v4.media.session.a_2.s()),
            B.Forwarder(this, outputEdge, 22, false),
            android.support.v4.media.session.a_2.s()
        )
    }

    override fun get(): Any {
        val executor = (first as u4.Provider).get() as Executor
        val backendRegistry = (second as u4.Provider).get() as M2.BackendRegistry
        val workScheduler = (third as r3.Provider).get() as Q2.WorkScheduler
        val eventStore = (fourth as u4.Provider).get() as R2.EventStore
        val guard = (fifth as u4.Provider).get() as S2.Guard
        return P2.Scheduler(executor, backendRegistry, workScheduler, eventStore, guard)
    }

    /**
     * Prefers the Activity in second over the Context in first. share uses this one folder both
     * for the cleanup at its start and as the destination for copies, so each call recomputes the
     * same path.
     */
    fun getShareCacheDir(): File {
        val context: Context = (second as Activity?) ?: (first as Context)
        return File(context.cacheDir, "share_plus")
    }

    /**
     * Works only on the first close. A later call finds the channel already closed and does
     * nothing. Elements still queued can be received after close, so they are drained into the
     * deque. The first slot then gets a copy of the list before the deque is cleared.
     */
    fun emitError(error: Throwable) {
        val buffer = fifth as ArrayDeque<Any?>
        val channel = fourth as Channel<Any?>
        if (channel.close(error)) {
            var next = channel.tryReceive()
            while (next.isSuccess) {
                buffer.addLast(next.getOrThrow())
                next = channel.tryReceive()
            }
            if (buffer.isNotEmpty()) {
                (first as (List<Any?>) -> Unit)(buffer.toList())
                buffer.clear()
            }
        }
    }

    override fun j(response: com.google.android.gms.internal.firebase_auth_api.G_2) {
        when (kind) {
            // Applies an update response to the stored user. Email, display name and photo URL
            // each follow the same rule: if the field's name appears in the set in request.u, the
            // field is cleared, otherwise it is overwritten only when the request carries a
            // non-null value.
            6 -> {
                val user = second as com.google.android.gms.internal.firebase_auth_api.r0_2
                val result = response as com.google.android.gms.internal.firebase_auth_api.E0_2
                val request = first as com.google.android.gms.internal.consent_sdk.b_2
                com.google.android.gms.common.internal.C_2.f("EMAIL")
                val deleteEmail = (request.u as com.google.android.gms.internal.firebase_auth_api.q0_2).a.contains("EMAIL")
                var list: List<*>? = null
                if (deleteEmail) {
                    user.b = null
                } else {
                    val email = request.d as String?
                    if (email != null) {
                        user.b = email
                    }
                }
                com.google.android.gms.common.internal.C_2.f("DISPLAY_NAME")
                if ((request.u as com.google.android.gms.internal.firebase_auth_api.q0_2).a.contains("DISPLAY_NAME")) {
                    user.d = null
                } else {
                    val displayName = request.c as String?
                    if (displayName != null) {
                        user.d = displayName
                    }
                }
                com.google.android.gms.common.internal.C_2.f("PHOTO_URL")
                if ((request.u as com.google.android.gms.internal.firebase_auth_api.q0_2).a.contains("PHOTO_URL")) {
                    user.e = null
                } else {
                    val photoUrl = request.t as String?
                    if (photoUrl != null) {
                        user.e = photoUrl
                    }
                }
                if (!TextUtils.isEmpty(request.e as String?)) {
                    val bytes: ByteArray? = "redacted".toByteArray()
                    com.google.android.gms.common.internal.C_2.f(if (bytes == null) null else Base64.encodeToString(bytes, 0))
                }
                // When "delete_passkey" is listed, the user's passkey field is replaced by the
                // shared b2_2.e value.
                com.google.android.gms.common.internal.C_2.f("delete_passkey")
                if ((request.u as com.google.android.gms.internal.firebase_auth_api.q0_2).a.contains("delete_passkey")) {
                    val emptyPasskeys = com.google.android.gms.internal.firebase_auth_api.b2_2.e
                    com.google.android.gms.common.internal.C_2.i(emptyPasskeys)
                    user.m = emptyPasskeys
                }
                // The provider list is rebuilt as a new q0_2 from the response. A null user info
                // gives an empty list, so earlier entries are always dropped.
                val userInfo = result.b
                if (userInfo != null) {
                    list = userInfo.a
                }
                val providers = list ?: ArrayList<Any?>()
                val providerList = com.google.android.gms.internal.firebase_auth_api.q0_2()
                user.f = providerList
                providerList.a.addAll(providers)
                val callback = third as com.google.android.gms.internal.firebase_auth_api.z_2
                // The stored token is replaced only when the response has both a non-empty id
                // token and a non-empty refresh token. The new token keeps the old token's d
                // field, otherwise the old token is passed on unchanged.
                var token = fourth as com.google.android.gms.internal.firebase_auth_api.v0_2
                com.google.android.gms.common.internal.C_2.i(token)
                val idToken = result.c
                val refreshToken = result.d
                if (!TextUtils.isEmpty(idToken) && !TextUtils.isEmpty(refreshToken)) {
                    val expiresIn = result.e
                    token = com.google.android.gms.internal.firebase_auth_api.v0_2(refreshToken, idToken, expiresIn, token.d)
                }
                callback.m(token, user)
            }
            // Looks up the users from the response. A null or empty list goes to the listener as
            // "No users". Otherwise the first user is passed to y1_2.q together with the stored
            // request, callback, listener, token and api.
            7 -> {
                val listener = first as com.google.android.gms.internal.firebase_auth_api.T_2
                val users = (response as com.google.android.gms.internal.firebase_auth_api.p0_2).a.a
                if (users != null && !users.isEmpty()) {
                    val api = fifth as com.google.android.gms.internal.firebase_auth_api.y1_2
                    val callback = second as com.google.android.gms.internal.firebase_auth_api.z_2
                    val token = third as com.google.android.gms.internal.firebase_auth_api.v0_2
                    val user = users[0] as com.google.android.gms.internal.firebase_auth_api.r0_2
                    com.google.android.gms.internal.firebase_auth_api.y1_2.q(
                        fourth as com.google.android.gms.internal.consent_sdk.b_2,
                        callback, listener, user, token, api
                    )
                } else {
                    listener.zza("No users")
                }
            }
            else -> {
                // Kind 8 path: takes the first user, then builds a new request whose b is the
                // token's b field and whose v set gains the stored provider string. It is sent
                // through y1_2.q with the owner's d field as api. No users gives "No users." to
                // the listener.
                val listener = first as com.google.android.gms.internal.firebase_auth_api.e_2
                val users = (response as com.google.android.gms.internal.firebase_auth_api.p0_2).a.a
                if (users != null && !users.isEmpty()) {
                    val user = users[0] as com.google.android.gms.internal.firebase_auth_api.r0_2
                    val request = com.google.android.gms.internal.consent_sdk.b_2(3)
                    val localId = (second as com.google.android.gms.internal.firebase_auth_api.v0_2).b
                    com.google.android.gms.common.internal.C_2.f(localId)
                    request.b = localId
                    val provider = third as String
                    com.google.android.gms.common.internal.C_2.f(provider)
                    (request.v as com.google.android.gms.internal.firebase_auth_api.q0_2).a.add(provider)
                    val api = (fifth as com.google.android.gms.internal.firebase_auth_api.e_2).d
                    com.google.android.gms.internal.firebase_auth_api.y1_2.q(
                        request,
                        fourth as com.google.android.gms.internal.firebase_auth_api.z_2, listener, user,
                        second as com.google.android.gms.internal.firebase_auth_api.v0_2, api
                    )
                } else {
                    listener.zza("No users.")
                }
            }
        }
    }

    /**
     * Stores the value first, then pushes it into the flows registered under that key in third and
     * fourth, if any. A key with no flow is only stored. Null values are stored and pushed like
     * any other value.
     */
    fun set(value: Any?, key: String) {
        (first as LinkedHashMap<String, Any?>)[key] = value
        val liveDataFlow = (third as LinkedHashMap<String, Any?>)[key] as X4.ValueFlow?
        if (liveDataFlow != null) {
            (liveDataFlow as X4.StateValueFlow).update(value)
        }
        val stateFlow = (fourth as LinkedHashMap<String, Any?>)[key] as X4.ValueFlow?
        if (stateFlow != null) {
            (stateFlow as X4.StateValueFlow).update(value)
        }
    }

    @Throws(IOException::class)
    fun share(arguments: Map<*, *>) {
        // Empties the share folder before every call, but only when it exists and has entries.
        // File.delete does not remove a subdirectory that still has contents, so such a folder,
        // and its parent, survive.
        val context = first as Context
        val shareCacheFolder = getShareCacheDir()
        val cachedSharedFiles = shareCacheFolder.listFiles()
        if (shareCacheFolder.exists() && cachedSharedFiles != null && cachedSharedFiles.isNotEmpty()) {
            for (cachedFile in cachedSharedFiles) {
                cachedFile.delete()
            }
            shareCacheFolder.delete()
        }
        val text = arguments["text"] as String?
        val uri = arguments["uri"] as String?
        val subject = arguments["subject"] as String?
        val title = arguments["title"] as String?
        val paths = (arguments["paths"] as List<*>?)?.filterIsInstance<String>()
        val mimeTypes = (arguments["mimeTypes"] as List<*>?)?.filterIsInstance<String>()

        var uris: ArrayList<Uri>? = null
        if (paths != null) {
            uris = ArrayList(paths.size)
            for (path in paths) {
                val file = File(path)
                var insideCacheFolder = false
                // The source must not already lie inside the share folder. A path that
                // canonicalPath cannot resolve is treated as outside.
                try {
                    val filePath = file.canonicalPath
                    insideCacheFolder = filePath.startsWith(getShareCacheDir().canonicalPath)
                } catch (e: IOException) {
                    // a path that cannot be resolved counts as outside the cache folder
                }
                if (insideCacheFolder) {
                    throw IOException("Shared file can not be located in '${getShareCacheDir().canonicalPath}'")
                }
                val folder = getShareCacheDir()
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // The copy is named after the source's file name only. Two sources with the same
                // name in different folders therefore map to one copy, and the later one replaces
                // the earlier.
                val newFile = File(folder, file.name)
                if (!file.exists()) {
                    throw NoSuchFileException(file, null, "The source file doesn't exist.")
                }
                if (newFile.exists() && !newFile.delete()) {
                    throw FileAlreadyExistsException(file, newFile, "Tried to overwrite the destination, but failed to delete it.")
                }
                // Regular files are copied byte for byte. For a directory only an empty target
                // directory is created, and share throws if mkdirs fails.
                if (!file.isDirectory) {
                    newFile.parentFile?.mkdirs()
                    FileInputStream(file).use { input ->
                        FileOutputStream(newFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                } else if (!newFile.mkdirs()) {
                    throw FileSystemException(file, newFile, "Failed to create target directory.")
                }
                val activity = second as Activity?
                uris.add(B0.e_2.getUriForFile(activity ?: context, (fourth as Lazy<*>).value as String, newFile))
            }
        }

        val shareIntent = Intent()
        // Text-only share: the uri argument takes precedence over text. Subject and title are
        // added only when non-blank.
        if (uris == null) {
            shareIntent.action = "android.intent.action.SEND"
            shareIntent.type = "text/plain"
            shareIntent.putExtra("android.intent.extra.TEXT", uri ?: text)
            if (subject != null && !subject.isBlank()) {
                shareIntent.putExtra("android.intent.extra.SUBJECT", subject)
            }
            if (title != null && !title.isBlank()) {
                shareIntent.putExtra("android.intent.extra.TITLE", title)
            }
        } else {
            // A paths key with no usable entries throws rather than sending an empty intent.
            if (uris.isEmpty()) {
                throw IOException("Error sharing files: No files found")
            }
            if (uris.size == 1) {
                val mimeType = if (mimeTypes != null && !mimeTypes.isEmpty()) mimeTypes.first() else "*/*"
                shareIntent.action = "android.intent.action.SEND"
                shareIntent.type = mimeType
                shareIntent.putExtra("android.intent.extra.STREAM", uris.first())
            } else {
                shareIntent.action = "android.intent.action.SEND_MULTIPLE"
                var mimeType = "*/*"
                if (mimeTypes != null && !mimeTypes.isEmpty()) {
                    if (mimeTypes.size == 1) {
                        mimeType = mimeTypes.first()
                    } else {
                        mimeType = mimeTypes.first()
                        for (i in 1..mimeTypes.lastIndex) {
                            if (mimeType != mimeTypes[i]) {
                                if (topLevelType(mimeType) != topLevelType(mimeTypes[i])) {
                                    mimeType = "*/*"
                                    break
                                }
                                mimeType = topLevelType(mimeTypes[i]) + "/*"
                            }
                        }
                    }
                }
                shareIntent.type = mimeType
                shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris)
            }
            if (text != null && !text.isBlank()) {
                shareIntent.putExtra("android.intent.extra.TEXT", text)
            }
            if (subject != null && !subject.isBlank()) {
                shareIntent.putExtra("android.intent.extra.SUBJECT", subject)
            }
            if (title != null && !title.isBlank()) {
                shareIntent.putExtra("android.intent.extra.TITLE", title)
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // The chooser reports the pick through a broadcast PendingIntent. Request code 0 with
        // FLAG_UPDATE_CURRENT means every share reuses and updates the same PendingIntent.
        val chooserIntent = Intent.createChooser(
            shareIntent,
            title,
            PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, SharePlusPendingIntent::class.java),
                ((fifth as Lazy<*>).value as Number).toInt() or PendingIntent.FLAG_UPDATE_CURRENT
            ).intentSender
        )
        // Grants read and write access to every copied uri for each package whose activities
        // resolve the chooser intent. Text-only shares skip this step.
        if (uris != null) {
            val resolveInfos = ((second as Activity?) ?: context).packageManager
                .queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)
            for (info in resolveInfos) {
                val packageName = info.activityInfo.packageName
                for (fileUri in uris) {
                    val grantingContext: Context = (second as Activity?) ?: context
                    grantingContext.grantUriPermission(
                        packageName,
                        fileUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
            }
        }
        // With an Activity the chooser starts for a result under request code 22643.
        val activity = second as Activity?
        if (activity != null) {
            activity.startActivityForResult(chooserIntent, 22643)
        } else {
            // Without an Activity, starting from a plain Context needs FLAG_ACTIVITY_NEW_TASK. No
            // result comes back in that case, so the manager's pending result, if any, is answered
            // at once with the unavailable string. compareAndSet makes sure this happens at most
            // once.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val manager = third as k4.ShareResultManager
            if (manager.answered.compareAndSet(false, true)) {
                val pendingResult: MethodChannel.Result? = manager.pendingResult
                if (pendingResult != null) {
                    pendingResult.success("dev.fluttercommunity.plus/share/unavailable")
                    manager.pendingResult = null
                }
            }
            context.startActivity(chooserIntent)
        }
    }

    /**
     * The channel has unlimited capacity, so this returns false only after it has been closed, for
     * example by emitError.
     */
    fun tryEmit(element: F.QueueElement?): Boolean {
        return (fourth as Channel<Any?>).trySend(element).isSuccess
    }

    /**
     * Routes a failure message to the listener stored by the kind 6 or kind 7 constructor. Every
     * other kind converts the message into a Status and passes it to the callback in fourth.
     */
    override fun zza(message: String?) {
        when (kind) {
            6 -> (fifth as com.google.android.gms.internal.firebase_auth_api.T_2).zza(message)
            7 -> (first as com.google.android.gms.internal.firebase_auth_api.T_2).zza(message)
            else -> {
                val status: Status = zzaq.zza(message)
                (fourth as com.google.android.gms.internal.firebase_auth_api.z_2).zza(status)
            }
        }
    }
}
