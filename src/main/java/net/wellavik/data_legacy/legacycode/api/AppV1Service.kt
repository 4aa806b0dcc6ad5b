/*
 * Declares the V1 endpoints as Retrofit calls. Each method builds its request from its annotations
 * and delivers the outcome asynchronously through its Callback instead of returning it.
 */
package net.wellavik.data_legacy.legacycode.api

import net.wellavik.empresas.commons.legacycode.api.models.Device
import net.wellavik.empresas.commons.legacycode.api.models.Menu
import net.wellavik.empresas.commons.legacycode.api.models.Result
import net.wellavik.empresas.commons.legacycode.api.models.UploadResponse
import retrofit.Callback
import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.Multipart
import retrofit.http.POST
import retrofit.http.Part
import retrofit.mime.TypedFile

/**
 * The app's V1 REST API (Basic auth): vendor menu, web-form uploads, device registration and the silent-push heartbeat.
 */
interface AppV1Service {

    @GET("/menu")
    fun menu(callback: Callback<Menu>)

    /**
     * A multipart request: the file travels as a TypedFile part, with fieldTag and fileName as
     * further parts.
     */
    @Multipart
    @POST("/upload")
    fun appUploader(
        @Part("file") file: TypedFile,
        @Part("fieldTag") fieldTag: String?,
        @Part("fileName") fileName: String?,
        callback: Callback<UploadResponse>?
    )

    /**
     * Form-encoded: the three fields go as name=value pairs in the body, and the answer arrives
     * wrapped in Result<Device>.
     */
    @FormUrlEncoded
    @POST("/register")
    fun register(
        @Field("token") token: String,
        @Field("version") version: String,
        @Field("customUserId") customUserId: String,
        callback: Callback<Result<Device>>
    )

    /**
     * Takes the token and version fields that register also sends; Result<Void> carries no
     * payload, so only success or failure reaches the callback.
     */
    @FormUrlEncoded
    @POST("/heartbeat")
    fun heartbeat(@Field("token") token: String, @Field("version") version: String, callback: Callback<Result<Void>>)
}
