/*
 * Pairs a raw device token string with its notification API version.
 */
package net.wellavik.empresas.commons.legacycode.api.models

class DeviceToken(
    val value: String,
    val notificationApiVersion: NotificationApiVersion
)
