/*
 * Models one document of a search response for Moshi, mapping snake_case JSON keys to properties
 * through @Json names. List properties with an emptyList() default come out empty when the key is
 * absent, and nullable properties without a default come out null. key, title, hasFullText and
 * publicScanB are non-null with no default, so a document lacking any of them fails to parse.
 */
package me.solrodor.kippi.services.openlibrary.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's code generation builds this class's adapter at compile time, so parsing it needs no
 * reflection on the Kotlin class.
 */
@JsonClass(generateAdapter = true)
data class SearchDoc(
    @Json(name = "key")
    val key: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "edition_count")
    val editionCount: Int?,
    @Json(name = "edition_key")
    val editionKey: List<String> = emptyList(),
    @Json(name = "publish_date")
    val publishDate: List<String> = emptyList(),
    @Json(name = "publish_year")
    val publishYear: List<String> = emptyList(),
    @Json(name = "first_publish_year")
    val firstPublishYear: Int?,
    @Json(name = "number_of_pages_median")
    val numberOfPagesMedian: String?,
    @Json(name = "isbn")
    val isbn: List<String> = emptyList(),
    @Json(name = "publisher")
    val publisher: List<String> = emptyList(),
    @Json(name = "author_name")
    val authors: List<String>?,
    @Json(name = "author_key")
    val authorKey: List<String>?,
    @Json(name = "id_amazon")
    val idAmazon: List<String>?,
    @Json(name = "id_goodreads")
    val idGoodreads: List<String>?,
    @Json(name = "id_wikidata")
    val idWikidata: List<String>?,
    @Json(name = "cover_i")
    val coverI: Int?,
    @Json(name = "has_fulltext")
    val hasFullText: Boolean,
    @Json(name = "ia")
    val ia: List<String>?,
    @Json(name = "public_scan_b")
    val publicScanB: Boolean
)
