/*
 * Stand-in for the shop's SMS-login server, which can't be had here: a small working server on
 * this machine, on the JDK's HTTP server. login makes a new five-digit code for a mobile number
 * and "sends" it by printing the SMS (the SMS gateway's stand-in; sentMessages keeps them); verify
 * checks the code, makes the account on the first login and answers its ID; customers/{id}
 * answers that account. Alone: java -cp <classpath> shopserver.SmsLoginServerKt [port]
 */
package shopserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.random.Random

class SmsLoginServer(port: Int = 0) {

    val sentMessages = mutableListOf<String>()
    private val codes = HashMap<String, Long>()
    private val accounts = ArrayList<Map<String, Any?>>()
    private val json = Moshi.Builder().build().adapter(Map::class.java)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val url get() = "http://127.0.0.1:${server.address.port}/appchar/"

    init {
        server.createContext("/appchar/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/appchar/")
            val request = if (exchange.requestMethod == "POST") json.fromJson(exchange.requestBody.reader().readText()) else null
            val (status, answer) = answer(path, request)
            val bytes = json.toJson(answer).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun answer(path: String, request: Map<*, *>?): Pair<Int, Map<String, Any?>> {
        val mobile = request?.get("mobile") as? String
        val account = accounts.find { it["mobile"] == mobile }
        when {
            path == "sms-login/login" -> {
                if (mobile == null || !mobile.matches(Regex("09\\d{9}")))
                    return 422 to mapOf("message" to "Not a mobile number")
                val code = Random.nextLong(10000, 100000)
                codes[mobile] = code
                sentMessages += "SMS to $mobile: your login code is $code".also { println(it) }
                return 200 to mapOf("data" to mapOf("mobile" to mobile, "showReferer" to (account == null)))
            }
            path == "sms-login/verify" -> {
                if (codes[mobile] == null || codes[mobile] != (request?.get("code") as? Number)?.toLong())
                    return 422 to mapOf("message" to "Wrong code")
                codes.remove(mobile)
                val id = account?.get("id") ?: (accounts.size + 1).also {
                    accounts += mapOf("id" to it, "mobile" to mobile, "referer" to request?.get("referer"))
                }
                return 200 to mapOf("data" to mapOf("ID" to id))
            }
            path.startsWith("customers/") ->
                accounts.find { it["id"].toString() == path.removePrefix("customers/") }?.let { return 200 to it }
        }
        return 404 to mapOf("message" to "Not found")
    }

    fun stop() = server.stop(0)
}

fun main(args: Array<String>) {
    println("SMS-login server at " + SmsLoginServer(args.firstOrNull()?.toInt() ?: 8099).url)
}
