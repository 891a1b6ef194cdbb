/*
 * Holds an author read from JSON as a selectable list item. Its checked flag never changes in
 * place: toggleChecked returns a copy with checked flipped. New authors default to unchecked and
 * checkable.
 */
package me.solrodor.kippi.businesslogic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Author(
    @Json(name = "id")
    override val id: Long = 0,
    @Json(name = "name")
    override val name: String,
    @Json(name = "personal_name")
    val personalName: String? = null,
    @Json(name = "key")
    val key: String,
    val checked: Boolean = false,
    val checkable: Boolean = true,
) : Serializable, Selectable<Author> {
    override val kind: Selectable.ItemKinds = Selectable.ItemKinds.Author

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggleChecked() = copy(checked = !checked)
}
