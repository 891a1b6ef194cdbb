/*
 * Builds the list of ClipWithTags that the LiveData from observeClips delivers. It reads the clip
 * rows once to collect clip and book ids, has ClipDao_Impl's loaders fill labels, books and
 * authors for those ids, then walks the rows again to assemble each result. All of this runs
 * inside one transaction on the DAO's database, so the clip rows and the three follow-up queries
 * are read together.
 */
package app.persistency.dao;

import android.database.Cursor;

import database.entity.BookEntity;
import database.entity.ClipEntity;
import database.entity.ClipWithTags;
import androidx.room.util.CursorUtil;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import org.threeten.bp.LocalDateTime;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import org.threeten.bp.format.DateTimeFormatter;
import androidx.collection.LongSparseArray;

import androidx.room.util.DBUtil;
import app.storage.Constants;

public final class ClipsCallable implements Callable {
    public final ClipDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ClipsCallable(ClipDao_Impl clipDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = clipDao;
        this.query = roomSQLiteQuery;
    }

    /**
     * The same query serves every call(), so its release() is left to finalization rather than run after
     * each call.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override
    public final Object call() {
        ClipDao_Impl dao = this.dao;
        RoomDatabase roomDatabase = dao.database;
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(roomDatabase, this.query, true, null);
            try {
                int clipIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clipId");
                int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
                int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
                // Ids are gathered first so each loader runs one IN query for all clips instead of
                // one query per clip. Labels and authors start as empty lists, and each book
                // starts as null.
                LongSparseArray labelsByClip = new LongSparseArray();
                LongSparseArray booksByClip = new LongSparseArray();
                LongSparseArray authorsByBook = new LongSparseArray();
                while (cursor.moveToNext()) {
                    long clipId = cursor.getLong(clipIdIndex);
                    // The get-then-put keeps an existing list, so a repeated clipId does not
                    // replace one already collected.
                    if (((ArrayList) labelsByClip.get(clipId, null)) == null) {
                        labelsByClip.put(clipId, new ArrayList());
                    }
                    booksByClip.put(cursor.getLong(clipIdIndex), null);
                    // Only clips with a non-null bookId add an author key. Two clips sharing book
                    // 9 produce the single key 9, and both later read the same author list.
                    if (!cursor.isNull(bookIdIndex)) {
                        long bookId = cursor.getLong(bookIdIndex);
                        if (((ArrayList) authorsByBook.get(bookId, null)) == null) {
                            authorsByBook.put(bookId, new ArrayList());
                        }
                    }
                }
                // Rewinds to before the first row so the second moveToNext() loop starts again at
                // row 0.
                cursor.moveToPosition(-1);
                dao.loadLabels(labelsByClip);
                dao.loadBooks(booksByClip);
                dao.loadAuthors(authorsByBook);
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(clipIdIndex);
                    String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                    String creationDateText = cursor.isNull(creationDateIndex) ? null : cursor.getString(creationDateIndex);
                    DateTimeFormatter dateTimeFormatter = Constants.DATE_TIME_FORMATTER;
                    LocalDateTime creationDate;
                    if (creationDateText != null) {
                        creationDate = LocalDateTime.parse(creationDateText, Constants.DATE_TIME_FORMATTER);
                    } else {
                        creationDate = null;
                    }
                    ClipEntity clipEntity = new ClipEntity(id, text, creationDate, cursor.isNull(bookIdIndex) ? null : Long.valueOf(cursor.getLong(bookIdIndex)));
                    ArrayList labels = (ArrayList) labelsByClip.get(cursor.getLong(clipIdIndex), null);
                    // A clip missing from the map still gets an empty label list, never null.
                    if (labels == null) {
                        labels = new ArrayList();
                    }
                    // The book comes from the ClipBookCrossRef link found by loadBooks, while the
                    // authors come from the clip row's own bookId column. A clip with no link gets
                    // a null book, and one with a NULL bookId gets an empty author list.
                    BookEntity bookEntity = (BookEntity) booksByClip.get(cursor.getLong(clipIdIndex), null);
                    ArrayList authors = cursor.isNull(bookIdIndex) ? null : (ArrayList) authorsByBook.get(cursor.getLong(bookIdIndex), null);
                    if (authors == null) {
                        authors = new ArrayList();
                    }
                    arrayList.add(new ClipWithTags(clipEntity, labels, bookEntity, authors));
                }
                // Reached only after every row has been built. If anything throws, the cursor is
                // closed, setTransactionSuccessful() is skipped, and endTransaction() still runs.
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
