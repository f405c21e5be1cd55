package N;

import android.util.Size;
import java.util.List;

/**
 * The capture node's input edge: the capture callbacks of its readers, its primary, secondary and
 * postview surfaces, the formats, and its request and error edges.
 */
public final class InputEdge {
    public O.CaptureCallback primaryCaptureCallback;
    public O.CaptureCallback secondaryCaptureCallback;
    public O.DeferredSurface primarySurface;
    public O.DeferredSurface secondarySurface;
    public O.DeferredSurface postviewSurface;
    public final List<Integer> formats;
    public final Size size;
    public final int format;
    public final boolean isVirtualCamera;
    public final J0.Edge requestEdge;
    public final J0.Edge errorEdge;

    public InputEdge(Size size, int format, List<Integer> formats, boolean isVirtualCamera, J0.Edge requestEdge, J0.Edge errorEdge) {
        this.size = size;
        this.format = format;
        this.formats = formats;
        this.isVirtualCamera = isVirtualCamera;
        this.requestEdge = requestEdge;
        this.errorEdge = errorEdge;
    }
}
