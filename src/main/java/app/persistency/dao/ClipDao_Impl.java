/*
 * Implements the clip data-access methods on a ZentenorDatabase. Each write method opens a
 * transaction, runs one of the nested adapters or shared statements, and commits, while
 * observeClips returns LiveData whose value ClipsCallable computes. ClipsCallable runs the clip
 * query and then calls loadLabels, loadBooks and loadAuthors, which fill caller-built
 * LongSparseArray maps keyed by clip or book id with rows from the label, book and author tables.
 * Each nested class holds one SQL text and binds entity fields to its numbered ? parameters. A
 * statement obtained with acquire() must be handed back with release() after use.
 */
package app.persistency.dao;

import android.database.Cursor;

import app.zentenor.Clipping;
import database.entity.AuthorEntity;
import database.entity.BookEntity;
import database.entity.ClipBookCrossRef;
import database.entity.ClipEntity;
import database.entity.ClipLabelsCrossRef;
import database.entity.TagEntity;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import java.util.ArrayList;

import org.threeten.bp.LocalDateTime;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.lifecycle.LiveData;
import me.solrodor.kippi.persistency.ZentenorDatabase;
import app.model.BookAuthor;
import org.threeten.bp.format.DateTimeFormatter;
import androidx.collection.LongSparseArray;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import app.storage.Constants;

/**
 * Every write below follows one pattern: beginTransaction() before the work, setTransactionSuccessful() only once the work has finished
 * without throwing, and endTransaction() in a finally block so it runs on both the normal and the exception
 * path.
 */
public final class ClipDao_Impl extends ClipDao {

    /**
     * Public so ClipsCallable can open its transaction and run its query on this same database.
     */
    public final ZentenorDatabase database;

    /**
     * Each adapter below wraps one SQL statement on this database. acquire() hands out a statement
     * for it, and release() returns it so it can be reused.
     */
    public final ClipInsertAdapter clipInsertAdapter;

    public final ClipLabelInsertAdapter clipLabelInsertAdapter;

    public final ClipBookInsertAdapter clipBookInsertAdapter;

    public final ClipBookDeleteAdapter clipBookDeleteAdapter;

    public final ClipDeleteAdapter clipDeleteAdapter;

    public final ClipLabelDeleteAdapter clipLabelDeleteAdapter;

    /**
     * Used only by deleteAllClips, and it has no parameters to bind.
     */
    public final ClipDeleteAllQuery clipDeleteAllQuery;

    /**
     * Every adapter is built on the same database that super(database) receives, so each statement
     * joins whatever transaction the methods below open on it.
     */
    public ClipDao_Impl(ZentenorDatabase database) {
        super(database);
        this.database = database;
        clipInsertAdapter = new ClipInsertAdapter(database);
        clipLabelInsertAdapter = new ClipLabelInsertAdapter(database);
        clipBookInsertAdapter = new ClipBookInsertAdapter(database);
        clipBookDeleteAdapter = new ClipBookDeleteAdapter(database);
        clipDeleteAdapter = new ClipDeleteAdapter(database);
        clipLabelDeleteAdapter = new ClipLabelDeleteAdapter(database);
        new ClipUpdateAdapter(database);
        clipDeleteAllQuery = new ClipDeleteAllQuery(database);
    }

    /**
     * Deletes each label link in the list. An empty list executes nothing, but the assertNotSuspendingTransaction()/beginTransaction()/setTransactionSuccessful()/endTransaction()
     * calls still run.
     */
    @Override
    public final void deleteClipLabels(ArrayList list) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ClipLabelDeleteAdapter clipLabelDeleteAdapter = this.clipLabelDeleteAdapter;
            // One statement is reused for all items, and each bind() overwrites both parameters
            // before the next execution. For example, the list [(clip 3, label 7), (clip 3, label
            // 8)] runs the DELETE twice, first with (3,7) and then with (3,8).
            SupportSQLiteStatement acquire = clipLabelDeleteAdapter.acquire();
            try {
                for (Object item : list) {
                    // bind casts each raw list item to ClipLabelsCrossRef, so any other type
                    // throws ClassCastException. That skips setTransactionSuccessful(), and every
                    // earlier delete in the loop is rolled back by endTransaction().
                    clipLabelDeleteAdapter.bind(acquire, item);
                    acquire.executeUpdateDelete();
                }
            } finally {
                // Released in finally, so it is handed back even when an execution throws. setTransactionSuccessful() is
                // then skipped and only endTransaction() runs.
                clipLabelDeleteAdapter.release(acquire);
            }
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Because the adapter binds only the clip id, a clip 4 linked to books 1 and 2 loses both
     * links in this one execution.
     */
    @Override
    public final void deleteClipBook(ClipBookCrossRef clipBookCrossRef) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ClipBookDeleteAdapter clipBookDeleteAdapter = this.clipBookDeleteAdapter;
            SupportSQLiteStatement acquire = clipBookDeleteAdapter.acquire();
            try {
                clipBookDeleteAdapter.bind(acquire, clipBookCrossRef);
                acquire.executeUpdateDelete();
            } finally {
                clipBookDeleteAdapter.release(acquire);
            }
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Only the entity's clipId is read. An id that matches no row deletes zero rows, and the
     * transaction still commits.
     */
    @Override
    public final void deleteClip(ClipEntity clipEntity) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ClipDeleteAdapter clipDeleteAdapter = this.clipDeleteAdapter;
            SupportSQLiteStatement acquire = clipDeleteAdapter.acquire();
            try {
                clipDeleteAdapter.bind(acquire, clipEntity);
                acquire.executeUpdateDelete();
            } finally {
                clipDeleteAdapter.release(acquire);
            }
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * The six table names tell the invalidation tracker when to rerun ClipsCallable. A change to
     * clips, labels, books, authors or either link table makes the LiveData reload the whole list.
     */
    @Override
    public final LiveData observeClips() {
        // Acquired once with zero arguments and handed to the ClipsCallable, which reuses it on
        // every reload. datetime(creationDate) sorts the stored text as an SQLite date, newest
        // first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM clip_table ORDER BY datetime(creationDate) DESC", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"ClipLabelsCrossRef", "label_table", "ClipBookCrossRef", "book_table", "BookAuthor", "clip_table"}, new ClipsCallable(this, query));
    }

    /**
     * The id is returned only after setTransactionSuccessful() has been reached. If insertion throws, endTransaction() still runs and
     * nothing is returned.
     */
    @Override
    public final long insertClip(ClipEntity clipEntity) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // insertAndReturnId yields the inserted row's id. Through the nullif in
            // ClipInsertAdapter, a clipId of 0 gets an id chosen by SQLite, while a non-zero
            // clipId is written as given.
            long id = this.clipInsertAdapter.insertAndReturnId(clipEntity);
            roomDatabase.setTransactionSuccessful();
            return id;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * All links in the list go in under one transaction. Rows skipped by the adapter's OR IGNORE
     * do not abort the others, so the rest still commit.
     */
    @Override
    public final void insertClipLabels(ArrayList list) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.clipLabelInsertAdapter.insert(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * One insert in its own transaction. Because the adapter uses OR REPLACE, the transaction
     * still commits when a conflicting link already exists.
     */
    @Override
    public final void insertClipBook(ClipBookCrossRef clipBookCrossRef) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.clipBookInsertAdapter.insert(clipBookCrossRef);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * All updates made by super.updateClips share this single beginTransaction()/endTransaction() bracket, and setTransactionSuccessful() is skipped
     * if any one of them throws.
     */
    @Override
    public final void updateClips(ArrayList zentenor) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            super.updateClips(zentenor);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void deleteAllClips() {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        ClipDeleteAllQuery clipDeleteAllQuery = this.clipDeleteAllQuery;
        // The statement is acquired before beginTransaction() and released after endTransaction() in the finally block, so it
        // is handed back on every path.
        SupportSQLiteStatement acquire = clipDeleteAllQuery.acquire();
        roomDatabase.beginTransaction();
        try {
            // The statement names only clip_table. It removes every row there and binds no
            // parameters.
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            clipDeleteAllQuery.release(acquire);
        }
    }

    /**
     * Wraps the superclass's updateClipping in one transaction, so its writes are committed
     * together, or rolled back together if it throws.
     */
    @Override
    public final void updateClipping(Clipping clipping) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            super.updateClipping(clipping);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Appends a BookAuthor for each BookAuthor row to the list under that row's bookId key. The
     * caller supplies the keys and their lists (ClipsCallable puts an empty one per distinct
     * book). An empty map returns without querying.
     */
    public final void loadAuthors(LongSparseArray<ArrayList<BookAuthor>> authorsByBook) {
        if (authorsByBook.isEmpty()) {
            return;
        }
        // Large key sets are queried in batches of 999
        if (authorsByBook.size() > 999) {
            // The batch holds the caller's own list objects, so filling the batch fills the
            // caller's map and nothing needs copying back. With 2,500 keys the loop flushes after
            // 999 and 1,998 entries, and the final call gets the remaining 502. Each recursive
            // call has at most 999 keys and so takes the query branch.
            LongSparseArray batch = new LongSparseArray(999);
            int size = authorsByBook.size();
            int index = 0;
            int batchSize = 0;
            while (true) {
                if (index < size) {
                    batch.put(authorsByBook.keyAt(index), (ArrayList) authorsByBook.valueAt(index));
                    batchSize++;
                    if (batchSize == 999) {
                        loadAuthors(batch);
                        batch = new LongSparseArray(999);
                        batchSize = 0;
                    }
                    index++;
                } else {
                    if (batchSize > 0) {
                        loadAuthors(batch);
                        return;
                    }
                    return;
                }
            }
        } else {
            StringBuilder builder = new StringBuilder("SELECT `bookId`,`authorId`,`name`,`personalName`,`key` FROM `BookAuthor` WHERE `bookId` IN (");
            int count = authorsByBook.size();
            // Appends count comma-separated ? marks; three keys, for example, give IN (?,?,?). The
            // loop below binds the keys to them in key order, starting at index 1.
            StringUtil.appendPlaceholders(builder, count);
            builder.append(")");
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), 0 + count);
            int argIndex = 1;
            for (int i = 0; i < authorsByBook.size(); i++) {
                query.bindLong(argIndex, authorsByBook.keyAt(i));
                argIndex++;
            }
            Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                int bookIdIndex = CursorUtil.getColumnIndex(cursor, "bookId");
                // getColumnIndex gives -1 when the column is absent. The method then returns with
                // the lists unfilled, and the finally block still closes the cursor.
                if (bookIdIndex == -1) {
                    return;
                }
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(bookIdIndex)) {
                        // A bookId that is not a key gives null, and that row is skipped.
                        ArrayList authors = (ArrayList) authorsByBook.get(cursor.getLong(bookIdIndex), null);
                        if (authors != null) {
                            long bookId = cursor.getLong(0);
                            // Columns are read by position in SELECT order: 0 bookId, 1 authorId,
                            // 2 name, 3 personalName, 4 key. The three text columns stay null when
                            // they are NULL in the row.
                            AuthorEntity authorEntity = new AuthorEntity(cursor.getLong(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4));
                            authors.add(new BookAuthor(bookId, authorEntity));
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Sets the value under each clipId key to the BookEntity linked to it through
     * ClipBookCrossRef. Keys with no link keep their existing value, which is null when the map
     * comes from ClipsCallable. When a clip has several linked books, each row overwrites the
     * previous one, so the last row returned wins.
     */
    public final void loadBooks(LongSparseArray<BookEntity> booksByClip) {
        if (booksByClip.isEmpty()) {
            return;
        }
        // Large key sets are queried in batches of 999 and the results copied back
        if (booksByClip.size() > 999) {
            LongSparseArray batch = new LongSparseArray(999);
            int size = booksByClip.size();
            int copyIndex = 0;
            int index = 0;
            int batchSize = 0;
            while (true) {
                if (index < size) {
                    // Unlike the author and label loaders, this one puts new BookEntity values
                    // into the batch map rather than adding to shared lists. So after each
                    // recursive call, the batch entries are copied back into booksByClip under the
                    // same keys.
                    batch.put(booksByClip.keyAt(index), null);
                    batchSize++;
                    if (batchSize == 999) {
                        loadBooks(batch);
                        int loaded = batch.size();
                        for (int i = 0; i < loaded; i++) {
                            booksByClip.put(batch.keyAt(i), (BookEntity) batch.valueAt(i));
                        }
                        batch = new LongSparseArray(999);
                        batchSize = 0;
                    }
                    index++;
                } else {
                    if (batchSize > 0) {
                        loadBooks(batch);
                        int loaded = batch.size();
                        while (copyIndex < loaded) {
                            booksByClip.put(batch.keyAt(copyIndex), (BookEntity) batch.valueAt(copyIndex));
                            copyIndex++;
                        }
                        return;
                    }
                    return;
                }
            }
        } else {
            StringBuilder builder = new StringBuilder("SELECT `book_table`.`bookId` AS `bookId`,`book_table`.`title` AS `title`,`book_table`.`coverUrl` AS `coverUrl`,`book_table`.`isbn10` AS `isbn10`,`book_table`.`isbn13` AS `isbn13`,_junction.`clipId` FROM `ClipBookCrossRef` AS _junction INNER JOIN `book_table` ON (_junction.`bookId` = `book_table`.`bookId`) WHERE _junction.`clipId` IN (");
            int count = booksByClip.size();
            StringUtil.appendPlaceholders(builder, count);
            builder.append(")");
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), 0 + count);
            int argIndex = 1;
            for (int i = 0; i < booksByClip.size(); i++) {
                query.bindLong(argIndex, booksByClip.keyAt(i));
                argIndex++;
            }
            Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                while (cursor.moveToNext()) {
                    // Column 5 is the junction's clipId, which follows the five book columns 0 to
                    // 4.
                    long clipId = cursor.getLong(5);
                    // Only clips whose ids were requested get a book
                    if (booksByClip.containsKey(clipId)) {
                        booksByClip.put(clipId, new BookEntity(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4)));
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Adds a TagEntity for each label linked through ClipLabelsCrossRef to the list under that
     * clipId key. As in loadAuthors, the batch path shares the caller's lists, so no copy-back is
     * needed.
     */
    public final void loadLabels(LongSparseArray<ArrayList<TagEntity>> labelsByClip) {
        if (labelsByClip.isEmpty()) {
            return;
        }
        // Large key sets are queried in batches of 999
        if (labelsByClip.size() > 999) {
            LongSparseArray batch = new LongSparseArray(999);
            int size = labelsByClip.size();
            int index = 0;
            int batchSize = 0;
            while (true) {
                if (index < size) {
                    batch.put(labelsByClip.keyAt(index), (ArrayList) labelsByClip.valueAt(index));
                    batchSize++;
                    if (batchSize == 999) {
                        loadLabels(batch);
                        batch = new LongSparseArray(999);
                        batchSize = 0;
                    }
                    index++;
                } else {
                    if (batchSize > 0) {
                        loadLabels(batch);
                        return;
                    }
                    return;
                }
            }
        } else {
            StringBuilder builder = new StringBuilder("SELECT `label_table`.`labelId` AS `labelId`,`label_table`.`text` AS `text`,_junction.`clipId` FROM `ClipLabelsCrossRef` AS _junction INNER JOIN `label_table` ON (_junction.`labelId` = `label_table`.`labelId`) WHERE _junction.`clipId` IN (");
            int count = labelsByClip.size();
            StringUtil.appendPlaceholders(builder, count);
            builder.append(")");
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), 0 + count);
            int argIndex = 1;
            for (int i = 0; i < labelsByClip.size(); i++) {
                query.bindLong(argIndex, labelsByClip.keyAt(i));
                argIndex++;
            }
            Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                while (cursor.moveToNext()) {
                    // Column 2 is the junction's clipId. Column 0, labelId, is read as an int, and
                    // column 1, text, stays null when it is NULL.
                    ArrayList labels = (ArrayList) labelsByClip.get(cursor.getLong(2), null);
                    if (labels != null) {
                        int labelId = cursor.getInt(0);
                        labels.add(new TagEntity(labelId, cursor.isNull(1) ? null : cursor.getString(1)));
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Deletes links by clipId alone. bind ignores the bookId of the ClipBookCrossRef, so every
     * link of that clip is removed.
     */
    public static final class ClipBookDeleteAdapter extends EntityDeletionOrUpdateAdapter {
        public ClipBookDeleteAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM `ClipBookCrossRef` WHERE `clipId` = ?";
        }

        public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
            sqlStatement.bindLong(1, ((ClipBookCrossRef) obj).clipId);
        }
    }

    /**
     * Binds clipId and then bookId to the two ? in column order. OR REPLACE makes a re-inserted
     * link overwrite a conflicting row instead of aborting.
     */
    public static final class ClipBookInsertAdapter extends EntityInsertionAdapter {
        public ClipBookInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "INSERT OR REPLACE INTO `ClipBookCrossRef` (`clipId`,`bookId`) VALUES (?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
            ClipBookCrossRef clipBookCrossRef = (ClipBookCrossRef) obj;
            sqlStatement.bindLong(1, clipBookCrossRef.clipId);
            sqlStatement.bindLong(2, clipBookCrossRef.bookId);
        }
    }

    /**
     * Identifies the clip by clipId only, which is bound as the single parameter.
     */
    public static final class ClipDeleteAdapter extends EntityDeletionOrUpdateAdapter {
        public ClipDeleteAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM `clip_table` WHERE `clipId` = ?";
        }

        public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
            sqlStatement.bindLong(1, ((ClipEntity) obj).clipId);
        }
    }

    public static final class ClipDeleteAllQuery extends SharedSQLiteStatement {
        public ClipDeleteAllQuery(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM clip_table";
        }
    }

    public static final class ClipInsertAdapter extends EntityInsertionAdapter {
        public ClipInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            // nullif(?, 0) turns a clipId of 0 into NULL, so such an entity is inserted without an
            // explicit id and SQLite picks one. Any other clipId is written as is, and OR REPLACE
            // swaps out a conflicting row.
            return "INSERT OR REPLACE INTO `clip_table` (`clipId`,`text`,`creationDate`,`bookId`) VALUES (nullif(?, 0),?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
            ClipEntity clipEntity = (ClipEntity) obj;
            sqlStatement.bindLong(1, clipEntity.clipId);
            String text = clipEntity.text;
            if (text == null) {
                sqlStatement.bindNull(2);
            } else {
                sqlStatement.bindString(2, text);
            }
            DateTimeFormatter dateTimeFormatter = Constants.DATE_TIME_FORMATTER;
            LocalDateTime creationDate = clipEntity.creationDate;
            String formattedDate = null;
            // creationDate is stored as text formatted with Constants.DATE_TIME_FORMATTER, the
            // same formatter ClipsCallable uses to parse it back. A null date is stored as NULL.
            if (creationDate != null) {
                DateTimeFormatter formatter = Constants.DATE_TIME_FORMATTER;
                formattedDate = formatter.format(creationDate);
            }
            if (formattedDate == null) {
                sqlStatement.bindNull(3);
            } else {
                sqlStatement.bindString(3, formattedDate);
            }
            // bookId is a boxed Long, so null is stored as NULL rather than 0.
            Long bookId = clipEntity.bookId;
            if (bookId == null) {
                sqlStatement.bindNull(4);
            } else {
                sqlStatement.bindLong(4, bookId);
            }
        }
    }

    /**
     * Matches on both clipId and labelId, so only that one link goes. The entity's tagId field
     * fills the labelId parameter.
     */
    public static final class ClipLabelDeleteAdapter extends EntityDeletionOrUpdateAdapter {
        public ClipLabelDeleteAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM `ClipLabelsCrossRef` WHERE `clipId` = ? AND `labelId` = ?";
        }

        public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
            ClipLabelsCrossRef clipLabelsCrossRef = (ClipLabelsCrossRef) obj;
            sqlStatement.bindLong(1, clipLabelsCrossRef.clipId);
            sqlStatement.bindLong(2, clipLabelsCrossRef.tagId);
        }
    }

    /**
     * OR IGNORE skips a link that conflicts with an existing row without raising an error.
     * Inserting the same pair twice therefore leaves the first row in place.
     */
    public static final class ClipLabelInsertAdapter extends EntityInsertionAdapter {
        public ClipLabelInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "INSERT OR IGNORE INTO `ClipLabelsCrossRef` (`clipId`,`labelId`) VALUES (?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
            ClipLabelsCrossRef clipLabelsCrossRef = (ClipLabelsCrossRef) obj;
            sqlStatement.bindLong(1, clipLabelsCrossRef.clipId);
            sqlStatement.bindLong(2, clipLabelsCrossRef.tagId);
        }
    }

    /**
     * Sets every column from the entity and matches on its clipId, so clipId is bound twice: as
     * parameter 1 for the new value and as parameter 5 in the WHERE clause. OR ABORT makes a
     * constraint conflict fail the statement.
     */
    public static final class ClipUpdateAdapter extends EntityDeletionOrUpdateAdapter {
        public ClipUpdateAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "UPDATE OR ABORT `clip_table` SET `clipId` = ?,`text` = ?,`creationDate` = ?,`bookId` = ? WHERE `clipId` = ?";
        }

        @Override
        public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
            ClipEntity clipEntity = (ClipEntity) obj;
            sqlStatement.bindLong(1, clipEntity.clipId);
            sqlStatement.bindString(2, clipEntity.text);
            sqlStatement.bindString(3, Constants.DATE_TIME_FORMATTER.format(clipEntity.creationDate));
            if (clipEntity.bookId == null) {
                sqlStatement.bindNull(4);
            } else {
                sqlStatement.bindLong(4, clipEntity.bookId);
            }
            sqlStatement.bindLong(5, clipEntity.clipId);
        }
    }
}
