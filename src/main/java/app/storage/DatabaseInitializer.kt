package app.storage

import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Tag
import me.solrodor.kippi.persistency.ZentenorDatabase
import java.util.concurrent.atomic.AtomicInteger

class DatabaseInitializer(
    private val database: ZentenorDatabase,
    private val holder: StorageHolder
) : () -> Unit {
    /**
     * Seeds the database from the "items" preference when it parses, otherwise from the bundled
     * raw resource.
     */
    override fun invoke() {
        val zentenor =
            holder.cache.parseZentenor(holder.preferences.getString("items", null))
                ?.let { items ->
                    // Tags with the same text are merged into one Tag object with a fresh id
                    // before the zentenor are stored
                    val tags = mutableMapOf<String, Tag>()
                    // Ids start at 1 and grow by one per distinct tag text. For example, tags "a",
                    // "b", "a" get ids 1, 2, 1.
                    val tagIdCounter = AtomicInteger(1)
                    items.map { clipping ->
                        clipping.tags.toMutableList().apply {
                            val iterator = listIterator()
                            while (iterator.hasNext()) {
                                val tag = iterator.next()
                                if (!tags.containsKey(tag.text)) {
                                    tags[tag.text] = tag.copy(
                                        id = tagIdCounter.andIncrement,
                                        checkable = false
                                    )
                                }
                                val tagReference = tags[tag.text]!!
                                // Later tags with the same text are swapped for the first stored
                                // Tag, so equal texts share one object.
                                if (tagReference !== tag) {
                                    iterator.set(tagReference)
                                }
                            }
                        }.let { tagList ->
                            clipping.copy(tags = ArrayList(tagList))
                        }
                    }
                }
                ?: holder.context.resources.openRawResource(R.raw.items).bufferedReader().use { it.readText() }.let {
                    // Zentenor read from the raw resource skip the tag merging above.
                    holder.cache.parseZentenor(it)
                }

        database.insertZentenor(ArrayList(zentenor.orEmpty()))
        // Set only after the insert, so ZentenorLoader ignores updates until seeding is done.
        database.seeded.set(true)
    }
}
