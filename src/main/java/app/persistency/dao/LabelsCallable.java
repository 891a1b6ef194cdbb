package app.persistency.dao;

import android.database.Cursor;

import database.entity.TagEntity;
import g7.pf_2;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import m2.RoomDatabase;
import m2.RoomSQLiteQuery;
import s9.a_2;

/**
 * Reads every label row in query order into TagEntity objects.
 */
public final class LabelsCallable implements Callable {
    public final LabelDao dao;
    public final RoomSQLiteQuery query;

    public LabelsCallable(LabelDao labelDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = labelDao;
        this.query = roomSQLiteQuery;
    }

    /**
     * The query is reused by every call(), so its i() is left to finalization.
     */
    @Override
    public final void finalize() {
        this.query.i();
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.r();
        try {
            Cursor cursor = a_2.C(roomDatabase, this.query, false);
            try {
                int labelIdIndex = pf_2.o(cursor, "labelId");
                int textIndex = pf_2.o(cursor, "text");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    int labelId = cursor.getInt(labelIdIndex);
                    arrayList.add(new TagEntity(cursor.isNull(textIndex) ? null : cursor.getString(textIndex), labelId));
                }
                // C() is reached only after all rows have been read. If reading throws, the cursor
                // is still closed and y() still runs.
                roomDatabase.C();
                cursor.close();
                return arrayList;
            } catch (Throwable throwable) {
                cursor.close();
                throw throwable;
            }
        } finally {
            roomDatabase.y();
        }
    }
}
