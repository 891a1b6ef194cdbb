package me.solrodor.kippi.businesslogic.model

import android.content.Context
import app.zentenor.ValueHolder
import me.solrodor.kippi.R

/**
 * A tag, book or author that can be picked in the filters; toggleChecked returns a copy.
 */
interface Selectable<T> : ValueHolder<Selectable<T>> {
    val id: Number
    val name: String
    val kind: ItemKinds

    fun isChecked(): Boolean

    fun toggleChecked(): T

    // As a TagsAdapter row: a checked item holds a value (CHECKED row), an unchecked one not.
    override val value: Selectable<T>
        get() = this

    override fun hasValue(): Boolean = isChecked()

    enum class ItemKinds {
        Tag, Book, Author;

        // The kind as analytics logs it: "tag", "book" or "author".
        fun analyticsName(): String = name.lowercase()
    }

    /** Chip colours: an item always gets the same colour of the tag_colors palette, by its name. */
    object Palette {
        fun colorFor(item: Selectable<*>, context: Context): Int {
            val colors = context.resources.obtainTypedArray(R.array.tag_colors)
            val color = colors.getColor(Math.floorMod(item.name.hashCode(), colors.length()), 0)
            colors.recycle()
            return color
        }
    }
}
