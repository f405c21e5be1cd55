/*
 * Implements many callback interfaces in one class: an integer callbackType picks what each method
 * does, and target supplies the object it acts on, cast to the type that case expects. One
 * instance serves one use, such as a Flutter method handler reporting Wi-Fi state, a future
 * resolver for camera shutdown, a Gson instance factory or an image listener. Some cases build
 * further instances, as the shutdown path creates a type-5 resolver for repository deinit. A
 * target of the wrong type for the chosen case fails with a ClassCastException.
 */
package app.channel

import actions.ReleaseAction

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.os.SystemClock

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl

import audio.AudioSource

import callbacks.ResultCallback

import camera.CallbackConsumer
import camera.CameraCallback
import camera.CameraRuntime
import camera.CaptureException
import camera.ImageQueue
import camera.Logger
import camera.ScreenFlashListener
import camera.SurfaceProvider
import camera.SurfaceRequest

import com.codepulsestudio.qrtoolkitpro.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper

import completion.CompletionAction

import construction.ObjectConstructor

import core.FutureFunction

import credentials.CredentialResponseCallback
import credentials.CredentialSuccessCallback

import factory.ObjectFactory

import functions.Mapper

import impl.CameraRepository
import impl.CancellationAction
import impl.ImageAvailableListener
import impl.ImageReader
import impl.StreamUpdateTarget

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.view.TextureRegistry

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Deferred

import mapping.VoidFunction

import pipe.FetchTask

import pipeline.CallbackRunnable
import pipeline.CaptureNode

import processing.ProcessingRequest
import processing.RequestError

import spec.Product
import spec.Spec

import surface.SettableFuture
import surface.SurfaceOutput
import surface.SurfaceReleaseAction

import texture.SurfaceRequestCallback

import utils.ScreenFlashWrapper
import utils.TaskCallback

import video.StreamUpdateCallback
import video.VideoRecorder

/**
 * Created once when this file is loaded and shared by all handlers, so surface release actions run
 * one at a time in submit order.
 */
private val surfaceReleaseExecutor = Executors.newSingleThreadExecutor()

// One handler for many callback kinds; callbackType selects the behaviour and target holds its state.
class PluginHandler(
    val target: Any?,
    val callbackType: Int,
) : MethodChannel.MethodCallHandler, CallbackToFutureAdapter.Resolver<Any?>, ImageAvailableListener,
    ObjectConstructor, CallbackConsumer, OnSuccessListener<Any?>, AsyncFunction<Any?, Any?>, Mapper, SurfaceProvider,
    ObjectFactory, BasicMessageChannel.MessageHandler<Any?>, OnCompleteListener<Any?>, ScreenFlashListener {

    // Alternate argument order; the middle argument is ignored.
    constructor(callbackType: Int, unused: Any?, target: Any?) : this(target, callbackType)

    // The lock is held across completePendingListener. A missing listener is only logged, not
    // skipped, so the completion call runs either way.
    override fun applyScreenFlash() {
        val wrapper = target as ScreenFlashWrapper
        synchronized(wrapper.lock) {
            if (wrapper.pendingListener == null) {
                Logger.warn("ScreenFlashWrapper", "apply: pendingListener is null!")
            }
            wrapper.completePendingListener()
        }
    }

    override fun setCurrentCallback(callback: CameraCallback?) {
        val recorder = target as VideoRecorder
        recorder.currentCallback = callback
    }

    // Types 10 and 11 forward to static credential helpers with the typed target, 12 and 15 both
    // call a TaskCallback, and every other type treats target as a ResultCallback.
    override fun onSuccess(value: Any?) {
        when (callbackType) {
            10 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc`(target as CredentialSuccessCallback, value)
            }
            11 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y`(target as CredentialResponseCallback, value)
            }
            12 -> {
                (target as TaskCallback).invoke(value)
            }
            15 -> {
                (target as TaskCallback).invoke(value)
            }
            else -> {
                (target as ResultCallback).invoke(value)
            }
        }
    }

    // Answers only getWifiDetails and replies exactly once: with a six-key map on success, or with
    // an UNAVAILABLE error when a step threw before a map was built. Other methods get
    // notImplemented.
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val activity: Context = target as MainActivity

        // Check if the method call is for Wi-Fi details
        if (call.method == "getWifiDetails") {
            var wifiDetails: Map<String, Any>? = null
            try {
                val connectivityManager = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val wifiManager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

                // A null capabilities result fails the == true check below, so it is reported as
                // not connected.
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)

                // Only a Wi-Fi transport counts as connected; an active cellular network, for
                // example, yields the Not Connected map.
                if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                    val wifiInfo = wifiManager.connectionInfo
                    // Wi-Fi is up but no connection info is available, so connected is true with
                    // placeholder values.
                    if (wifiInfo == null) {
                        wifiDetails = mapOf(
                            "connected" to true, "signalStrength" to 0, "linkSpeed" to 0,
                            "ipAddress" to "Unknown", "channel" to 0, "frequency" to 0
                        )
                    } else {
                        val rssi = wifiInfo.rssi
                        // An RSSI of -127 is treated as no reading and gives 0. Below Android R
                        // the static call splits RSSI into 100 levels, giving 0 to 99. From R on,
                        // the device level is scaled to a percentage with integer division, so
                        // level 3 of 4 gives 75; a maximum of 0 gives 0 instead of dividing by
                        // zero.
                        val signalStrength = if (rssi == -127) 0 else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) WifiManager.calculateSignalLevel(rssi, 100) else {
                                val level = wifiManager.calculateSignalLevel(rssi)
                                val maxLevel = wifiManager.maxSignalLevel
                                if (maxLevel > 0) (level * 100 / maxLevel) else 0
                            }
                        }

                        val linkSpeed = wifiInfo.linkSpeed
                        val ipAddressInt = wifiInfo.ipAddress
                        // A value of 0 is written straight out as 0.0.0.0. Otherwise the lowest
                        // byte becomes the first octet, and the 0xff mask undoes the sign
                        // extension of shr, so a top byte of 0xC0 prints as 192 even though the
                        // int is negative.
                        val ipAddress = if (ipAddressInt == 0) "0.0.0.0" else java.lang.String.format("%d.%d.%d.%d", (ipAddressInt and 0xff), (ipAddressInt shr 8 and 0xff), (ipAddressInt shr 16 and 0xff), (ipAddressInt shr 24 and 0xff))
                        val frequency = wifiInfo.frequency
                        // Frequency in MHz to channel in 5 MHz steps: 2437 gives 6, 5180 gives 36,
                        // 5955 gives 1; anything outside the three ranges gives 0.
                        val channel = when (frequency) { in 2412..2484 -> (frequency - 2407) / 5; in 5170..5825 -> (frequency - 5000) / 5; in 5945..6425 -> (frequency - 5950) / 5; else -> 0 }
                        // The clamp keeps the strength within 0 to 100 whichever formula produced
                        // it.
                        wifiDetails = mapOf("connected" to true, "signalStrength" to signalStrength.coerceIn(0, 100), "linkSpeed" to linkSpeed, "ipAddress" to ipAddress, "channel" to channel, "frequency" to frequency)
                    }
                } else {
                    wifiDetails = mapOf(
                        "connected" to false, "signalStrength" to 0, "linkSpeed" to 0,
                        "ipAddress" to "Not Connected", "channel" to 0, "frequency" to 0
                    )
                }
            } catch (e: Exception) {
                // The exception is only printed; wifiDetails stays null, so the reply below
                // becomes the UNAVAILABLE error.
                e.printStackTrace()
            }

            if (wifiDetails != null) {
                result.success(wifiDetails)
            } else {
                result.error("UNAVAILABLE", "WiFi details not available.", null)
            }
        } else {
            result.notImplemented()
        }
    }

    // Type 25 passes the message and reply to GenerateInterfaces with the typed target; any other
    // type passes them to MultiFactoResolverHostApi.
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (callbackType) {
            25 -> GeneratedAndroidFirebaseAuth.GenerateInterfaces.a(target as GeneratedAndroidFirebaseAuth.GenerateInterfaces, message, reply)
            else -> GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi.e(target as GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi, message, reply)
        }
    }

    // Type 27 hands the task to FlutterFirebaseCorePlugin.h with a VoidResult target; any other
    // type hands it to o with a Result target.
    override fun onComplete(task: Task<Any?>) {
        when (callbackType) {
            27 -> FlutterFirebaseCorePlugin.h(target as GeneratedAndroidFirebaseCore.VoidResult, task)
            else -> FlutterFirebaseCorePlugin.o(target as GeneratedAndroidFirebaseCore.Result<Any?>, task)
        }
    }

    // Stores or wires the completer so the future can be finished later, and returns a label
    // describing that future; no case here completes it directly. The else branch covers every
    // unlisted type and treats target as an AudioSource.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (callbackType) {
            1 -> {
                val deferred = target as Deferred<*>
                // invokeOnCompletion fires for normal, failed and cancelled completion alike, so
                // CompletionAction receives the completer and the Deferred in every case.
                deferred.invokeOnCompletion(CompletionAction(0, completer, deferred))
                return "Deferred.asListenableFuture"
            }
            2 -> {
                val camera = target as CameraRuntime
                // Shutdown first stops the monitor. It then tears down the rotation provider only
                // if it is already initialized: under the provider's lock it disables the
                // orientation listener, drops the listeners and resets rotation to -1.
                camera.monitor.stop()
                if (camera.rotationProvider.isInitialized()) {
                    val rotationProvider = camera.rotationProvider.value
                    synchronized(rotationProvider.lock) { rotationProvider.orientationListener.disable(); rotationProvider.listeners.clear(); rotationProvider.rotation = -1 }
                }
                val repository = camera.repository
                // Under the repository lock, a repository with no cameras returns the pending
                // deinit future, or an already-completed null future if none exists.
                val future: ListenableFuture<*> = synchronized(repository.lock) {
                    if (repository.cameras.isEmpty()) {
                        repository.deinitFuture ?: Futures.immediateFuture(null)
                    } else {
                        var deinitFuture = repository.deinitFuture
                        if (deinitFuture == null) {
                            // getFuture calls the type-5 resolver at once on this thread, and that
                            // resolver takes repository.lock again. JVM monitors are reentrant, so
                            // this does not deadlock, and deinitCompleter is set before the future
                            // is stored.
                            deinitFuture = CallbackToFutureAdapter.getFuture(PluginHandler(repository, 5))
                            repository.deinitFuture = deinitFuture
                        }
                        // Cameras move to releasingCameras before their release starts, and each
                        // release future gets a type-18 CallbackRunnable holding the repository
                        // and that camera.
                        repository.releasingCameras.addAll(repository.cameras.values)
                        for (repositoryCamera in repository.cameras.values) {
                            repositoryCamera.release()
                                .addListener(CallbackRunnable(18, repository, repositoryCamera), android.support.v4.media.session.a_2.f())
                        }
                        // After the map is cleared, a second shutdown sees no cameras and gets the
                        // same stored deinit future instead of releasing the cameras twice.
                        repository.cameras.clear()
                        deinitFuture
                    }
                }
                // Once the chosen future is done, a type-3 CallbackRunnable receives the camera
                // and this completer on the camera's executor.
                future.addListener(CallbackRunnable(3, camera, completer), camera.executor)
                return "CameraX shutdownInternal"
            }
            5 -> {
                val repository = target as CameraRepository
                synchronized(repository.lock) {
                    // Only stores the completer under the lock; nothing in this case completes it.
                    repository.deinitCompleter = completer
                }
                return "CameraRepository-deinit"
            }
            6 -> {
                val fetchTask = target as FetchTask
                // The fetch runs as a type-22 CallbackRunnable with the task and the completer.
                // The label records the uptime in milliseconds at attach time.
                android.support.v4.media.session.a_2.s().execute(CallbackRunnable(22, fetchTask, completer))
                return "$fetchTask [fetch@${SystemClock.uptimeMillis()}]"
            }
            13 -> {
                val settableFuture = target as SettableFuture
                // The completer is kept on the SettableFuture, and the label carries that object's
                // hashCode.
                settableFuture.completer = completer
                return "SettableFuture hashCode: " + settableFuture.hashCode()
            }
            14 -> { val surfaceOutput = target as SurfaceOutput; surfaceOutput.closeCompleter = completer; return "SurfaceOutputImpl close future complete" }
            22 -> {
                val sinkOutput = target as StreamUpdateTarget
                // The completer's hash serves as the update id. It goes into the session options
                // under the stream-update key and, in hex, into the label, so a hash of 255 gives
                // the key followed by [0xff].
                val resultId = completer.hashCode()
                sinkOutput.session.config.options.put("androidx.camera.video.VideoCapture.streamUpdate", resultId)
                // The callback and the cancellation action share one AtomicBoolean. The
                // cancellation listener is registered before the callback joins the session.
                val cancelled = AtomicBoolean(false)
                val callback = StreamUpdateCallback(cancelled, completer, sinkOutput)
                completer.addCancellationListener(CancellationAction(cancelled, sinkOutput, callback, 10), android.support.v4.media.session.a_2.f())
                sinkOutput.session.addCallback(callback)
                return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", completer.hashCode())
            }
            else -> { val audioSource = target as AudioSource; audioSource.executor.execute(ReleaseAction(23, audioSource, completer)); return "AudioSource-release" }
        }
    }

    // Ignores the spec and returns the same target on every call, cast to Product.
    override fun create(spec: Spec): Any? {
        return target as Product
    }

    // Type 7 calls a no-argument constructor and unwraps InvocationTargetException, so the
    // RuntimeException carries the constructor's own failure. Any other type allocates the Class
    // through UnsafeAllocator without running a constructor, and wraps every failure with a hint
    // about InstanceCreator or a no-args constructor.
    override fun createInstance(): Any? {
        return when (callbackType) {
            7 -> {
                val constructor = target as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }
            else -> {
                val type = target as Class<*>
                try {
                    UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
        }
    }

    // Type 3 counts the event under the queue lock and then reads images outside it; any other
    // type treats target as a CaptureNode.
    override fun onImageAvailable(reader: ImageReader) {
        when (callbackType) {
            3 -> {
                val imageQueue = target as ImageQueue
                synchronized(imageQueue.lock) {
                    imageQueue.pendingCount++
                }
                imageQueue.readImages(reader)
            }
            else -> {
                val captureNode = target as CaptureNode
                try {
                    // A null image and an IllegalStateException both report error code 2 against
                    // the current request. When there is no current request, nothing is reported
                    // and the event is dropped.
                    val image = reader.acquireLatestImage()
                    // Print currentRequest ID for debugging
                    val currentRequestId = (captureNode.currentRequest as ProcessingRequest?)?.requestId
                    Logger.debug("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = $currentRequestId, image.isNull = ${image == null}")
                    if (image != null) {
                        captureNode.processImage(image)
                    } else {
                        (captureNode.currentRequest as ProcessingRequest?)?.let { request ->
                            captureNode.reportError(
                                RequestError(request.requestId, CaptureException(2, "Failed to acquire latest image", null))
                            )
                        }
                    }
                } catch (e: IllegalStateException) {
                    (captureNode.currentRequest as ProcessingRequest?)?.let { request ->
                        captureNode.reportError(
                            RequestError(request.requestId, CaptureException(2, "Failed to acquire latest image", e))
                        )
                    }
                }
            }
        }
    }

    override fun provideSurface(request: SurfaceRequest) {
        val producer = target as TextureRegistry.SurfaceProducer
        // The callback is set before the size, and every request's release action runs on one
        // shared single-thread executor.
        producer.setCallback(SurfaceRequestCallback(request))
        // Sizing happens before producer.surface is read, so the surface is fetched only after the
        // producer has the request's width and height.
        val requestSize = request.resolution
        producer.setSize(requestSize.width, requestSize.height)
        val surface = producer.surface
        // The release action is built around the same surface that was handed to the request.
        request.provideSurface(surface, surfaceReleaseExecutor, SurfaceReleaseAction(surface, 5))
    }

    // The delegate's result is cast to Void?, so only null or a Void can be returned; anything
    // else throws ClassCastException.
    override fun map(input: Any?): Any? {
        return (target as VoidFunction).invoke(input) as Void?
    }

    // Delegates to FutureFunction; the cast to ListenableFuture is unchecked for its type
    // argument.
    override fun apply(input: Any?): ListenableFuture<Any?> {
        return (target as FutureFunction).invoke(input) as ListenableFuture<Any?>
    }
}
