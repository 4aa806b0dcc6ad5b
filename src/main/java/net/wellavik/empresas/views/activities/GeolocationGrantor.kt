package net.wellavik.empresas.views.activities

import android.webkit.GeolocationPermissions

// Grants every geolocation request from the page
object GeolocationGrantor : (String?, GeolocationPermissions.Callback?) -> Unit {
		override fun invoke(origin : String?, callback : GeolocationPermissions.Callback?) {
				
				callback?.invoke(origin, true, false)
		}
}
