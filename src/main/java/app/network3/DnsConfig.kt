package app.network3

import com.squareup.okhttp.Dns

/**
 * Uses Dns.SYSTEM unless another resolver is passed.
 */
class DnsConfig(val defaultDns: Dns = Dns.SYSTEM) : NetworkConfig
