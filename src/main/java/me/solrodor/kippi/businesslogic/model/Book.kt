/*
 * Holds a book read from JSON, with its authors as nested Author objects. It serves both as a
 * selectable item and as a NamedItem whose name is the title and whose subtitle is the joined
 * author names. toggleChecked returns a copy with checked flipped.
 */
package me.solrodor.kippi.businesslogic.model

import app.zentenor.NamedItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Book(
    @Json(name = "title")
    override val title: String,
    @Json(name = "covers")
    val covers: List<String>? = null,
    @Json(name = "authors")
    val authors: List<Author> = emptyList(),
    @Json(name = "isbn_10")
    val isbn10: String? = null,
    @Json(name = "isbn_13")
    val isbn13: String? = null,
    override val id: Long = 0,
    val checked: Boolean = false,
    val checkable: Boolean = true,
) : Serializable, Selectable<Book>, NamedItem {
    // Comma-separated author names, with spaces inside each name made non-breaking
    val authorNames = if (authors.isEmpty()) {
        null
    } else authors.joinToString(", ") { it.name.replace(" ", "\u00a0") }
    override val kind: Selectable.ItemKinds=Selectable.ItemKinds.Book

    override val name: String
        get() = title

    override fun isChecked(): Boolean {
        return checked
    }

    override val subtitle
        get() = authorNames

    override fun toggleChecked() = copy(checked = !checked)
}
