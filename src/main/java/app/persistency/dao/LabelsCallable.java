/*
 * Computes the value of the LiveData from observeLabels. It runs the label query inside a
 * transaction on the DAO's database and turns each row into a TagEntity, keeping the order the
 * query returns.
 */
package app.persistency.dao;

import android.database.Cursor;

import database.entity.TagEntity;
import androidx.room.util.CursorUtil;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class LabelsCallable implements Callable {
    public final LabelDao dao;
    public final RoomSQLiteQuery query;

    public LabelsCallable(LabelDao labelDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = labelDao;
        this.query = roomSQLiteQuery;
    }

    /**
     * The query is reused by every call(), so its release() is left to finalization.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(roomDatabase, this.query, false, null);
            try {
                int labelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "labelId");
                int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                // Sized to the row count, so appending every row never grows the list.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    int labelId = cursor.getInt(labelIdIndex);
                    // labelId is read with getInt, and a NULL text is kept as null in the
                    // TagEntity.
                    arrayList.add(new TagEntity(labelId, cursor.isNull(textIndex) ? null : cursor.getString(textIndex)));
                }
                // setTransactionSuccessful() is reached only after all rows have been read. If reading throws, the cursor
                // is still closed and endTransaction() still runs.
                roomDatabase.setTransactionSuccessful();
                cursor.close();
                return arrayList;
            } catch (Throwable throwable) {
                cursor.close();
                throw throwable;
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
