/*
 * Builds the service URLs for one environment from a web host name, an API host name, an API user
 * path segment and a shared domain, and exposes them through the CampaignService properties.
 */
package app.config

import app.contract.CampaignService

class EnvironmentConfig(
    private val webEnvironment: String,
    private val apiEnvironment: String,
    private val apiAuthUser: String,
    private val domain: String
) : CampaignService {

    override val hostUrl: String
        get() = "https://." + this.domain

    /**
     * Joins the API host, the domain and the user segment, and ends each path part with a slash.
     */
    override val apiBaseUrl: String
        get() = "https://" + this.apiEnvironment + "." + this.domain + "/" + this.apiAuthUser + "/"

    /**
     * True only for an exact, case-sensitive match with "www".
     */
    override val isWwwEnvironment: Boolean
        get() = this.webEnvironment == "www"

    override val webBaseUrl: String
        get() = "https://" + this.webEnvironment + "." + this.domain + "/"

    override val webUrl: String
        get() = "https://" + this.webEnvironment + "." + this.domain + "/"

    fun getDomain(): String {
        return this.domain
    }
}
