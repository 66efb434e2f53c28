package com.didiglobal.lolly

import okhttp3.OkHttpClient

/**
 * How the HTTP DNS module reaches its server: the server's address, the user id sent with each
 * request, the client the requests go through, and the name of the remote switch that carries the
 * module's settings.
 */
class HttpDnsConfig(
    val baseUrl: String,
    val uid: String,
    val httpClient: OkHttpClient,
    val apolloName: String
)
