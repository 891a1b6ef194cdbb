package app.storage

import nk.b_2

object Constants {
    /**
     * Held in one object so every reader gets the same b_2 value.
     */
    val BACKUP_FREQUENCY: b_2 = b_2.i
}
