package app.restore;

import app.storage.ZentenorDao;
import me.solrodor.kippi.MainActivity;
import me.solrodor.kippi.utils.FileCreator;

/**
 * Backup into a file the user picks: the activity, its FileCreator (SAF create document) and the
 * database the backup reads.
 */
public final class RestoreController {
    public final MainActivity activity;
    public final FileCreator fileCreator;
    public final ZentenorDao db;

    public RestoreController(MainActivity activity, FileCreator fileCreator, ZentenorDao db) {
        this.activity = activity;
        this.fileCreator = fileCreator;
        this.db = db;
    }
}
