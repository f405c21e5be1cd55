package share

import android.content.Context

/** The share provider's authority for the handler's context. */
class ProviderAuthority(private val handler: ShareHandler, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = (handler.first as Context).packageName + ".flutter.share_provider"
}
