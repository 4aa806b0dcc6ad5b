package net.wellavik.data_legacy.legacycode.api

import net.wellavik.empresas.commons.legacycode.api.models.Device
import net.wellavik.empresas.commons.legacycode.api.models.Result
import retrofit.Callback
import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.POST

/**
 * The app's V2 REST API (session cookie and user agent): device registration for notifications v2.
 */
interface AppV2Service {

    /**
     * oldToken is the only nullable field; timeZone is sent as a plain string.
     */
    @FormUrlEncoded
    @POST("/registerDevice")
    fun register(
        @Field("appVersion") appVersion: String,
        @Field("customUserId") customUserId: String,
        @Field("token") token: String,
        @Field("oldToken") oldToken: String?,
        @Field("timeZone") timeZone: String,
        callback: Callback<Result<Device>>
    )
}
