/*
 * Keeps cookies per host in ServerAPI's shared map: each response replaces that host's whole list,
 * and a host with nothing stored gets an empty list.
 */
package com.ralbenex.accountservices.remote

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class RetrofitCookieJar: CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return ServerAPI.getCookieStore()[url.host] ?: ArrayList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        ServerAPI.getCookieStore()[url.host] = cookies
    }

}
