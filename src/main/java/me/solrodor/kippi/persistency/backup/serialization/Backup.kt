/*
 * Root object of a JSON backup: clips form a list, while tags, books and authors are maps keyed by
 * id that clips and books refer to. toJson builds a new Moshi on each call, adding
 * BackupJsonAdapterFactory before KotlinJsonAdapterFactory so that it is asked first.
 */
package me.solrodor.kippi.persistency.backup.serialization

import app.zentenor.Clipping
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag

@JsonClass(generateAdapter = true)
data class Backup(
    val zentenor: List<BackupClip>,
    val tags: Map<Int, BackupTag>,
    val books: Map<Long, BackupBook>,
    val authors: Map<Long, BackupAuthor>,
    val metaData: BackupMetaData
) {
    /**
     * associate keeps the last entry when two models share an id.
     */
    constructor(
        zentenor: List<Clipping>,
        tags: List<Tag>,
        books: List<Book>,
        authors: List<Author>,
        data: BackupMetaData
    ) : this(
        zentenor.map { BackupClip(it) },
        tags.associate { it.id to BackupTag(it) },
        books.associate { it.id to BackupBook(it) },
        authors.associate { it.id to BackupAuthor(it) },
        data
    )

    fun toJson(): String = Moshi.Builder()
        .add(BackupJsonAdapterFactory())
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter<Backup>(Backup::class.java)
        .toJson(this)
}
