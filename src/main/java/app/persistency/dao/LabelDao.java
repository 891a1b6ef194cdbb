/*
 * Data access for label_table. insertLabel and insertLabels add labels, deleteLabelById and
 * deleteAllLabels remove them, and observeLabels returns LiveData whose value LabelsCallable
 * computes. Each write runs in its own transaction on the stored RoomDatabase, using either the
 * insertion adapter or one of the two shared delete statements. Those statements are acquired
 * before use and released afterwards.
 */
package app.persistency.dao;

import database.entity.TagEntity;
import java.util.ArrayList;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes follow the same beginTransaction()/setTransactionSuccessful()/endTransaction() pattern as ClipDao_Impl, with endTransaction() always in finally.
 */
public final class LabelDao implements BaseLabelDao {
    /**
     * Public so LabelsCallable can open its transaction and run its query on the same database.
     */
    public final RoomDatabase database;

    public final LabelInsertAdapter labelInsertAdapter;

    public final LabelDeleteByIdQuery labelDeleteByIdQuery;

    public final LabelDeleteAllQuery labelDeleteAllQuery;

    public LabelDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.labelInsertAdapter = new LabelInsertAdapter(roomDatabase);
        this.labelDeleteByIdQuery = new LabelDeleteByIdQuery(roomDatabase);
        this.labelDeleteAllQuery = new LabelDeleteAllQuery(roomDatabase);
    }

    @Override
    public final void insertLabels(ArrayList arrayList) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // The whole list goes in under one transaction. With OR IGNORE, a label that conflicts
            // with an existing row is skipped and the rest still commit.
            this.labelInsertAdapter.insert(arrayList);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void deleteAllLabels() {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        LabelDeleteAllQuery labelDeleteAllQuery = this.labelDeleteAllQuery;
        // Acquired before beginTransaction() and released in the finally block after
        // endTransaction(), so the statement is handed back even if the delete throws.
        SupportSQLiteStatement acquire = labelDeleteAllQuery.acquire();
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            labelDeleteAllQuery.release(acquire);
        }
    }

    /**
     * The id is bound before beginTransaction(), and the statement is released after endTransaction() on every path.
     */
    @Override
    public final void deleteLabelById(long labelId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        LabelDeleteByIdQuery labelDeleteByIdQuery = this.labelDeleteByIdQuery;
        SupportSQLiteStatement acquire = labelDeleteByIdQuery.acquire();
        acquire.bindLong(1, labelId);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            labelDeleteByIdQuery.release(acquire);
        }
    }

    @Override
    public final LiveData observeLabels() {
        // Sorts case-insensitively by lowered text, so apple, Banana and cherry come out in that
        // order. Rows with NULL text sort first, since SQLite orders NULL below any value. Only
        // label_table is watched, so only label changes rerun LabelsCallable.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM label_table ORDER BY LOWER(text) ASC", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"label_table"}, new LabelsCallable(this, query));
    }

    @Override
    public final long insertLabel(TagEntity tagEntity) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // A tagId of 0 becomes NULL through nullif, so the label gets an id chosen by SQLite,
            // and that id is returned here.
            long id = this.labelInsertAdapter.insertAndReturnId(tagEntity);
            roomDatabase.setTransactionSuccessful();
            return id;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public static final class LabelDeleteAllQuery extends SharedSQLiteStatement {
        public LabelDeleteAllQuery(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM label_table";
        }
    }

    public static final class LabelDeleteByIdQuery extends SharedSQLiteStatement {
        public LabelDeleteByIdQuery(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            // The single ? is bound by deleteLabelById with the id to remove.
            return "DELETE FROM label_table WHERE labelId = ?";
        }
    }

    public static final class LabelInsertAdapter extends EntityInsertionAdapter {
        public LabelInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "INSERT OR IGNORE INTO `label_table` (`labelId`,`text`) VALUES (nullif(?, 0),?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
            TagEntity tagEntity = (TagEntity) obj;
            // tagId fills the labelId column, and a null text is stored as NULL.
            sqlStatement.bindLong(1, tagEntity.tagId);
            String text = tagEntity.text;
            if (text == null) {
                sqlStatement.bindNull(2);
            } else {
                sqlStatement.bindString(2, text);
            }
        }
    }
}
