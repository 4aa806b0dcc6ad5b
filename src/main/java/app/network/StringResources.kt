package app.network

import net.wellavik.empresas.R
import net.wellavik.empresas.MainApplication

object StringResources {
    /**
     * Resolved on first access, so MainApplication.instance() must already be set by then.
     */
    val productName: String = MainApplication.instance().getString(R.string.productName)
}
