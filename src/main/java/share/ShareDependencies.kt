package share

import app.fonts.ContextHolder
import app.storage.BackupFrequencyReader
import me.solrodor.kippi.businesslogic.share.ShareHelper

/**
 * Dependencies for share operations.
 */
class ShareDependencies(
    val shareService: ShareHelper,
    val contextHolder: ContextHolder,
    val clipRepository: BackupFrequencyReader
)
