/*
 * Contract for handling push tokens and registering the device.
 */
package app.network

interface PushRegistrar {
    fun handleToken(token: String)
    fun isPlayServicesAvailable(): Boolean
    fun registerDevice(token: String, oldToken: String?, callback: ((success: Boolean) -> Unit)?)
}
