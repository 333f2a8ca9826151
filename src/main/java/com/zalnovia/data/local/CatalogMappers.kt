/*
 * Provides accent- and case-insensitive search helpers and maps catalog rows between Room entities
 * and the domain and DTO types. normalizeName is the shared core: queryWords runs it over the
 * query text, CatalogItem.toEntity stores its result as nameNormalized, and matchesAllWords and
 * highlightSearchTerms compare words against that normalized form. highlightSearchTerms finds term
 * positions in the normalized name and merges overlapping ones. It then walks the original name
 * with the same offsets to style the matching slices. The mappers copy fields one to one and fill
 * defaults where DTO flags are null.
 */
package com.zalnovia.data.local

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import java.text.Normalizer
import java.util.Locale

/**
 * Resalta las palabras del término de búsqueda dentro del texto original.
 * Compara sobre el texto normalizado y devuelve un AnnotatedString con estilo naranja en negrita sobre el texto real.
 */
fun highlightSearchTerms(originalName: String, searchTerms: List<String>): AnnotatedString {
    // With no terms the name is returned unstyled and normalization is skipped.
    if (searchTerms.isEmpty()) return AnnotatedString(originalName)

    val normalizedName = normalizeName(originalName)
    val defaultStyle = SpanStyle(color = Color(0xFFFF9800), fontWeight = FontWeight.Bold)
    var originalPos = 0

    // Asume que originalName y normalizedName tienen el mismo tamaño y orden (esto es cierto al quitar diacríticos)
    val builder = AnnotatedString.Builder()

    // Terms are searched exactly as given against the normalized name, so they must already be
    // normalized, as queryWords returns them; hits from all terms are pooled and then sorted by
    // start.
    val matchingSpans = searchTerms.flatMap { term ->
        var startIndex = 0
        val indices = mutableListOf<Pair<Int, Int>>()
        while (true) {
            val foundIndex = normalizedName.indexOf(term, startIndex)
            if (foundIndex == -1) break
            indices.add(Pair(foundIndex, foundIndex + term.length))
            // Advancing by one rather than by the term length also finds overlapping hits, e.g.
            // "aa" in "aaa" yields (0,2) and (1,3).
            startIndex = foundIndex + 1
        }
        indices
    }.sortedBy { it.first }

    if (matchingSpans.isNotEmpty()) {
        // Combinamos los spans que se superponen (ya ordenados por inicio)
        val normalizedSpans = matchingSpans.fold(mutableListOf<Pair<Int, Int>>()) { acc, span ->
            val last = acc.lastOrNull()
            // Because the test is <=, spans that touch are joined as well as spans that overlap:
            // (0,4) and (2,6) become (0,6), and (0,3) and (3,5) become (0,5).
            if (last != null && span.first <= last.second) {
                acc[acc.lastIndex] = Pair(last.first, kotlin.math.max(span.second, last.second))
            } else {
                acc.add(span)
            }
            acc
        }

        val (firstStart, firstEnd) = if (normalizedSpans.size > 0) normalizedSpans[0] else Pair(-1, -1)

        var normalizedPos = 0
        var spanIndex = 0

        // Both strings are walked with the same offsets; e.g. "Canción Niño" with term "cancion"
        // gives span (0,7), so "Canción" is styled and " Niño" is appended plain.
        while (originalPos < originalName.length && normalizedPos <= normalizedName.length) {
            if (spanIndex < normalizedSpans.size) {
                val (start, end) = normalizedSpans[spanIndex]

                // Exactamente donde empieza un span coincidente
                if (normalizedPos == start) {
                    // El span en el texto normalizado [start, end) tiene el mismo tamaño (end - start) en el original.
                    // Asegurarse de no ir más allá del final del texto original
                    val originalEnd = minOf(end - start + originalPos, originalName.length)

                    // The end is clamped to the original length so substring stays in range even
                    // if normalized offsets run past it.
                    builder.withStyle(defaultStyle) {
                        append(originalName.substring(originalPos, originalEnd))
                    }

                    spanIndex++
                    originalPos = originalEnd
                    normalizedPos = end
                    continue
                }
            }

            // Sin más coincidencias: el resto del texto va sin estilo
            if (spanIndex >= normalizedSpans.size) {
                // After the last span, the rest of the name is appended in one piece and the loop
                // ends.
                builder.append(originalName.substring(originalPos))
                break
            }

            // Estamos entre matches, cogemos el texto no coincidente hasta el siguiente match
            val distanceToNextMatch = normalizedSpans[spanIndex].first - normalizedPos
            // The unstyled gap up to the next span start is copied, and both positions move by the
            // same amount.
            if (distanceToNextMatch > 0) {
                // Cortar evitando out of bounds
                val sliceEnd = originalPos + distanceToNextMatch
                builder.append(originalName.substring(originalPos, minOf(sliceEnd, originalName.length)))
                originalPos = minOf(sliceEnd, originalName.length)
                normalizedPos += distanceToNextMatch
            }
        }
    } else {
        builder.append(originalName)
    }

    return builder.toAnnotatedString()
}

/**
 * Each word may occur anywhere in the normalized name and in any order; an empty list matches
 * every name.
 */
fun matchesAllWords(nameNormalized: String, words: List<String>): Boolean {
    if (words.isEmpty()) return true
    return words.all { nameNormalized.contains(it) }
}

/**
 * NFD splits accented letters into a base letter plus combining marks, and the regex strips those
 * marks. Locale.ROOT keeps lowercasing the same under any device locale, so "Niño" becomes "nino".
 */
fun normalizeName(s: String): String =
    Normalizer.normalize(s, Normalizer.Form.NFD)
        .replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")
        .lowercase(Locale.ROOT)

/**
 * Splitting on whitespace can yield empty strings, and the length filter drops them along with
 * single letters, so "  El Niño a" gives ["el", "nino"].
 */
fun queryWords(query: String): List<String> =
    normalizeName(query).split(Regex("\\s+")).filter { it.length >= 2 }

/**
 * Only the item fields are copied; the account, list, category, flag and nameNormalized columns
 * are not passed on.
 */
fun CatalogItemEntity.toCatalogItem() = CatalogItem(
    streamId = streamId,
    name = name,
    imageUrl = imageUrl,
    containerExtension = containerExtension,
    rating = rating,
    year = year,
    genre = genre,
    added = added,
    lastModified = lastModified,
    epgChannelId = epgChannelId,
    directUrl = directUrl,
    channelNumber = channelNumber,
    mpdUrl = mpdUrl,
    drmKid = drmKid,
    drmKey = drmKey,
    propioUrl = propioUrl,
    requestHeaders = requestHeaders
)

/**
 * listType becomes the DTO type, and the adult, visibility, order and group values pass straight
 * through.
 */
fun CatalogCategoryEntity.toDto() = CategoryDto(
    id = categoryId,
    name = categoryName,
    type = listType,
    is_adult = isAdult,
    is_visible = isVisible,
    order_index = orderIndex,
    father = father,
    group = group
)

/**
 * nameNormalized is computed here when the row is written, so stored names already have the same
 * form that queryWords gives to query words.
 */
fun CatalogItem.toEntity(accountKey: String, listType: String, categoryId: String, isAdult: Boolean = false, isVisible: Boolean = true) =
    CatalogItemEntity(
        accountKey = accountKey,
        listType = listType,
        categoryId = categoryId,
        streamId = streamId,
        name = name,
        nameNormalized = normalizeName(name),
        imageUrl = imageUrl,
        containerExtension = containerExtension,
        rating = rating,
        year = year,
        genre = genre,
        added = added,
        lastModified = lastModified,
        epgChannelId = epgChannelId,
        directUrl = directUrl,
        channelNumber = channelNumber,
        mpdUrl = mpdUrl,
        drmKid = drmKid,
        drmKey = drmKey,
        propioUrl = propioUrl,
        requestHeaders = requestHeaders,
        isAdult = isAdult,
        isVisible = isVisible
    )

/**
 * Null DTO fields fall back to defaults: isAdult false, isVisible true, orderIndex 0 and father
 * false.
 */
fun CategoryDto.toEntity(accountKey: String, listType: String) =
    CatalogCategoryEntity(
        accountKey = accountKey,
        listType = listType,
        categoryId = id,
        categoryName = name,
        isAdult = is_adult ?: false,
        isVisible = is_visible ?: true,
        orderIndex = order_index ?: 0,
        father = father ?: false,
        group = group
    )
