package me.solrodor.kippi.view.attribution.search.model

import app.zentenor.NamedItem
import java.io.Serializable

/**
 * One book (work) found by the OpenLibrary search; refs are its ISBNs, used to fetch the editions.
 */
data class SearchResult(
    val key: String,
    override val title: String,
    val coverId: Int? = null,
    val isbn: List<String> = emptyList(),
    val editionCount: Int? = null,
    val publishYear: Int? = null,
    val authors: List<String>? = null,
    val authorKeys: List<String>? = null,
    val internetArchiveId: String? = null
) : Serializable, NamedItem {
    override val id: Number get() = key.hashCode()
    val authorNames: String? get() = authors?.joinToString(", ")
    override val subtitle: String? get() = authorNames
    val firstPublishYear: Int? get() = publishYear
    val count: Int? get() = editionCount
    val refs: List<String> get() = isbn
}
