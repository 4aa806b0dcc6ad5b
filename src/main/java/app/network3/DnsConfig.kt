package app.network3

import app.network.DnsResolver
import app.network.NetworkConfig

/**
 * Uses DnsResolver.DEFAULT unless another resolver is passed.
 */
class DnsConfig(val defaultDns: DnsResolver = DnsResolver.DEFAULT) : NetworkConfig
