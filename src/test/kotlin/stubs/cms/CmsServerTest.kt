package stubs.cms

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

class CmsServerTest {
    private fun get(url: String, headers: Map<String, String>): Pair<Int, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        val code = connection.responseCode
        val stream = if (code < 400) connection.inputStream else connection.errorStream
        return code to stream.bufferedReader().readText()
    }

    @Test
    fun masterTokenOpensSettingsAndAWrongTokenGets419() {
        val server = CmsServer().start()
        try {
            val (_, tokenBody) = get(server.baseUrl + "api/master-token",
                mapOf("AmsClientID" to "1001", "AmsClientSecret" to "main-secret"))
            val token = JsonParser.parseString(tokenBody).asJsonObject["access_token"].asString

            val (code, settings) = get(server.baseUrl + "api/settings", mapOf("AmsMasterToken" to token))
            assertEquals(200, code)
            assertEquals("Braderen", JsonParser.parseString(settings).asJsonObject
                .getAsJsonObject("general")["title"].asString)

            val (wrongCode, wrongBody) = get(server.baseUrl + "api/settings", mapOf("AmsMasterToken" to "nope"))
            assertEquals(419, wrongCode)
            assertEquals("Unauthenticated. Invalid Master token.",
                JsonParser.parseString(wrongBody).asJsonObject["message"].asString)
        } finally {
            server.stop()
        }
    }
}
