package app.restore;

import app.localbackup.BackupFromFile;
import app.storage.ZentenorDao;
import me.solrodor.kippi.MainActivity;
import me.solrodor.kippi.utils.FileCreator;

/**
 * Backup into a file the user picks: the activity, its FileCreator (SAF create document) and the
 * database the backup reads.
 */
public final class RestoreController extends BackupFromFile {
    public RestoreController(MainActivity activity, FileCreator fileCreator, ZentenorDao db) {
        super(activity, fileCreator, db);
    }
}
