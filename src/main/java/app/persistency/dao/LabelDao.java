package app.persistency.dao;

import database.entity.TagEntity;
import java.util.ArrayList;
import m2.EntityInsertionAdapter;
import m2.RoomDatabase;
import m2.RoomSQLiteQuery;
import m2.SharedSQLiteStatement;
import m2.r_2;
import q2.SupportSQLiteStatement;

/**
 * Writes follow the same r()/C()/y() pattern as ClipDao2, with y() always in finally.
 */
public final class LabelDao implements BaseLabelDao {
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
        roomDatabase.q();
        roomDatabase.r();
        try {
            this.labelInsertAdapter.g(arrayList);
            roomDatabase.C();
        } finally {
            roomDatabase.y();
        }
    }

    @Override
    public final void deleteAllLabels() {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.q();
        LabelDeleteAllQuery labelDeleteAllQuery = this.labelDeleteAllQuery;
        SupportSQLiteStatement acquire = labelDeleteAllQuery.a();
        roomDatabase.r();
        try {
            acquire.s();
            roomDatabase.C();
        } finally {
            roomDatabase.y();
            labelDeleteAllQuery.d(acquire);
        }
    }

    /**
     * The id is bound before r(), and the statement is released after y() on every path.
     */
    @Override
    public final void deleteLabelById(long labelId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.q();
        LabelDeleteByIdQuery labelDeleteByIdQuery = this.labelDeleteByIdQuery;
        SupportSQLiteStatement acquire = labelDeleteByIdQuery.a();
        acquire.D(1, labelId);
        roomDatabase.r();
        try {
            acquire.s();
            roomDatabase.C();
        } finally {
            roomDatabase.y();
            labelDeleteByIdQuery.d(acquire);
        }
    }

    @Override
    public final r_2 observeLabels() {
        // SQLite's LOWER folds only ASCII letters, so the order ignores case just for those.
        // Labels with NULL text sort first.
        RoomSQLiteQuery query = RoomSQLiteQuery.h("SELECT * FROM label_table ORDER BY LOWER(text) ASC", 0);
        // Only label_table is read here, so it is the only table listed.
        return this.database.e.b(new String[]{"label_table"}, new LabelsCallable(this, query));
    }

    @Override
    public final long insertLabel(TagEntity tagEntity) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.q();
        roomDatabase.r();
        try {
            long id = this.labelInsertAdapter.h(tagEntity);
            roomDatabase.C();
            return id;
        } finally {
            roomDatabase.y();
        }
    }

    public static final class LabelDeleteAllQuery extends SharedSQLiteStatement {
        public LabelDeleteAllQuery(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String c() {
            return "DELETE FROM label_table";
        }
    }

    public static final class LabelDeleteByIdQuery extends SharedSQLiteStatement {
        public LabelDeleteByIdQuery(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String c() {
            return "DELETE FROM label_table WHERE labelId = ?";
        }
    }

    public static final class LabelInsertAdapter extends EntityInsertionAdapter {
        public LabelInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String c() {
            // A labelId of 0 is bound as NULL. With OR IGNORE, an insert that conflicts with an
            // existing row leaves that row unchanged and raises no error.
            return "INSERT OR IGNORE INTO `label_table` (`labelId`,`text`) VALUES (nullif(?, 0),?)";
        }

        @Override
        public final void e(SupportSQLiteStatement sqlStatement, Object obj) {
            TagEntity tagEntity = (TagEntity) obj;
            sqlStatement.D(1, tagEntity.tagId);
            String text = tagEntity.text;
            if (text == null) {
                sqlStatement.Z(2);
            } else {
                sqlStatement.L(text, 2);
            }
        }
    }
}
