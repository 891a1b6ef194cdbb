/*
 * Holds a text tag as a selectable item whose name is its text. toggleChecked returns a copy with
 * checked flipped and leaves the original unchanged. New tags default to checkable and unchecked.
 */
package me.solrodor.kippi.businesslogic.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Tag(
        val text: String,
        val checkable: Boolean = true,
        val checked: Boolean = false,
        override val id: Int = 0,
    ): Serializable,Selectable<Tag> {
    override val kind: Selectable.ItemKinds = Selectable.ItemKinds.Tag

    override val name: String
        get() = text

    override fun isChecked(): Boolean {
        return checked
    }
    override fun toggleChecked() = copy(checked = !checked)

}
