package view

import me.solrodor.kippi.businesslogic.model.Tag

object ViewFinder {
    /**
     * After a tag change the clip can be saved, unless a tag search is being typed (query).
     */
    fun isSaveEnabled(tags: List<Tag>, query: String?): Boolean = query.isNullOrBlank()
}
