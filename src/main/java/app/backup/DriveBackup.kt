/*
 * Stores app backups as backup.json files in a single Drive folder for the signed-in user.
 * getOrCreateFolderId finds or makes that folder in the Drive root, uploadBackup adds a new file
 * to it, and deleteOldBackups removes every other backup.json there except the id given as keep.
 * Passing it the id that uploadBackup returns therefore leaves one backup. Every request builds
 * its own client through createDriveService, which reads the account from accountStore at call
 * time.
 */
package app.backup

import android.accounts.Account
import android.content.Context
import android.util.Log
import app.encoders.LogTags
import appsession.BookActions
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.FileContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.util.Collections

class DriveBackup(val context: Context, val accountStore: BookActions) {

    /**
     * A new transport and credential are built on each call, and the drive.file scope only reaches
     * files the app created or opened.
     */
    fun createDriveService(): Drive {
        val httpTransport = NetHttpTransport()
        val jsonFactory = GsonFactory.getDefaultInstance()
        val user = accountStore.viewModel.currentUser.value
        // Set up credentials
        val scopes = Collections.singleton("https://www.googleapis.com/auth/drive.file")
        LogTags.checkArgument(scopes.iterator().hasNext())
        val credential = GoogleAccountCredential.usingOAuth2(context, scopes)

        // The !! throws a NullPointerException when no user is signed in, before any request is
        // sent.
        credential.selectedAccountName = Account(user!!.email, context.packageName).name

        // Initialize the Drive service
        return Drive.Builder(
            httpTransport,
            jsonFactory,
            credential
        )
            .setApplicationName("Clippit")
            // The setting kippi.drive.rootUrl points the client at another Drive server (a local one).
            .apply { System.getProperty("kippi.drive.rootUrl")?.let { setRootUrl(it) } }
            .build()
    }

    @Throws(IOException::class)
    fun getOrCreateFolderId(): String? {
        Log.d(LogTags.tag(this), "Getting or creating Clippit folder")

        // Check if the folder already exists
        Log.d(LogTags.tag(this), "Listing folders")
        // The query matches only non-trashed folders with that exact name directly under the Drive
        // root.
        val folderList = createDriveService().files().list()
            .setQ("'root' in parents and mimeType='application/vnd.google-apps.folder' and trashed=false and name='Clippit'")
            .execute()

        // A null result or an empty or null file list takes the create branch; with several
        // matching folders, the first one listed is used.
        return if (folderList?.files?.isNotEmpty() == true) {
            val folderId = folderList.files[0].id
            Log.d(LogTags.tag(this), "Found Clippit folder [$folderId]")
            // Folder already exists, return its ID
            folderId
        } else {
            Log.d(LogTags.tag(this), "Creating Clippit folder")
            // Folder does not exist, create a new one
            val folderMetadata = File().apply {
                name = "Clippit"
                mimeType = "application/vnd.google-apps.folder"
            }

            // With no parents set, the folder is created in the root, so the lookup above finds it
            // on later calls. Only its id is requested.
            val folder = createDriveService().files().create(folderMetadata)
                .setFields("id")
                .execute()

            folder.id
        }
    }

    fun deleteOldBackups(keep: String, folderId: String) {
        Log.d(LogTags.tag(this), "Deleting previous backups")
        try {
            val query = "'$folderId' in parents and trashed=false"
            // Fetch the list of files in the folder
            val result: FileList = createDriveService().files().list()
                .setQ(query)
                .execute()

            for (file in result.files) {
                // Names are filtered here rather than in the query. For example, with backup.json
                // [a], backup.json [b], notes.txt [c] and keep = b, only a is deleted.
                if (file.name == "backup.json" && file.id != keep) {
                    // Delete each file that is not the current backup
                    createDriveService().files().delete(file.id).execute()
                    Log.d(LogTags.tag(this), "Deleted file ${file.name} [${file.id}]")
                }
            }
        } catch (e: Exception) {
            // Errors are recorded and logged but not rethrown: files deleted before a failure stay
            // deleted, and the remaining ones are kept.
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e(LogTags.tag(this), "Could not delete previous backups", e)
        }
    }

    @Throws(IOException::class)
    fun uploadBackup(tempFile: java.io.File, folderId: String): File {
        // Each upload creates a new file rather than replacing one, so copies accumulate until
        // deleteOldBackups runs.
        val fileMetadata = File().apply {
            name = "backup.json"
            parents = listOf(folderId)
        }

        val mediaContent = FileContent("application/json", tempFile)

        // Only the id field is requested, so the returned File is filled in with its id alone.
        return createDriveService().files().create(fileMetadata, mediaContent)
            .setFields("id")
            .execute()
    }
}
