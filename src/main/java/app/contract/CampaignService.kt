package app.contract

/**
 * The environment's addresses: the web host the tabs load and the API host the REST calls use.
 */
interface CampaignService {
    val hostUrl: String
    /**
     * baseUrl() returns this unless an implementation overrides baseUrl.
     */
    val apiBaseUrl: String
    val isWwwEnvironment: Boolean
    val webBaseUrl: String
    val webUrl: String

    /**
     * The REST endpoint (the V1 API) that ApiManager builds its service on.
     */
    fun baseUrl(): String = apiBaseUrl
}
