/*
 * One brand's identity, URLs, logos, root URLs, cookie key, domain, and its Pusher and active
 * flags, fixed once built.
 */
package net.wellavik.empresas.managers.privomex

import androidx.annotation.Keep

@Keep
data class Brand(
    val title: String,
    val id: String,
    val url: String,
    val smallLogoUrl: String,
    val fullLogoUrl: String,
    val isPusherEnabled: Boolean,
    val rootUrls: RootUrls,
    val isActive: Boolean,
    val storefrontIdCookieKey: String,
    val domain: String,
)
