package surface

import android.view.Surface
import androidx.concurrent.futures.CallbackToFutureAdapter
import I.CameraOutputInfo

/** A surface that a dual-camera node draws into, in the format, with what each camera contributes. */
class SurfaceOutput(val surface: Surface, val format: Int, val primary: CameraOutputInfo, val secondary: CameraOutputInfo) {
    var closeCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
