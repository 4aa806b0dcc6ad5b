package net.wellavik.empresas.views.activities

import android.webkit.GeolocationPermissions

// Grants the page's geolocation request; ExternalActivity hands it on only once the user allows it
object GeolocationGrantor : (String?, GeolocationPermissions.Callback?) -> Unit {
		override fun invoke(origin : String?, callback : GeolocationPermissions.Callback?) {
				
				// retain=false, so the grant is not remembered and the next request prompts again.
				callback?.invoke(origin, true, false)
		}
}
