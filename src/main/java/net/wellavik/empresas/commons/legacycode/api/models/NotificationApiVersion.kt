/*
 * Lists the two notification API versions a device token can carry.
 */
package net.wellavik.empresas.commons.legacycode.api.models

enum class NotificationApiVersion {
    V1,
    V2
}
