/*
 * Converts Backup to and from the intermediate BackupJson shape through Moshi's @FromJson and
 * @ToJson adapter methods, so Moshi's adapter for BackupJson handles the field-level JSON. Reading
 * fills in empty collections for absent lists or maps, while metaData remains required.
 */
package me.solrodor.kippi.persistency.backup.serialization

import androidx.annotation.Keep
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * These adapter methods read the key "clips" rather than "zentenor".
 */
class BackupJsonAdapterFactory {
    @Keep
    data class BackupJson(
        val clips: List<BackupClip>?,
        val tags: Map<Int, BackupTag>?,
        val books: Map<Long, BackupBook>?,
        val authors: Map<Long, BackupAuthor>?,
        val metaData: BackupMetaData
    )

    /**
     * A file that contains only metaData loads as a Backup with no clips, tags, books or authors.
     */
    @FromJson
    fun fromJson(backup: BackupJson): Backup {
        return Backup(
            backup.clips ?: mutableListOf(),
            backup.tags ?: mapOf(),
            backup.books ?: mapOf(),
            backup.authors ?: mapOf(),
            backup.metaData
        )
    }

    @ToJson
    fun toJson(backup: Backup): BackupJson {
        return BackupJson(
            backup.zentenor,
            backup.tags,
            backup.books,
            backup.authors,
            backup.metaData
        )
    }
}
