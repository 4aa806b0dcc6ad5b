/*
 * Shows a splash layout, waits one second, and then loads the remote configuration. It then opens
 * either the upgrade screen or the main screen and finishes itself. The result of the Play
 * Services check is passed into the configuration load. The subscription is kept so that onDestroy
 * can dispose it.
 */
package net.wellavik.empresas.views.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bravatec.android.lib.base.extensions.AppVersion
import com.bravatec.android.lib.base.extensions.compareVersionTo
import app.remoteconfig.AppConfig
import app.logging.Logger
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import net.wellavik.empresas.screens.main.MainActivity
import net.wellavik.empresas.screens.upgrade.UpgradeLayerActivity
import org.koin.android.ext.android.inject
import app.network.PushRegistrar
import net.wellavik.empresas.R

class SplashScreen : AppCompatActivity() {

    private val appConfig: AppConfig by inject()
    private val pushRegistrar: PushRegistrar by inject()
    /**
     * Holds the timer-and-load chain so that onDestroy can dispose of it.
     */
    private var loading: Disposable? = null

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

        setContentView(R.layout.splash_screen)

        supportActionBar?.hide()

        val playServicesAvailable = pushRegistrar.isPlayServicesAvailable()

        // The one-second timer runs on the IO scheduler and its completion moves to the main
        // thread, where the configuration load is subscribed.
        loading = Completable
            .timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(appConfig.loadConfiguration(playServicesAvailable))
            .doOnComplete {
                // The built-in "3.4.0" is compared with the configured minimum, and only the
                // AppVersion.MINOR result sends the user to the upgrade screen.
                val unsupported =
                    compareVersionTo("3.4.0", appConfig.minVersion()) == AppVersion.MINOR

                when (unsupported) {
                    true -> navigateToUpgrade()
                    false -> navigateToMain()
                }

                // Finishing after startActivity removes the splash from the back stack, so Back
                // does not return to it.
                finish()
            }
            .subscribe({}, Logger::error)
    }

    override fun onDestroy() {
        // A splash left before the load ends opens no screen.
        loading?.dispose()
        super.onDestroy()
    }
}
