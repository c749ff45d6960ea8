/*
 * An OkHttp cookie jar that persists only the ahoy_visitor and ahoy_visit cookies, and only for
 * the host of the default API URL. Their values are saved under VISITOR_ID and VISIT_ID and sent
 * back on later requests to that host; other hosts get no cookies and nothing from them is saved.
 */
package unnamed

import java.net.URI
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class VisitorCookieJar: CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> {

        if(url.host != URI(AppPreferences.getDefaultApiUrl()).host) {
            return emptyList()
        }

        // If either stored id is missing, no cookie is sent at all, not even the other one.
        val visitorId = AppPreferences.getString("VISITOR_ID") ?: return emptyList()

        val visitId = AppPreferences.getString("VISIT_ID") ?: return emptyList()

        return listOf(
                Cookie.parse(url, "ahoy_visitor=${visitorId}"),
                Cookie.parse(url, "ahoy_visit=${visitId}")
        ).filterNotNull()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        if(url.host != URI(AppPreferences.getDefaultApiUrl()).host) {
            return
        }

        cookies.forEach {cookie ->
            when(cookie.name) {
                "ahoy_visitor" -> {
                    AppPreferences.putString("VISITOR_ID", cookie.value)
                }
                "ahoy_visit" -> {
                    AppPreferences.putString("VISIT_ID", cookie.value)
                }
            }
        }
    }
}
