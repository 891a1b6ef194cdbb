/*
 * Serializable tag snapshot that holds only its text, and the secondary constructor copies that
 * text from a Tag.
 */
package me.solrodor.kippi.persistency.backup.serialization

import androidx.annotation.Keep
import java.io.Serializable
import me.solrodor.kippi.businesslogic.model.Tag

@Keep
data class BackupTag(val text: String) : Serializable {
    constructor(from: Tag): this(
        text = from.text
    )
}
