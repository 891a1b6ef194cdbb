package drive

/**
 * The Google Drive OAuth scopes the backup asks for.
 */
object GoogleDriveHandler {
    @JvmField
    val SCOPES = arrayOf("https://www.googleapis.com/auth/drive.file")
}
