package app.support

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * The module's one OkHttp client; when the system property "weichatpro2.server" holds a base URL
 * (e.g. http://localhost:8080), every request goes to that server instead.
 */
object ServiceLocator {
    @get:JvmName("service")
    val service: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val server = System.getProperty("weichatpro2.server")?.toHttpUrlOrNull()
        val request = chain.request()
        chain.proceed(if (server == null) request else request.newBuilder()
            .url(request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()).build())
    }.build()

    fun getService() = service
}
