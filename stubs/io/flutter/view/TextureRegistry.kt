// Stand-in for Flutter's TextureRegistry (the Flutter engine is the host): a surface producer
// backed by a SurfaceTexture, sized by its user.
package io.flutter.view

import android.graphics.SurfaceTexture
import android.view.Surface

class TextureRegistry {
    interface SurfaceProducer {
        val surface: Surface

        fun setCallback(callback: Callback?)

        fun setSize(width: Int, height: Int)

        interface Callback {
            fun onSurfaceAvailable()

            fun onSurfaceCleanup()
        }
    }

    class SurfaceTextureProducer : SurfaceProducer {
        private val texture = SurfaceTexture(0)
        override val surface = Surface(texture)
        var callback: SurfaceProducer.Callback? = null
            private set
        var width = 0
        var height = 0

        override fun setCallback(callback: SurfaceProducer.Callback?) {
            this.callback = callback
        }

        override fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
            texture.setDefaultBufferSize(width, height)
        }
    }
}
