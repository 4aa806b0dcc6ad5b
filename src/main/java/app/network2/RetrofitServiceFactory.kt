package app.network2

import com.google.gson.FieldNamingStrategy
import com.google.gson.GsonBuilder
import java.lang.reflect.Field
import java.util.Locale
import retrofit.RequestInterceptor
import retrofit.RestAdapter
import retrofit.converter.GsonConverter

/**
 * This class defines how we build an underlying Retrofit API object.
 */
class RetrofitServiceFactory<out T : Any>(
    private val endpoint: String,
    private val serviceClass: Class<T>,
    private val accept: String? = null,
    private val authorization: String? = null,
    private val cookie: (() -> String?)? = null,
    private val userAgent: (() -> String?)? = null,
) : ServiceProvider<T> {

    /**
     * Every call builds a fresh Gson, interceptor and adapter; nothing is shared between services.
     */
    override fun create(): T {
        val gson = GsonBuilder().apply {
            setFieldNamingStrategy(GsonFieldNamingStrategy())
        }.create()
        // Runs for each request, so the cookie and user agent providers are read again every time
        // and pick up changed values.
        val requestInterceptor = RequestInterceptor { requestFacade ->
            addHeaders(requestFacade)
        }

        return RestAdapter.Builder()
            .setLogLevel(RestAdapter.LogLevel.BASIC)
            .setEndpoint(endpoint)
            .setConverter(GsonConverter(gson))
            .setRequestInterceptor(requestInterceptor)
            .build()
            .create(serviceClass)
    }

    // Adds the configured headers to each request; cookie and user agent are only
    // added when their providers return a value.
    private fun addHeaders(requestFacade: RequestInterceptor.RequestFacade) = requestFacade.run {
        accept?.let {
            addHeader("Accept", it)
        }

        authorization?.let {
            addHeader("Authorization", it)
        }

        cookie?.let {
            it.invoke()?.let { value -> addHeader("Cookie", value) }
        }

        userAgent?.let {
            it.invoke()?.let { value -> addHeader("User-Agent", value) }
        }

    }

    // Drops the first character of the field name and lower-cases the next one.
    private class GsonFieldNamingStrategy : FieldNamingStrategy {

        /**
         * For example "mUserName" becomes "userName". Field names shorter than two characters make
         * substring throw.
         */
        override fun translateName(f: Field): String {
            return f.name.run {
                "${substring(1, 2).lowercase(Locale.ROOT)}${substring(2)}"
            }
        }

    }
}
