package I

import android.util.Size
import android.view.Surface
import O.i0_2

/** A reader's surface, with the size and format of what is drawn into it. */
class X0_2(surface: Surface?, val size: Size, val format: Int) : i0_2(surface)
