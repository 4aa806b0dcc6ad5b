/*
 * Shared zero-argument callback whose only effect is stopping the BackgroundMonitor timer.
 */
package net.wellavik.empresas.screens.main

import kotlin.jvm.internal.Lambda
import app.network.BackgroundMonitor

object ClearSessionCallback : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
        BackgroundMonitor.stopTimer()
    }
}
