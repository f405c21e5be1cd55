package N;

import android.util.Size;
import java.util.List;

/**
 * The capture node's input edge: the capture callbacks a and b of its readers, its primary,
 * secondary and postview surfaces c, d and e, the formats h, and its request and error edges.
 */
public final class a_2 {
    public O.q_2 a;
    public O.q_2 b;
    public O.i0_2 c;
    public O.i0_2 d;
    public O.i0_2 e;
    public final List<Integer> h;
    public final Size size;
    public final int format;
    public final boolean isVirtualCamera;
    public final J0.g_2 requestEdge;
    public final J0.g_2 errorEdge;

    public a_2(Size size, int format, List<Integer> formats, boolean isVirtualCamera, J0.g_2 requestEdge, J0.g_2 errorEdge) {
        this.size = size;
        this.format = format;
        this.h = formats;
        this.isVirtualCamera = isVirtualCamera;
        this.requestEdge = requestEdge;
        this.errorEdge = errorEdge;
    }
}
