package app.persistency.dao;

import android.database.Cursor;

import app.zentenor.Clipping2;
import database.entity.AuthorEntity;
import database.entity.BookEntity;
import database.entity.ClipBookCrossRef;
import database.entity.ClipEntity;
import database.entity.ClipLabelsCrossRef;
import database.entity.TagEntity;
import g7.pf_2;
import h7.za_2;
import java.util.ArrayList;
import kotlinx.coroutines.internal.k_2;
import lk.j_2;
import m2.EntityDeletionOrUpdateAdapter;
import m2.EntityInsertionAdapter;
import m2.RoomDatabase;
import m2.RoomSQLiteQuery;
import m2.SharedSQLiteStatement;
import m2.r_2;
import me.solrodor.kippi.persistency.ZentenorDatabase;
import app.model.BookAuthor;
import nk.DateTimeFormatter;
import q0.LongSparseArray;
import q2.SupportSQLiteStatement;
import s9.a_2;
import app.storage.Constants;

/**
 * Every write below follows one pattern: r() before the work, C() only once the work has finished
 * without throwing, and y() in a finally block so it runs on both the normal and the exception
 * path.
 */
public final class ClipDao2 extends ClipDao {

    public final ZentenorDatabase database;

    public final ClipInsertAdapter clipInsertAdapter;

    public final ClipLabelInsertAdapter clipLabelInsertAdapter;

    public final ClipBookInsertAdapter clipBookInsertAdapter;

    public final ClipBookDeleteAdapter clipBookDeleteAdapter;

    public final ClipDeleteAdapter clipDeleteAdapter;

    public final ClipLabelDeleteAdapter clipLabelDeleteAdapter;

    public final ClipDeleteAllQuery clipDeleteAllQuery;

    public ClipDao2(ZentenorDatabase database) {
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
     * Deletes each label link in the list. An empty list executes nothing, but the q()/r()/C()/y()
     * calls still run.
     */
    @Override
    public final void deleteClipLabels(ArrayList list) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.q();
        roomDatabase.r();
        try {
            ClipLabelDeleteAdapter clipLabelDeleteAdapter = this.clipLabelDeleteAdapter;
            SupportSQLiteStatement acquire = clipLabelDeleteAdapter.a();
            try {
                // One acquired statement is rebound and executed once per item rather than
                // acquired again for each item.
                for (Object item : list) {
                    clipLabelDeleteAdapter.e(acquire, item);
                    acquire.s();
                }
            } finally {
                // Released in finally, so it is handed back even when an execution throws. C() is
                // then skipped and only y() runs.
                clipLabelDeleteAdapter.d(acquire);
            }
            roomDatabase.C();
        } finally {
            roomDatabase.y();
        }
    }

    /**
     * Only clipId is bound, so every ClipBookCrossRef row for this clip is removed whatever its
     * bookId is.
     */
    @Override
    public final void deleteClipBook(ClipBookCrossRef clipBookCrossRef) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.q();
        roomDatabase.r();
        try {
            ClipBookDeleteAdapter clipBookDeleteAdapter = this.clipBookDeleteAdapter;
            SupportSQLiteStatement acquire = clipBookDeleteAdapter.a();
            try {
                clipBookDeleteAdapter.e(acquire, clipBookCrossRef);
                acquire.s();
            } finally {
                clipBookDeleteAdapter.d(acquire);
            }
            roomDatabase.C();
        } finally {
            roomDatabase.y();
        }
    }

    @Override
    public final void deleteClip(ClipEntity clipEntity) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.q();
        roomDatabase.r();
        try {
            ClipDeleteAdapter clipDeleteAdapter = this.clipDeleteAdapter;
            SupportSQLiteStatement acquire = clipDeleteAdapter.a();
            try {
                clipDeleteAdapter.e(acquire, clipEntity);
                acquire.s();
            } finally {
                clipDeleteAdapter.d(acquire);
            }
            roomDatabase.C();
        } finally {
            roomDatabase.y();
        }
    }

    @Override
    public final r_2 observeClips() {
        // datetime() yields NULL for a creationDate it cannot parse, and NULL sorts last under
        // DESC. Such clips end up after all dated ones.
        RoomSQLiteQuery query = RoomSQLiteQuery.h("SELECT * FROM clip_table ORDER BY datetime(creationDate) DESC", 0);
        // Names every table read by this query and by loadLabels, loadBooks and loadAuthors. A
        // table added to those reads belongs in this list as well.
        return this.database.e.b(new String[]{"ClipLabelsCrossRef", "label_table", "ClipBookCrossRef", "book_table", "BookAuthor", "clip_table"}, new ClipsCallable(this, query));
    }

    /**
     * The id is returned only after C() has been reached. If insertion throws, y() still runs and
     * nothing is returned.
     */
    @Override
    public final long insertClip(ClipEntity clipEntity) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.q();
        roomDatabase.r();
        try {
            long id = this.clipInsertAdapter.h(clipEntity);
            roomDatabase.C();
            return id;
        } finally {
            roomDatabase.y();
        }
    }

    @Override
    public final void insertClipLabels(ArrayList list) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.q();
        roomDatabase.r();
        try {
            this.clipLabelInsertAdapter.g(list);
            roomDatabase.C();
        } finally {
            roomDatabase.y();
        }
    }

    @Override
    public final void insertClipBook(ClipBookCrossRef clipBookCrossRef) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.q();
        roomDatabase.r();
        try {
            this.clipBookInsertAdapter.f(clipBookCrossRef);
            roomDatabase.C();
        } finally {
            roomDatabase.y();
        }
    }

    /**
     * All updates made by super.updateClips share this single r()/y() bracket, and C() is skipped
     * if any one of them throws.
     */
    @Override
    public final void updateClips(ArrayList zentenor) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.r();
        try {
            super.updateClips(zentenor);
            roomDatabase.C();
        } finally {
            roomDatabase.y();
        }
    }

    @Override
    public final void deleteAllClips() {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.q();
        ClipDeleteAllQuery clipDeleteAllQuery = this.clipDeleteAllQuery;
        // The statement is acquired before r() and released after y() in the finally block, so it
        // is handed back on every path.
        SupportSQLiteStatement acquire = clipDeleteAllQuery.a();
        roomDatabase.r();
        try {
            acquire.s();
            roomDatabase.C();
        } finally {
            roomDatabase.y();
            clipDeleteAllQuery.d(acquire);
        }
    }

    @Override
    public final void updateClipping(Clipping2 clipping) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.r();
        try {
            super.updateClipping(clipping);
            roomDatabase.C();
        } finally {
            roomDatabase.y();
        }
    }

    /**
     * Fills the author lists already present in the map. It never adds keys, so a book id that was
     * not seeded receives nothing.
     */
    public final void loadAuthors(LongSparseArray<ArrayList<BookAuthor>> authorsByBook) {
        if (authorsByBook.e()) {
            return;
        }
        // Large key sets are queried in batches of 999
        if (authorsByBook.k() > 999) {
            // The batch holds the caller's own list objects, so authors added during the recursive
            // call land in authorsByBook without any copy back. For example, 2500 keys run as
            // batches of 999, 999 and 502, each within SQLite's traditional limit of 999 bound
            // parameters.
            LongSparseArray batch = new LongSparseArray(999);
            int size = authorsByBook.k();
            int index = 0;
            int batchSize = 0;
            while (true) {
                if (index < size) {
                    batch.h(authorsByBook.f(index), (ArrayList) authorsByBook.m(index));
                    batchSize++;
                    if (batchSize == 999) {
                        loadAuthors(batch);
                        batch = new LongSparseArray(999);
                        batchSize = 0;
                    }
                    index++;
                } else {
                    // Flushes the final partial batch. When the size is an exact multiple of 999
                    // this is zero and nothing more is queried.
                    if (batchSize > 0) {
                        loadAuthors(batch);
                        return;
                    }
                    return;
                }
            }
        } else {
            StringBuilder builder = k_2.i("SELECT `bookId`,`authorId`,`name`,`personalName`,`key` FROM `BookAuthor` WHERE `bookId` IN (");
            int count = authorsByBook.k();
            za_2.i(count, builder);
            builder.append(")");
            // count sets both the argument count and the number of values bound below, so the two
            // always match.
            RoomSQLiteQuery query = RoomSQLiteQuery.h(builder.toString(), 0 + count);
            int argIndex = 1;
            for (int i = 0; i < authorsByBook.k(); i++) {
                query.D(argIndex, authorsByBook.f(i));
                argIndex++;
            }
            Cursor cursor = a_2.C(this.database, query, false);
            try {
                int bookIdIndex = pf_2.n(cursor, "bookId");
                // If the result has no bookId column, the method returns and the lists stay as
                // they were.
                if (bookIdIndex == -1) {
                    return;
                }
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(bookIdIndex)) {
                        ArrayList authors = (ArrayList) authorsByBook.d(cursor.getLong(bookIdIndex), null);
                        if (authors != null) {
                            // Columns follow the SELECT order: 0 bookId, 1 authorId, 2 name, 3
                            // personalName, 4 key.
                            long bookId = cursor.getLong(0);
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
     * Each value starts as null and becomes a BookEntity once a linked book is found. A clip
     * without a ClipBookCrossRef row keeps null.
     */
    public final void loadBooks(LongSparseArray<BookEntity> booksByClip) {
        if (booksByClip.e()) {
            return;
        }
        // Large key sets are queried in batches of 999 and the results copied back
        if (booksByClip.k() > 999) {
            // Unlike the label and author loaders, the results here are new objects stored in the
            // batch. They have to be copied back into booksByClip after each batch.
            LongSparseArray batch = new LongSparseArray(999);
            int size = booksByClip.k();
            int copyIndex = 0;
            int index = 0;
            int batchSize = 0;
            while (true) {
                if (index < size) {
                    batch.h(booksByClip.f(index), null);
                    batchSize++;
                    if (batchSize == 999) {
                        loadBooks(batch);
                        int loaded = batch.k();
                        for (int i = 0; i < loaded; i++) {
                            booksByClip.h(batch.f(i), (BookEntity) batch.m(i));
                        }
                        batch = new LongSparseArray(999);
                        batchSize = 0;
                    }
                    index++;
                } else {
                    if (batchSize > 0) {
                        loadBooks(batch);
                        int loaded = batch.k();
                        while (copyIndex < loaded) {
                            booksByClip.h(batch.f(copyIndex), (BookEntity) batch.m(copyIndex));
                            copyIndex++;
                        }
                        return;
                    }
                    return;
                }
            }
        } else {
            StringBuilder builder = k_2.i("SELECT `book_table`.`bookId` AS `bookId`,`book_table`.`title` AS `title`,`book_table`.`coverUrl` AS `coverUrl`,`book_table`.`isbn10` AS `isbn10`,`book_table`.`isbn13` AS `isbn13`,_junction.`clipId` FROM `ClipBookCrossRef` AS _junction INNER JOIN `book_table` ON (_junction.`bookId` = `book_table`.`bookId`) WHERE _junction.`clipId` IN (");
            int count = booksByClip.k();
            za_2.i(count, builder);
            builder.append(")");
            RoomSQLiteQuery query = RoomSQLiteQuery.h(builder.toString(), 0 + count);
            int argIndex = 1;
            for (int i = 0; i < booksByClip.k(); i++) {
                query.D(argIndex, booksByClip.f(i));
                argIndex++;
            }
            Cursor cursor = a_2.C(this.database, query, false);
            try {
                while (cursor.moveToNext()) {
                    // Column 5 is _junction.clipId, the sixth selected column.
                    long clipId = cursor.getLong(5);
                    // Only clips whose ids were requested get a book
                    if (booksByClip.q) {
                        booksByClip.c();
                    }
                    if (a_2.e(booksByClip.t, booksByClip.v, clipId) >= 0) {
                        booksByClip.h(clipId, new BookEntity(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4)));
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Fills the label lists already present in the map, using the same batching rule as
     * loadAuthors.
     */
    public final void loadLabels(LongSparseArray<ArrayList<TagEntity>> labelsByClip) {
        if (labelsByClip.e()) {
            return;
        }
        // Large key sets are queried in batches of 999
        if (labelsByClip.k() > 999) {
            LongSparseArray batch = new LongSparseArray(999);
            int size = labelsByClip.k();
            int index = 0;
            int batchSize = 0;
            while (true) {
                if (index < size) {
                    batch.h(labelsByClip.f(index), (ArrayList) labelsByClip.m(index));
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
            StringBuilder builder = k_2.i("SELECT `label_table`.`labelId` AS `labelId`,`label_table`.`text` AS `text`,_junction.`clipId` FROM `ClipLabelsCrossRef` AS _junction INNER JOIN `label_table` ON (_junction.`labelId` = `label_table`.`labelId`) WHERE _junction.`clipId` IN (");
            int count = labelsByClip.k();
            za_2.i(count, builder);
            builder.append(")");
            RoomSQLiteQuery query = RoomSQLiteQuery.h(builder.toString(), 0 + count);
            int argIndex = 1;
            for (int i = 0; i < labelsByClip.k(); i++) {
                query.D(argIndex, labelsByClip.f(i));
                argIndex++;
            }
            Cursor cursor = a_2.C(this.database, query, false);
            try {
                while (cursor.moveToNext()) {
                    // Column 2 is _junction.clipId. Rows for clip ids missing from the map are
                    // skipped.
                    ArrayList labels = (ArrayList) labelsByClip.d(cursor.getLong(2), null);
                    if (labels != null) {
                        int labelId = cursor.getInt(0);
                        labels.add(new TagEntity(cursor.isNull(1) ? null : cursor.getString(1), labelId));
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    public static final class ClipBookDeleteAdapter extends EntityDeletionOrUpdateAdapter<ClipBookCrossRef> {
        public ClipBookDeleteAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String c() {
            return "DELETE FROM `ClipBookCrossRef` WHERE `clipId` = ?";
        }

        public final void e(SupportSQLiteStatement sqlStatement, Object obj) {
            sqlStatement.D(1, ((ClipBookCrossRef) obj).clipId);
        }
    }

    public static final class ClipBookInsertAdapter extends EntityInsertionAdapter {
        public ClipBookInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String c() {
            return "INSERT OR REPLACE INTO `ClipBookCrossRef` (`clipId`,`bookId`) VALUES (?,?)";
        }

        @Override
        public final void e(SupportSQLiteStatement sqlStatement, Object obj) {
            ClipBookCrossRef clipBookCrossRef = (ClipBookCrossRef) obj;
            sqlStatement.D(1, clipBookCrossRef.clipId);
            sqlStatement.D(2, clipBookCrossRef.bookId);
        }
    }

    public static final class ClipDeleteAdapter extends EntityDeletionOrUpdateAdapter<ClipEntity> {
        public ClipDeleteAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String c() {
            return "DELETE FROM `clip_table` WHERE `clipId` = ?";
        }

        public final void e(SupportSQLiteStatement sqlStatement, Object obj) {
            sqlStatement.D(1, ((ClipEntity) obj).clipId);
        }
    }

    public static final class ClipDeleteAllQuery extends SharedSQLiteStatement {
        public ClipDeleteAllQuery(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String c() {
            return "DELETE FROM clip_table";
        }
    }

    public static final class ClipInsertAdapter extends EntityInsertionAdapter {
        public ClipInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String c() {
            // A clipId of 0 is bound as NULL rather than 0. With OR REPLACE, an existing clip that
            // has the same id is replaced instead of raising a conflict.
            return "INSERT OR REPLACE INTO `clip_table` (`clipId`,`text`,`creationDate`,`bookId`) VALUES (nullif(?, 0),?,?,?)";
        }

        @Override
        public final void e(SupportSQLiteStatement sqlStatement, Object obj) {
            ClipEntity clipEntity = (ClipEntity) obj;
            sqlStatement.D(1, clipEntity.clipId);
            String text = clipEntity.text;
            if (text == null) {
                sqlStatement.Z(2);
            } else {
                sqlStatement.L(text, 2);
            }
            DateTimeFormatter dateTimeFormatter = Constants.DATE_TIME_FORMATTER;
            j_2 creationDate = clipEntity.creationDate;
            String formattedDate = null;
            if (creationDate != null) {
                DateTimeFormatter formatter = Constants.DATE_TIME_FORMATTER;
                // The text written here is parsed back by ClipsCallable with the same formatter.
                // It also has to remain readable by SQLite's datetime(), or the ordering in
                // observeClips falls apart.
                formattedDate = formatter.a(creationDate);
            }
            if (formattedDate == null) {
                sqlStatement.Z(3);
            } else {
                sqlStatement.L(formattedDate, 3);
            }
            Long bookId = clipEntity.bookId;
            if (bookId == null) {
                sqlStatement.Z(4);
            } else {
                sqlStatement.D(4, bookId);
            }
        }
    }

    public static final class ClipLabelDeleteAdapter extends EntityDeletionOrUpdateAdapter<ClipLabelsCrossRef> {
        public ClipLabelDeleteAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String c() {
            return "DELETE FROM `ClipLabelsCrossRef` WHERE `clipId` = ? AND `labelId` = ?";
        }

        public final void e(SupportSQLiteStatement sqlStatement, Object obj) {
            ClipLabelsCrossRef clipLabelsCrossRef = (ClipLabelsCrossRef) obj;
            sqlStatement.D(1, clipLabelsCrossRef.clipId);
            sqlStatement.D(2, clipLabelsCrossRef.tagId);
        }
    }

    public static final class ClipLabelInsertAdapter extends EntityInsertionAdapter {
        public ClipLabelInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String c() {
            // OR IGNORE makes re-adding an existing clip/label pair a no-op instead of an error.
            return "INSERT OR IGNORE INTO `ClipLabelsCrossRef` (`clipId`,`labelId`) VALUES (?,?)";
        }

        @Override
        public final void e(SupportSQLiteStatement sqlStatement, Object obj) {
            ClipLabelsCrossRef clipLabelsCrossRef = (ClipLabelsCrossRef) obj;
            sqlStatement.D(1, clipLabelsCrossRef.clipId);
            sqlStatement.D(2, clipLabelsCrossRef.tagId);
        }
    }

    public static final class ClipUpdateAdapter extends EntityDeletionOrUpdateAdapter<ClipEntity> {
        public ClipUpdateAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String c() {
            return "UPDATE OR ABORT `clip_table` SET `clipId` = ?,`text` = ?,`creationDate` = ?,`bookId` = ? WHERE `clipId` = ?";
        }
    }
}
