/*
 * Shows the vendor area of a menu: a login button for a vendor not logged in, or a profile with
 * name, pack name and logo once logged in. Construction applies the fonts and white text, binds
 * the state, and then wires the login button. Visibility follows this view's vendorMenu property,
 * while the badge, texts, logo and logo click read the vendorMenu of the hosting MainActivity.
 * Outside a MainActivity only visibility is set, and clicks do nothing.
 */
package app.views

import app.contract.CampaignService
import net.wellavik.empresas.R
import androidx.core.content.ContextCompat
import app.ui.FontUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.VendorMenuViewBinding
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import net.wellavik.empresas.commons.legacycode.api.models.VendorMenu
import net.wellavik.empresas.screens.main.MainActivity

class VendorMenuView(
    context: Context,
    var vendorMenu: VendorMenu,
    endpointsConfig: CampaignService
) : FrameLayout(context) {

    private val viewBinding by lazy {
        VendorMenuViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        applyTextStyles()
        bindVendorState()
        viewBinding.loginButton.setOnClickListener {
            openLogin(context, endpointsConfig, it)
        }
    }

    fun applyTextStyles() {
        viewBinding.loginButton.typeface = FontUtils.getBoldFont(context)
        viewBinding.nameView.typeface = FontUtils.getRegularFont(context)
        viewBinding.packNameView.typeface = FontUtils.getBoldFont(context)

        viewBinding.loginButton.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        viewBinding.nameView.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        viewBinding.packNameView.setTextColor(ContextCompat.getColor(context, android.R.color.white))
    }

    fun bindVendorState() {
        with(viewBinding) {
            // isLogged is nullable, so null counts as not logged in: the login button shows and
            // the profile is hidden.
            loginButton.visibleOrInvisible(vendorMenu.isLogged != true)
            vendorProfile.visibleOrInvisible(vendorMenu.isLogged == true)

            (context as? MainActivity)?.also {
                it.updateVendorBadge(it.vendorMenu)
                with(it.vendorMenu) {
                    if (isLogged == true) {
                        // Texts are written only when logged in; otherwise they keep whatever they
                        // held before.
                        nameView.text = nombre
                        packNameView.text = packName
                    }
                }
                // Passes null unless a logo exists and the vendor is logged in.
                logoView.loadUrl(
                    it.vendorMenu.logo.takeIf { logo ->
                        logo != null && it.vendorMenu.isLogged == true
                    }
                )

                if (it.vendorMenu.isLogged == true) {
                    logoView.setOnClickListener { view: View -> openEscaparate(it, view) }
                }
            }
        }
    }

    companion object {
        /**
         * Builds the login URL by appending the login_path string resource to the service's base
         * URL, then opens it through the activity.
         */
        private fun openLogin(context: Context, endpointsConfig: CampaignService, view: View) {
            (context as? MainActivity)?.openUrl(
                endpointsConfig.baseUrl() + context.getString(R.string.login_path)
            )
        }

        private fun openEscaparate(activity: MainActivity, view: View) {
            // Opens nothing when urlEscaparate is null.
            activity.vendorMenu.urlEscaparate?.also { activity.openUrl(it) }
        }
    }
}
