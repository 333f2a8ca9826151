package com.zalnovia.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

/**
 * Turns strings, numbers and arrays into one trimmed string; objects, booleans and blanks become
 * null.
 */
class FlexibleStringDeserializer : JsonDeserializer<String> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): String? {
        if (json == null || json.isJsonNull) return null
        
        // Handle arrays: convert to comma-separated string
        if (json.isJsonArray) {
            val jsonArray = json.asJsonArray
            val values = jsonArray.mapNotNull { element ->
                // Only extract values from primitive elements, ignore nested objects/arrays
                when {
                    // Array items keep their text form, so 3.7 stays "3.7" and true stays "true".
                    element.isJsonPrimitive -> element.asString.trim().takeIf { it.isNotEmpty() }
                    else -> null // Ignore JsonObject and nested arrays in JSON arrays
                }
            }
            // Example: [" a", 5, {}] gives "a,5"; no usable items gives null.
            return if (values.isNotEmpty()) values.joinToString(",") else null
        }
        
        // Handle primitives: convert to string
        if (json.isJsonPrimitive) {
            val primitive = json.asJsonPrimitive
            return when {
                // asLong drops any fraction, so 3.7 becomes "3".
                primitive.isNumber -> primitive.asLong.toString()
                primitive.isString -> primitive.asString.trim().takeIf { it.isNotEmpty() }
                else -> null
            }
        }
        
        // Ignore JsonObject - return null instead of crashing
        return null
    }
}
