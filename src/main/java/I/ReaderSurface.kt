package I

import android.util.Size
import android.view.Surface
import O.DeferredSurface

/** A reader's surface, with the size and format of what is drawn into it. */
class ReaderSurface(surface: Surface?, val size: Size, val format: Int) : DeferredSurface(surface)
