package me.solrodor.kippi.services.openlibrary.responses

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * isbn/{isbn}.json: the title, cover ids, author references and the ISBN lists.
 */
data class BookResponse(
    val title: String,
    val covers: List<String>? = null,
    val authors: List<Author> = emptyList(),
    @Json(name = "isbn_10") val isbn10: List<String>? = null,
    @Json(name = "isbn_13") val isbn13: List<String>? = null
) : Serializable
