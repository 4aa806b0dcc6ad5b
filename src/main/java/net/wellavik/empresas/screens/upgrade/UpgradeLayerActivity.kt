/*
 * Shows an upgrade card whose logo and texts come from the injected AppConfig, and opens the
 * config's upgrade URL in an external viewer when the title is tapped. onCreate inflates the
 * binding and then fills it, and onDestroy clears the binding so a later bindUpgradeData call does
 * nothing.
 */
package net.wellavik.empresas.screens.upgrade

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bravatec.android.lib.android.extensions.loadUrl
import app.remoteconfig.AppConfig
import org.koin.android.ext.android.inject
import app.ui.binding.CardItemBinding

class UpgradeLayerActivity : AppCompatActivity() {
    var binding: CardItemBinding? = null

    private val viewModel: AppConfig by inject()

    private fun onUpgradeClick(view: View) {
        openUpgradeUrl()
    }

    fun openUpgradeUrl() {
        try {
            // Any exception from parsing or from startActivity, such as when no app handles the
            // link, is dropped, so a tap never crashes the screen.
            val uri = Uri.parse(viewModel.upgradeUrl())
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (ex: Exception) {
            // failures to open the link are ignored
        }
    }

    fun bindUpgradeData() {
        // Skipped while binding is null, that is before onCreate or after onDestroy.
        binding?.let { binding ->
            binding.logo.loadUrl(viewModel.logoUrl())
            binding.actionView.text = viewModel.actionText()
            binding.subtitleView.text = viewModel.subtitleText()
            binding.titleView.apply {
                text = viewModel.titleText()
                setOnClickListener(::onUpgradeClick)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before bindUpgradeData runs below, or the let skips all the
        // filling.
        binding = CardItemBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        bindUpgradeData()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
