package app.ui3

import com.google.gson.JsonParser

/**
 * The channel's request_headers as a header map: a JSON object ({"Referer": "..."}) or
 * "Name: value" lines. Null, blank or unreadable text gives no headers.
 */
fun parseRequestHeaders(headers: String?): Map<String, String> {
    if (headers.isNullOrBlank()) return emptyMap()
    return try {
        JsonParser.parseString(headers).asJsonObject.entrySet().associate { it.key to it.value.asString }
    } catch (e: Exception) {
        headers.lines().mapNotNull { line ->
            val i = line.indexOf(':')
            if (i <= 0) null else line.substring(0, i).trim() to line.substring(i + 1).trim()
        }.toMap()
    }
}
