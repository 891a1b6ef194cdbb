package me.solrodor.kippi.services.openlibrary.responses

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * One edition from api/books (jscmd=data); identifiers maps e.g. "isbn_13" to its values and cover
 * maps sizes ("small", "medium", "large") to image URLs.
 */
@JsonClass(generateAdapter = true)
data class Edition(
    val title: String,
    val subtitle: String?,
    val key: String,
    val identifiers: Map<String, Array<String>>,
    val publishDate: String? = null,
    val cover: Map<String, String>? = null,
    val authors: List<Author> = emptyList(),
    val publishers: List<Publisher> = emptyList()
) : Serializable
