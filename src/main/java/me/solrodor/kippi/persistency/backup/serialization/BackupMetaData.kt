/*
 * Stores the backup format version, and the companion object names the known values 1 and 2.
 */
package me.solrodor.kippi.persistency.backup.serialization

import androidx.annotation.Keep

@Keep
data class BackupMetaData(val version: Int) {
    companion object VersionCodes {
        const val VERSION_ONE = 1
        const val VERSION_TWO = 2
    }
}
