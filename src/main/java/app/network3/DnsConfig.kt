package app.network3

import com.squareup.okhttp.Dns as DnsResolver

/**
 * Uses DnsResolver.SYSTEM unless another resolver is passed.
 */
class DnsConfig(val defaultDns: DnsResolver = DnsResolver.SYSTEM) : NetworkConfig
