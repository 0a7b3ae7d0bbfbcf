/*
 * STAND-IN BACKEND, not the real service. A small HTTP server on loopback (com.sun.net.httpserver)
 * that answers the endpoints the app's ApiClient, AuthApi and StreamApi call, with the JSON shapes
 * of the app's DTOs, on in-memory state: the catalogue and accounts come from data.json next to
 * this file, and what the app writes (lists, ratings, bookmarks, progresses, profiles) is kept
 * until the server stops. Start: `mvn -q compile && mvn -q exec:java
 * -Dexec.mainClass=no.rensavo.stubs.backend.StubBackendKt -Dexec.args=8080`; tests start it in-process with StubBackend().start() and point the app at baseUrl.
 * Images: data.json names them by paths under img/ ("img/r1-200.jpg"); the app loads an image URL as it
 * comes, so they go out whole on this server's base, and GET img/{name} serves each as a plain
 * placeholder (one solid blue-grey square, PNG), any width of a named image included (img/r1-720.jpg).
 * Web pages a banner links (pages/{name}, whole on this base as images are) are data.json's "pages", as text/html.
 * Writes answer 200 or 201, never 204: the app's CommonApiCallHandler takes a bodiless 204 for an error.
 * A failure is {"error", "error_description"} (CommonErrorDto) with 400 (bad grant or request), 401
 * (missing or expired access token), 402 (insufficient_funds on charges), 403, 404 or 422.
 */
package no.rensavo.stubs.backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.OffsetDateTime
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Serves each route from maps held in this object. Requests outside files/ run one at a time under
 * the object's lock. Tokens carry only a user and an account, no scopes. Request fields are
 * checked only by the casts and lookups each route makes. Any exception that is not a Failure, a
 * failed cast or a missing field among them, reaches handle and answers 400 invalid_request.
 */
@Suppress("UNCHECKED_CAST")
class StubBackend(port: Int = 0) {
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val data = json.fromJson(javaClass.getResource("data.json")!!.readText()) as Map<String, Any?>
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Seconds an access token lives; a test may shorten it or call expireTokens(). */
    var tokenLifetime = 3600L

    private class Token(val userId: String?, val accountId: String?, var expires: Long)
    private class Failure(val status: Int, val error: String, val description: String) : Exception(description)

    private val tokens = ConcurrentHashMap<String, Token>()
    private val refreshTokens = ConcurrentHashMap<String, Token>()
    private val handles = ConcurrentHashMap<String, String>()
    private val codes = ConcurrentHashMap<String, String>()
    private fun list(key: String) = data[key] as List<Map<String, Any?>>
    private val accounts = list("accounts").associateBy { it["id"] as String }.toMutableMap()
    private val profiles = accounts.values.flatMap { a -> (a["profiles"] as List<Map<String, Any?>>).map { it + ("account" to a["id"]) } }
        .associateBy { it["id"] as String }.toMutableMap()
    private val balances = accounts.mapValues { (it.value["balance"] as Double).toInt() }.toMutableMap()
    private val releases = list("releases").associateBy { it["id"] as String }
    private val artists = list("artists").associateBy { it["id"] as String }
    private val series = list("series").associateBy { it["id"] as String }
    private val bannerGroups = list("banner_groups").associateBy { it["id"] as String }
    private val groups = list("release_groups").associateBy { it["id"] as String }
    private val tracks = releases.values.flatMap { r -> (r["tracks"] as List<Map<String, Any?>>).map { it + ("release_id" to r["id"]) } }
        .associateBy { it["id"] as String }

    /** What a user (profile) has written: lists by alias, shelves, ratings, bookmarks, progresses, changes. */
    private class UserState {
        val lists = mutableMapOf<String, MutableSet<String>>()
        val shelves = linkedMapOf<String, MutableMap<String, Any?>>()
        val ratings = linkedMapOf<String, Map<String, Any?>>()
        val bookmarks = linkedMapOf<String, Map<String, Any?>>()
        val progresses = linkedMapOf<String, Map<String, Any?>>()
        val changes = mutableListOf<Map<String, Any?>>()
        /** Puts release [id] at the head of list [alias]: the server's lists come newest first. */
        fun push(alias: String, id: String) { lists[alias] = linkedSetOf(id).apply { addAll(lists[alias].orEmpty()) } }
    }
    /** A progress (of a release or one of its tracks) puts its release at the head of the played list. */
    private fun UserState.played(pr: Map<String, Any?>) = push("played", (tracks[pr["entity_id"]]?.get("release_id") ?: pr["entity_id"]) as String)
    private val users = ConcurrentHashMap<String, UserState>()
    init { // ratings written before the start (data.json: a profile's "ratings")
        profiles.values.forEach { p -> (p["ratings"] as List<Map<String, Any?>>?)?.forEach {
            users.getOrPut(p["id"] as String) { UserState() }.ratings[it["id"] as String] = it } }
    }

    /** The playback reports posted so far, in the order they came (GET reports reads them back). */
    val reports: MutableList<Map<String, Any?>> = java.util.Collections.synchronizedList(mutableListOf())
    private var changeSeq = 0L

    fun start(): StubBackend = apply {
        server.createContext("/") { ex -> synchronized(this) { handle(ex) } }
        // A player reads a track's audio as it plays it: files/ answers on threads of its own, outside the lock.
        server.createContext("/files/") { ex -> handle(ex) }
        server.executor = java.util.concurrent.Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.start()
    }

    fun stop() = server.stop(0)

    /** Makes every access token issued so far expired (refresh tokens stay good). */
    fun expireTokens() = tokens.values.forEach { it.expires = 0 }

    /** Ends every session, as a password change on the server would: access tokens expire and refresh tokens are refused. */
    fun revokeSessions() {
        expireTokens()
        refreshTokens.clear()
    }

    /** Turns feature [name] of [entityId] on or off, as a purchase or an ended access would on the server. */
    fun setFeature(entityId: String, name: String, enabled: Boolean) {
        (list("features").first { it["entity_id"] == entityId && it["name"] == name } as MutableMap<String, Any?>)["enabled"] = enabled
    }

    /** The code POST codes sent "by SMS" to msisdn. */
    fun codeFor(msisdn: String): String? = codes[msisdn]

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            route(ex, ex.requestMethod, path, query(ex.requestURI.rawQuery))
        } catch (f: Failure) {
            send(ex, f.status, mapOf("error" to f.error, "error_description" to f.description))
        } catch (t: Throwable) {
            send(ex, 400, mapOf("error" to "invalid_request", "error_description" to (t.message ?: t.toString())))
        }
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { p -> p.substringBefore('=').let { URLDecoder.decode(it, "UTF-8") } to URLDecoder.decode(p.substringAfter('=', ""), "UTF-8") }

    private fun body(ex: HttpExchange): Map<String, Any?> {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        return if (ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")) query(text)
        else (if (text.isBlank()) emptyMap() else json.fromJson(text) as Map<String, Any?>)
    }

    private fun send(ex: HttpExchange, status: Int, body: Any?, headers: Map<String, String> = emptyMap()) {
        val bytes = if (body == null) ByteArray(0) else json.toJson(whole(body)).toByteArray()
        headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        if (body != null) ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, if (bytes.isEmpty() || ex.requestMethod == "HEAD") -1 else bytes.size.toLong())
        if (bytes.isNotEmpty() && ex.requestMethod != "HEAD") ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    /** [v] with each image path under img/ and page path under pages/ made a whole URL on this server. */
    private fun whole(v: Any?): Any? = when (v) {
        is Map<*, *> -> v.mapValues { whole(it.value) }
        is List<*> -> v.map(::whole)
        is String -> if (v.startsWith("img/") || v.startsWith("pages/")) baseUrl + v else v
        else -> v
    }

    private fun fail(status: Int, error: String, description: String): Nothing = throw Failure(status, error, description)

    // --- tokens ---

    private fun issue(userId: String?, accountId: String?): Map<String, Any?> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[access] = Token(userId, accountId, System.currentTimeMillis() + tokenLifetime * 1000)
        // Refresh tokens here never expire, and each one works once: the refresh grant removes it
        // as it issues a new pair, and only revokeSessions drops them otherwise.
        refreshTokens[refresh] = Token(userId, accountId, Long.MAX_VALUE)
        return mapOf("access_token" to access, "refresh_token" to refresh, "expires_in" to tokenLifetime, "token_type" to "bearer", "user_id" to userId)
    }

    private fun token(f: Map<String, Any?>): Map<String, Any?> {
        if (list("clients").none { it["client_id"] == f["client_id"] && it["client_secret"] == f["client_secret"] }) {
            fail(400, "invalid_client", "Unknown client or wrong secret")
        }
        val badGrant = { fail(400, "invalid_grant", "Wrong credentials") }
        return when (f["grant_type"]) {
            "client_credentials" -> issue(null, null)
            "password" -> accounts.values.firstOrNull { it["username"] == f["username"] && it["password"] == f["password"] }
                ?.let { issue(it["id"] as String, it["id"] as String) } ?: fail(400, "invalid_grant", "Wrong username or password")
            "refresh_token" -> refreshTokens.remove(f["refresh_token"])?.let { issue(it.userId, it.accountId) } ?: badGrant()
            "handle" -> handles[f["handle"]]?.takeIf { it.isNotEmpty() }?.let { handles.remove(f["handle"]); issue(it, it) } ?: badGrant()
            "msisdn" -> accounts.values.firstOrNull { it["msisdn"] == f["msisdn"] }
                ?.takeIf { f["code"]?.let { c -> codes.remove(f["msisdn"] ?: "", c) } == true }
                ?.let { issue(it["id"] as String, it["id"] as String) } ?: badGrant()
            "access_token" -> {
                val t = tokens[f["access_token"]]?.takeIf { it.expires > System.currentTimeMillis() } ?: badGrant()
                // The caller trades a live access token for one of another profile: the profile
                // must belong to the token's account, and the new token keeps that account.
                profiles[f["user_id"]]?.takeIf { it["account"] == t.accountId }?.let { issue(it["id"] as String, t.accountId) } ?: badGrant()
            }
            else -> fail(400, "unsupported_grant_type", "Unknown grant ${f["grant_type"]}")
        }
    }

    private fun caller(ex: HttpExchange): Token {
        val t = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }
        if (t == null || t.expires <= System.currentTimeMillis()) fail(401, "invalid_token", "Missing or expired access token")
        return t
    }

    /** The state of user id, which must be the caller or a profile of the caller's account. */
    private fun user(t: Token, id: String?): UserState {
        if (t.userId == null) fail(403, "forbidden", "Guests have no user data")
        val p = profiles[id ?: t.userId]
        if (p == null || (p["id"] != t.userId && p["account"] != t.accountId)) fail(403, "forbidden", "Not your user")
        return users.getOrPut(p["id"] as String) { UserState() }
    }

    /** A change the app reads back by its [type] (the key of its body) is stored under that key. */
    private fun change(ex: HttpExchange, u: UserState, method: String, body: Map<String, Any?>, type: String? = null): Map<String, String> {
        u.changes += mapOf("id" to ++changeSeq, "method" to method, "body" to (if (type == null) body else mapOf(type to body)),
            "timestamp" to (ex.requestHeaders.getFirst("X-Change-Timestamp") ?: OffsetDateTime.now().toString()))
        return mapOf("X-Base-Change" to changeSeq.toString())
    }

    // --- catalogue ---

    private fun release(id: String, ex: HttpExchange): Map<String, Any?> {
        val r = releases[id] ?: fail(404, "not_found", "No release $id")
        val include = ex.requestHeaders.getFirst("X-Include").orEmpty()
        val out = r.filterKeys { it !in setOf("related", "recommended", "alternates") }.toMutableMap()
        if ("tracks" !in include) out.remove("tracks")
        // Covers come back at the widths X-Release-Cover-Sizes asks for ("w320,w720" or "200").
        ex.requestHeaders.getFirst("X-Release-Cover-Sizes")?.takeIf { it.isNotBlank() && r["cover"] != null }
            ?.let { sizes -> out["cover"] = sizes.split(',').associateWith { "img/$id-${it.removePrefix("w")}.jpg" } }
        // The rating shown is the mean of every user's ratings of this release, the ones seeded
        // from data.json included; for example, values 4 and 5 give 4.5 with total 2.
        val ratings = users.values.flatMap { it.ratings.values }.filter { it["entity_id"] == id }
        if (ratings.isNotEmpty()) out["rating"] = mapOf("value" to ratings.map { (it["value"] as Number).toDouble() }.average(), "total" to ratings.size)
        return out
    }

    /** A page of items as Range (items=0-19) asks, with Content-Range for HeaderPaginationHandler. */
    private fun page(ex: HttpExchange, key: String, items: List<Any?>) {
        val range = Regex("^\\w+=(\\d+)-(\\d+)$").find(ex.requestHeaders.getFirst("Range").orEmpty())
        val from = range?.groupValues?.get(1)?.toInt() ?: 0
        val to = minOf(range?.groupValues?.get(2)?.toInt() ?: (items.size - 1), items.size - 1)
        val slice = if (from <= to) items.subList(from, to + 1) else emptyList()
        val contentRange = if (slice.isEmpty()) "items */${items.size}" else "items $from-$to/${items.size}"
        send(ex, 200, mapOf(key to slice), mapOf("Content-Range" to contentRange))
    }

    private fun releasesOf(ids: Iterable<Any?>, ex: HttpExchange) = ids.mapNotNull { id -> releases[id]?.let { release(id as String, ex) } }

    private fun group(id: String, ex: HttpExchange, u: UserState?): Map<String, Any?> =
        (groups[id] ?: u?.shelves?.get(id) ?: userList(id, u) ?: fail(404, "not_found", "No group $id")).let { g ->
            g + ("releases" to releasesOf(g["releases"] as List<*>, ex))
        }

    /** A user list (played, purchased, borrowed, finished, wishlist) as the group its alias names. */
    private fun userList(alias: String, u: UserState?) = u?.takeIf { alias in setOf("played", "purchased", "borrowed", "finished", "wishlist") }
        ?.let { mapOf("id" to alias, "name" to alias.replaceFirstChar(Char::uppercase), "description" to null, "releases" to it.lists[alias].orEmpty().toList(), "image" to null) }

    private fun route(ex: HttpExchange, m: String, p: List<String>, q: Map<String, String>) {
        val ok = { body: Any? -> send(ex, 200, body) }
        when {
            m == "POST" && p == listOf("token") -> return ok(token(body(ex)))
            m == "POST" && p == listOf("contexts") -> {
                val f = body(ex)
                if (list("clients").none { it["client_id"] == f["client_id"] && it["client_secret"] == f["client_secret"] }) fail(400, "invalid_client", "Unknown client")
                if (f["partner_id"] !in (data["partners"] as List<*>)) fail(404, "not_found", "No partner ${f["partner_id"]}")
                val handle = UUID.randomUUID().toString().also { handles[it] = "" }
                return ok(mapOf("context" to mapOf("handle" to handle, "url" to "${baseUrl}login/${f["partner_id"]}?handle=$handle")))
            }
            m in setOf("GET", "HEAD") && p.size == 2 && p[0] == "files" -> return serveFile(ex, p[1])
            m == "GET" && p.size == 2 && p[0] == "img" -> return serveImage(ex, p[1])
            m == "GET" && p.size == 2 && p[0] == "pages" -> return servePage(ex, p[1])
            p.size == 2 && p[0] == "login" -> return partnerLogin(ex, m, query(ex.requestURI.rawQuery)["handle"].orEmpty())
        }
        val t = caller(ex)
        val id = p.getOrNull(1)
        when {
            p == listOf("layouts", "home") -> ok(mapOf("layout" to data["layout"]))
            // entity_id may list several releases (comma-separated) and name repeat (the release repository's access call).
            // A release the user has bought is no longer offered for purchase.
            p == listOf("features") && q.containsKey("entity_id") -> ok(mapOf("features" to list("features").filter { f ->
                val names = ex.requestURI.rawQuery.split('&').filter { it.startsWith("name=") }.map { URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                f["entity_id"] in q["entity_id"].orEmpty().split(',') && names.any { it.equals(f["name"] as String, true) } &&
                    f["entity_type"] in q["entity_type"].orEmpty().split(',') &&
                    !(f["name"] == "purchase" && f["entity_id"] in t.userId?.let { users[it] }?.lists?.get("purchased").orEmpty()) }))
            p == listOf("features") -> ok(mapOf("features" to list("user_features")))
            p.size == 3 && p[0] == "banners" -> ok(mapOf("group" to (bannerGroups[p[2]]?.minus("releases") ?: fail(404, "not_found", "No banner group"))))
            p == listOf("avatars") -> ok(mapOf("avatars" to data["avatars"]))
            p == listOf("codes") && m == "POST" -> {
                val msisdn = body(ex)["msisdn"] as String
                // No message is sent here: the six-digit code (100000 to 999999) is kept only for
                // the msisdn grant and codeFor, and a new request replaces the number's code.
                codes[msisdn] = (100000 + Math.floorMod(UUID.randomUUID().hashCode(), 900000)).toString()
                send(ex, 201, null)
            }
            p[0] == "users" -> users(ex, t, m, p, q)
            p == listOf("bookmarks") && m == "POST" -> {
                val u = user(t, null)
                val b = body(ex) + mapOf("id" to UUID.randomUUID().toString(), "added" to OffsetDateTime.now().toString())
                u.bookmarks[b["id"] as String] = b
                send(ex, 201, mapOf("bookmark" to b), change(ex, u, "POST", b))
            }
            p.size == 2 && p[0] == "bookmarks" && m == "DELETE" -> {
                val u = user(t, null)
                u.bookmarks.remove(id) ?: fail(404, "not_found", "No bookmark $id")
                send(ex, 200, null, change(ex, u, "DELETE", mapOf("id" to id, "type" to "bookmark")))
            }
            p == listOf("artists") -> page(ex, "artists", artists.values.filter { it["name"].toString().contains(q["query"].orEmpty(), true) }.map { it - "bio" })
            p.size == 2 && p[0] == "artists" -> ok(mapOf("artist" to (artists[id]?.minus("bio") ?: fail(404, "not_found", "No artist $id"))))
            p.size == 3 && p[0] == "artists" && p[2] == "bio" -> ok(mapOf("bio" to (artists[id]?.get("bio") ?: fail(404, "not_found", "No artist $id"))))
            p.size == 4 && p[0] == "artists" -> ok(mapOf("releases" to releasesOf(releases.values.filter { r ->
                (r["actors"] as List<Map<String, Any?>>).any { it["id"] == id } }.map { it["id"] }, ex)))
            p.size == 2 && p[0] == "tracks" -> {
                val tr = tracks[id] ?: fail(404, "not_found", "No track $id")
                val withRelease = "release" in ex.requestHeaders.getFirst("X-Include").orEmpty()
                ok(mapOf("track" to (tr - "release_id" + if (withRelease) mapOf("release" to release(tr["release_id"] as String, ex)) else emptyMap())))
            }
            p.size == 4 && p[0] == "releases" && p[2] == "tracks" -> page(ex, "bookmarks", user(t, null).bookmarks.values.filter {
                tracks[it["entity_id"]]?.get("release_id") == id || it["entity_id"] == id })
            p.getOrNull(0) == "releases" && p.getOrNull(1) == "groups" -> groups(ex, t, m, p, q)
            p == listOf("releases") -> page(ex, "releases", releasesOf(when {
                q["rated_by"] != null -> user(t, q["rated_by"]).ratings.values.map { it["entity_id"] }
                q["release_group_id"] != null -> groups[q["release_group_id"]]?.get("releases") as List<*>? ?: emptyList<Any>()
                q["banner_group_id"] != null -> bannerGroups[q["banner_group_id"]]?.get("releases") as List<*>? ?: emptyList<Any>()
                q["series_id"] != null -> releases.values.filter { (it["series"] as Map<*, *>?)?.get("id") == q["series_id"] }
                    .sortedBy { ((it["series"] as Map<*, *>)["release_number"] as Double) }.map { it["id"] }
                else -> releases.values.filter { it["title"].toString().contains(q["query"].orEmpty(), true) }.map { it["id"] }
            }, ex))
            p.size == 2 && p[0] == "releases" && m == "GET" -> ok(mapOf("release" to
                if (q["ns"] == "isbn") release(releases.values.firstOrNull { (it["ids"] as Map<*, *>?)?.get("isbn") == id }?.get("id") as String? ?: fail(404, "not_found", "No ISBN $id"), ex)
                else release(id!!, ex)))
            // The release repository marks a release finished or not with ?finished=, on the user's finished list.
            p.size == 2 && p[0] == "releases" && m == "PATCH" && q["finished"] != null -> {
                val u = user(t, null)
                release(id!!, ex)
                if (q["finished"] == "true") u.push("finished", id) else u.lists["finished"]?.remove(id)
                send(ex, 200, null, change(ex, u, "PATCH", mapOf("id" to id, "finished" to q["finished"])))
            }
            p.size == 2 && p[0] == "releases" && m == "PATCH" -> {
                val u = user(t, null)
                release(id!!, ex)
                val fav = body(ex)["favourite"] as Boolean?
                val set = u.lists.getOrPut("favourites") { linkedSetOf() }
                if (fav == true) set += id else set -= id
                send(ex, 200, null, change(ex, u, "PATCH", mapOf("id" to id, "favourite" to fav), "release"))
            }
            p.size == 3 && p[0] == "releases" && p[2] == "ratings" -> page(ex, "ratings", users.values.flatMap { it.ratings.values }.filter { it["entity_id"] == id })
            p.size == 4 && p[0] == "releases" -> ok(mapOf("releases" to releasesOf(releases[id]?.get(p[2]) as List<*>? ?: fail(404, "not_found", "No release $id"), ex)))
            p.size == 3 && p[0] == "releases" && p[2] == "alternates" -> ok(mapOf("releases" to (releases[id]?.get("alternates") ?: fail(404, "not_found", "No release $id"))))
            p == listOf("ratings") && m == "GET" -> ok(mapOf("ratings" to user(t, null).ratings.values
                .filter { it["entity_id"] == q["entity_id"] && it["entity_type"] == q["entity_type"] }))
            p == listOf("ratings") && m == "POST" -> {
                val u = user(t, null)
                val b = body(ex)
                if ((b["value"] as Number).toInt() !in 1..5) fail(422, "invalid_value", "A rating is 1 to 5")
                val r = b + ("id" to UUID.randomUUID().toString())
                u.ratings[r["id"] as String] = r
                send(ex, 201, mapOf("rating" to r), change(ex, u, "POST", r))
            }
            p.size == 2 && p[0] == "ratings" && m == "PATCH" -> {
                val u = user(t, null)
                val r = (u.ratings[id] ?: fail(404, "not_found", "No rating $id")) + body(ex)
                u.ratings[id!!] = r
                send(ex, 200, mapOf("rating" to r), change(ex, u, "PATCH", r))
            }
            p == listOf("progresses") && m == "GET" -> page(ex, "progresses", user(t, null).progresses.values.filter {
                (q["entity_id"] == null || it["entity_id"] == q["entity_id"]) && (q["entity_type"] == null || it["entity_type"] == q["entity_type"]) })
            p == listOf("progresses") && m == "POST" -> {
                val u = user(t, null)
                val pr = body(ex) + ("id" to UUID.randomUUID().toString())
                u.progresses[pr["id"] as String] = pr
                u.played(pr)
                send(ex, 201, mapOf("progress" to pr))
            }
            p.size == 2 && p[0] == "progresses" && m == "PATCH" -> {
                val u = user(t, null)
                val pr = (u.progresses[id] ?: fail(404, "not_found", "No progress $id")) + body(ex)
                u.progresses[id!!] = pr
                u.played(pr)
                ok(mapOf("progress" to pr))
            }
            p == listOf("series") -> page(ex, "series", series.values.filter { it["name"].toString().contains(q["query"].orEmpty(), true) })
            p.size == 2 && p[0] == "series" -> ok(mapOf("series" to (series[id] ?: fail(404, "not_found", "No series $id"))))
            p == listOf("charges") && m == "POST" -> charge(ex, t)
            p.size == 3 && p[0] == "streams" -> stream(ex, p[1], p[2])
            p == listOf("reports") && m == "POST" -> body(ex).let { reports += it; send(ex, 201, mapOf("report" to it)) }
            p == listOf("reports") && m == "GET" -> ok(mapOf("reports" to reports))
            else -> fail(404, "not_found", "No endpoint $m /${p.joinToString("/")}")
        }
    }

    /**
     * The partner's web login: a form, whose good username and password tie the context's handle
     * to that account and redirect to login/done (the page the app's web view stops at).
     */
    private fun partnerLogin(ex: HttpExchange, m: String, handle: String) {
        if (!handles.containsKey(handle)) fail(404, "not_found", "No login context")
        if (m == "POST") {
            val f = body(ex)
            val account = accounts.values.firstOrNull { it["username"] == f["username"] && it["password"] == f["password"] }
            if (account != null) {
                handles[handle] = account["id"] as String
                ex.responseHeaders.add("Location", "${baseUrl}login/done?handle=$handle")
                ex.sendResponseHeaders(302, -1)
                return ex.close()
            }
        }
        val page = "<html><body><form method=post><input name=username><input name=password type=password>" +
            "<button>Log in</button></form></body></html>"
        ex.responseHeaders.add("Content-Type", "text/html")
        val bytes = page.toByteArray()
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun users(ex: HttpExchange, t: Token, m: String, p: List<String>, q: Map<String, String>) {
        val id = p.getOrNull(1)
        when {
            p.size == 1 && m == "GET" -> page(ex, "users", profiles.values.filter { it["account"] == t.accountId }.map { profileJson(it) })
            p.size == 1 && m == "POST" -> {
                val b = body(ex)
                if (b.containsKey("msisdn")) {
                    if (accounts.values.any { it["msisdn"] == b["msisdn"] }) fail(409, "conflict", "The number belongs to an account")
                    if (accounts.values.none { it["msisdn"] == b["msisdn"] }) {
                        val nid = "u" + UUID.randomUUID().toString().take(8)
                        accounts[nid] = mapOf("id" to nid, "msisdn" to b["msisdn"], "profiles" to emptyList<Any>())
                        profiles[nid] = mapOf("id" to nid, "username" to b["msisdn"], "profile_type" to "owner", "account" to nid)
                        balances[nid] = 0
                    }
                    return send(ex, 201, null)
                }
                if (t.accountId == null) fail(403, "forbidden", "Guests can't add profiles")
                val nid = "p" + UUID.randomUUID().toString().take(8)
                profiles[nid] = mapOf("id" to nid, "username" to b["username"], "profile_type" to (b["profile_type"] ?: "standard"),
                    "avatar" to b["avatar_id"], "account" to t.accountId)
                send(ex, 201, mapOf("user" to profileJson(profiles[nid]!!)))
            }
            p.size == 2 && m == "PATCH" -> {
                user(t, id)
                val b = body(ex)
                profiles[id!!] = profiles[id]!! + b.filterKeys { it != "avatar_id" } + (if (b.containsKey("avatar_id")) mapOf("avatar" to b["avatar_id"]) else emptyMap())
                ok(ex, mapOf("user" to profileJson(profiles[id]!!)))
            }
            p.size == 2 && m == "DELETE" -> {
                user(t, id)
                if (id == t.accountId) fail(409, "conflict", "The main profile can't be deleted")
                profiles.remove(id); users.remove(id)
                send(ex, 200, null)
            }
            p.size == 3 && p[2] == "credentials" -> {
                user(t, id)
                val b = body(ex)
                accounts[profiles[id]!!["account"] as String] = accounts[profiles[id]!!["account"]]!! + ("username" to b["credential"])
                send(ex, 201, null)
            }
            p.size == 3 && p[2] == "changes" -> {
                val u = user(t, id)
                val base = q["base_change_id"]?.toLong() ?: 0
                // changeSeq is shared by all users, so one user's change ids rise but can skip
                // numbers; the header carries this user's latest id, or 0 when there are no
                // changes.
                val latest = mapOf("X-Base-Change" to (u.changes.lastOrNull()?.get("id") ?: 0).toString())
                if (m == "HEAD") send(ex, 200, null, latest)
                else send(ex, 200, mapOf("changes" to u.changes.filter { (it["id"] as Long) > base }.map { it - "timestamp" }), latest)
            }
            p.size == 3 && p[2] == "balances" -> {
                user(t, id)
                ok(ex, mapOf("balances" to listOf(mapOf("amount" to balances[profiles[id]!!["account"]], "unit" to "XCR"))))
            }
            p.size == 4 && p[2] == "favourites" -> page(ex, "releases", releasesOf(user(t, id).lists["favourites"].orEmpty(), ex))
            p.size == 4 && p[2] == "releases" && p[3] == "groups" -> {
                val u = user(t, id)
                page(ex, "groups", u.shelves.keys.map { group(it, ex, u) })
            }
            else -> fail(404, "not_found", "No endpoint $m /${p.joinToString("/")}")
        }
    }

    private fun ok(ex: HttpExchange, body: Any?) = send(ex, 200, body)

    private fun profileJson(p: Map<String, Any?>) = p.minus("account").minus("avatar") +
        ("avatar" to (data["avatars"] as List<Map<String, Any?>>).firstOrNull { it["id"] == p["avatar"] })

    /** Bookshelves (ids the server makes) and the user lists by alias: played, purchased, borrowed, finished, wishlist. */
    private fun groups(ex: HttpExchange, t: Token, m: String, p: List<String>, q: Map<String, String>) {
        val id = p.getOrNull(2)
        val u = if (t.userId != null) user(t, null) else null
        fun shelf() = u?.shelves?.get(id) ?: fail(404, "not_found", "No bookshelf $id")
        fun ids(b: Map<String, Any?>) = (b["releases"] as List<Map<String, Any?>>?).orEmpty().map { it["id"] as String }
        // The wishlist and finished lists, which the app keeps on its releases, change as the whole group, keyed as ChangesHandler reads it.
        fun listChange(u: UserState, method: String, body: Map<String, Any?>) = if (id !in setOf("wishlist", "finished")) change(ex, u, method, body)
            else change(ex, u, "PATCH", mapOf("id" to id, "name" to id, "releases" to u.lists[id].orEmpty().map { mapOf("id" to it) }), "release-group")
        when {
            p.size == 2 && m == "POST" -> {
                val b = body(ex)
                val g = mutableMapOf<String, Any?>("id" to UUID.randomUUID().toString(), "name" to b["name"], "description" to null, "releases" to ids(b), "image" to null)
                u ?: fail(403, "forbidden", "Guests have no bookshelves")
                u.shelves[g["id"] as String] = g
                send(ex, 201, mapOf("group" to group(g["id"] as String, ex, u)), change(ex, u, "POST", g))
            }
            p.size == 3 && m == "GET" -> ok(ex, mapOf("group" to group(id!!, ex, u)))
            p.size == 3 && m == "PATCH" -> {
                val g = shelf()
                val b = body(ex)
                if (b["name"] != null) g["name"] = b["name"]
                if (b.containsKey("releases")) g["releases"] = ids(b)
                send(ex, 200, mapOf("group" to mapOf("name" to g["name"], "releases" to (g["releases"] as List<*>).map { mapOf("id" to it) })), change(ex, u!!, "PATCH", g))
            }
            p.size == 3 && m == "DELETE" -> { shelf(); u!!.shelves.remove(id); send(ex, 200, null, change(ex, u, "DELETE", mapOf("id" to id, "type" to "release_group"))) }
            p.size == 4 && m == "GET" -> {
                val listed: List<String> = groups[id]?.get("releases") as List<String>? ?: u?.shelves?.get(id)?.get("releases") as List<String>?
                    ?: u?.lists?.get(id)?.toList() ?: emptyList()
                if (q["response_type"] == "id") {
                    val asked = q["release_ids"]?.split(',')
                    ok(ex, mapOf("releases" to listed.filter { asked == null || it in asked }.map { mapOf("id" to it) }))
                } else page(ex, "releases", releasesOf(listed, ex))
            }
            p.size == 4 && m == "POST" -> {
                val rid = body(ex)["release_id"] as String
                release(rid, ex)
                u ?: fail(403, "forbidden", "Guests have no lists")
                val shelf = u.shelves[id]
                // Removing and then adding moves the release to the end when the shelf already
                // holds it, so the shelf lists it once.
                if (shelf != null) shelf["releases"] = (shelf["releases"] as List<String>) - rid + rid
                else u.lists.getOrPut(id!!) { linkedSetOf() } += rid
                send(ex, 201, null, listChange(u, "POST", mapOf("group" to id, "release_id" to rid)))
            }
            p.size == 5 && m == "DELETE" -> {
                u ?: fail(403, "forbidden", "Guests have no lists")
                val shelf = u.shelves[id]
                if (shelf != null) shelf["releases"] = (shelf["releases"] as List<String>) - p[4] else u.lists[id]?.remove(p[4])
                send(ex, 200, null, listChange(u, "DELETE", mapOf("group" to id, "release_id" to p[4])))
            }
            else -> fail(404, "not_found", "No endpoint $m /${p.joinToString("/")}")
        }
    }

    /** Buys a release with credits: 402 insufficient_funds when the balance is short. */
    private fun charge(ex: HttpExchange, t: Token) {
        val u = user(t, null)
        val b = body(ex)
        val price = ((releases[b["entity_id"]] ?: fail(404, "not_found", "No release ${b["entity_id"]}"))["prices"] as List<Map<String, Any?>>)
            .first()["price"].let { (it as Number).toInt() }
        val account = profiles[t.userId]!!["account"] as String
        if (balances[account]!! < price) fail(402, "insufficient_funds", "Balance ${balances[account]} is less than $price")
        balances[account] = balances[account]!! - price
        u.push("purchased", b["entity_id"] as String)
        send(ex, 201, null, change(ex, u, "POST", mapOf("group" to "purchased", "release_id" to b["entity_id"])))
    }

    /** A signed URL for the track (or the release's first track for a preview), served by files/. */
    private fun stream(ex: HttpExchange, type: String, id: String) {
        val track = if (type == "previews") tracks.values.firstOrNull { it["release_id"] == id } else tracks[id]
        track ?: fail(404, "not_found", "No ${if (type == "previews") "release" else "track"} $id")
        if (type !in setOf("online", "offline", "previews")) fail(400, "invalid_request", "Unknown stream type $type")
        // A signature here names no file and has no expiry: any signature given out opens every
        // file under files/ until the server stops.
        val sig = UUID.randomUUID().toString().also { signatures += it }
        val file = if (releases[track["release_id"]]?.get("type") == "ebook") "book.epub" else "${track["id"]}.wav"
        send(ex, 200, mapOf("stream" to mapOf("id" to track["id"], "type" to mime(file), "url" to "${baseUrl}files/$file?sig=$sig",
            "duration" to track["duration"], "source" to mapOf("type" to type, "offset" to 0), "context" to null)))
    }

    private val signatures = java.util.Collections.synchronizedSet(mutableSetOf<String>())

    private fun mime(file: String) = if (file.endsWith(".epub")) "application/epub+zip" else "audio/wav"

    /** The images data.json names, by what their names start with ("r1" of img/r1-200.jpg). */
    private val imageNames = Regex("\"img/([^.\"-]+)").findAll(javaClass.getResource("data.json")!!.readText()).map { it.groupValues[1] }.toSet()

    /** The placeholder every image is served as: one solid square, a mid blue-grey that white text stays readable on. */
    private val placeholder: ByteArray by lazy {
        val image = java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run { color = java.awt.Color(0x546E7A); fillRect(0, 0, 200, 200); dispose() }
        java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun serveImage(ex: HttpExchange, name: String) {
        if (name.substringBefore('.').substringBefore('-') !in imageNames) fail(404, "not_found", "No image $name")
        ex.responseHeaders.add("Content-Type", "image/png")
        ex.sendResponseHeaders(200, placeholder.size.toLong())
        ex.responseBody.use { it.write(placeholder) }
    }

    /** A web page of data.json's "pages" (a banner links one), as text/html. */
    private fun servePage(ex: HttpExchange, name: String) {
        val bytes = ((data["pages"] as Map<String, String>)[name] ?: fail(404, "not_found", "No page $name")).toByteArray()
        ex.responseHeaders.add("Content-Type", "text/html")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Each length's audio, made at its first request and kept for the range requests that follow. */
    private val audio = ConcurrentHashMap<Int, ByteArray>()

    /**
     * A track's audio, as long as data.json gives the track: a WAV (8 kHz, mono, 8-bit) of a 400 Hz tone.
     */
    private fun wav(seconds: Int): ByteArray {
        val samples = 8000 * seconds
        val out = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        out.put("RIFF".toByteArray()).putInt(36 + samples).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(8000).putShort(1).putShort(8).put("data".toByteArray()).putInt(samples)
        // Twenty samples a period at 8000 samples a second make the 400 Hz tone; each sample
        // swings up to 40 above and below the 8-bit midpoint of 128.
        val period = ByteArray(20) { (128 + 40 * Math.sin(it * Math.PI / 10)).toInt().toByte() }
        repeat(samples / 20) { out.put(period) }
        return out.array()
    }

    /** The shipped file or a track's audio, whole or the byte range asked (Range: bytes=a-b), for a signature a stream gave out. */
    private fun serveFile(ex: HttpExchange, name: String) {
        if (query(ex.requestURI.rawQuery)["sig"] !in signatures) fail(403, "forbidden", "Bad signature")
        // Audio is cached by length, so tracks of the same duration share one WAV; a name that is
        // not a track is looked up as a resource beside this class.
        val bytes = tracks[name.removeSuffix(".wav")]?.let { audio.computeIfAbsent((it["duration"] as Number).toInt(), ::wav) }
            ?: javaClass.getResource(name)?.readBytes() ?: fail(404, "not_found", "No file $name")
        val range = Regex("^bytes=(\\d*)-(\\d*)$").find(ex.requestHeaders.getFirst("Range").orEmpty())
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        ex.responseHeaders.add("Content-Type", mime(name))
        if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.add("Content-Length", bytes.size.toString())
            ex.sendResponseHeaders(200, -1)
            return ex.close()
        }
        if (range == null) {
            ex.sendResponseHeaders(200, bytes.size.toLong())
            return ex.responseBody.use { it.write(bytes) }
        }
        val (a, b) = range.destructured
        // For a 1000-byte file: bytes=500- gives 500-999, bytes=-100 gives 900-999, bytes=0-5000
        // is cut to 0-999, and bytes=900-100 gets 416.
        val from = if (a.isEmpty()) bytes.size - b.toInt() else a.toInt()
        val to = if (a.isEmpty() || b.isEmpty()) bytes.size - 1 else minOf(b.toInt(), bytes.size - 1)
        if (from !in 0..to) {
            ex.responseHeaders.add("Content-Range", "bytes */${bytes.size}")
            ex.sendResponseHeaders(416, -1)
            return ex.close()
        }
        ex.responseHeaders.add("Content-Range", "bytes $from-$to/${bytes.size}")
        ex.sendResponseHeaders(206, (to - from + 1).toLong())
        ex.responseBody.use { it.write(bytes, from, to - from + 1) }
    }
}

fun main(args: Array<String>) {
    val backend = StubBackend(args.getOrNull(0)?.toInt() ?: 8080).start()
    println("Stand-in backend on ${backend.baseUrl} (Ctrl-C stops it)")
}
