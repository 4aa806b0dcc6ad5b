package net.wellavik.empresas.views.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bravatec.android.lib.base.extensions.AppVersion
import com.bravatec.android.lib.base.extensions.compareVersionTo
import config.AppConfig
import java.util.concurrent.TimeUnit
import net.wellavik.empresas.screens.main.MainActivity
import net.wellavik.empresas.screens.upgrade.UpgradeLayerActivity
import org.koin.android.ext.android.inject
import app.network.PushRegistrar
import res.LayoutIds

class SplashScreen : AppCompatActivity() {

    private val appConfig: AppConfig by inject()
    private val sessionRepository: PushRegistrar by inject()

    fun navigateToMain() {
        Intent().setClass(this, MainActivity::class.java)
            .also { startActivity(it) }
    }

    fun navigateToUpgrade() {
        Intent().setClass(this, UpgradeLayerActivity::class.java)
            .also { startActivity(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.splash_screen)

        supportActionBar?.m()

        // Checked once up front and passed into the configuration load.
        val playServicesAvailable = sessionRepository.isPlayServicesAvailable()

        // The config load is preceded by a one second delay, so the splash shows at least that
        // long.
        G4.a_2
            .l(1, TimeUnit.SECONDS)
            .k(V4.a_2.b())
            .f(I4.a_2.a())
            .b(appConfig.loadConfiguration(playServicesAvailable))
            .d {
                // Only a MINOR result from comparing the built-in "3.4.0" against the configured
                // minimum sends the user to the upgrade screen.
                val unsupported =
                    compareVersionTo("3.4.0", appConfig.minVersion()) == AppVersion.MINOR

                when (unsupported) {
                    true -> navigateToUpgrade()
                    false -> navigateToMain()
                }

                // Splash is closed after either navigation so back does not return to it.
                finish()
            }
            .i({}, T7.a_2::c)
    }
}
