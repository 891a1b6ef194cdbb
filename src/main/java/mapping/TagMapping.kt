/*
 * Converts a domain Tag into its database entity, keeping id and text.
 */
package mapping

import database.entity.TagEntity
import me.solrodor.kippi.businesslogic.model.Tag

fun Tag.toTagEntity() = TagEntity(id, text)
