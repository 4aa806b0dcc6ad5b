package app.network3

/** The settings role that [DnsConfig] fills (OkHttp's JavaNetAuthenticator, which it copies, is an Authenticator). */
interface NetworkConfig
