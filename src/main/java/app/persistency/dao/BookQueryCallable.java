/*
 * Produces the book list for the LiveData from BookDao_Impl.getBooks(). Each call() reads all rows
 * of the held SELECT and collects their bookIds. It then has the DAO's loadAuthors() fill one
 * author list per id and maps every row into a BookWithAuthors, in cursor order. The result is an
 * ArrayList that is empty, not null, when book_table has no rows.
 */
package app.persistency.dao;

import android.database.Cursor;
import androidx.room.util.DBUtil;

import database.entity.AuthorEntity;
import database.entity.BookEntity;
import database.entity.BookWithAuthors;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.collection.LongSparseArray;

public final class BookQueryCallable implements Callable {
    public final RoomSQLiteQuery statement;
    /**
     * Supplies both the database and loadAuthors(), so author rows are read through the same
     * connection and transaction.
     */
    public final BookDao_Impl bookDao;

    public BookQueryCallable(BookDao_Impl bookDao, RoomSQLiteQuery statement) {
        this.bookDao = bookDao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        final BookDao_Impl _dao = this.bookDao;
        final RoomDatabase _db = _dao.database;
        // The whole read, including the queries made by loadAuthors, runs between beginTransaction() and endTransaction(). setTransactionSuccessful()
        // comes only after every row is mapped.
        _db.beginTransaction();
        try {
            // Passing true lets DBUtil copy the result into memory, which suits a cursor walked
            // twice: once for ids, once for mapping.
            final Cursor _cursor = DBUtil.query(_db, this.statement, true, null);
            try {
                // Column positions are resolved by name once, and a missing column throws before
                // any row is read.
                final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
                final int _cursorIndexOfIsbn10 = CursorUtil.getColumnIndexOrThrow(_cursor, "isbn10");
                final int _cursorIndexOfIsbn13 = CursorUtil.getColumnIndexOrThrow(_cursor, "isbn13");
                // Keyed by bookId, so a repeated id reuses its first list and such rows would
                // share one author list.
                final LongSparseArray<ArrayList<AuthorEntity>> _collectionAuthors = new LongSparseArray<ArrayList<AuthorEntity>>();
                // For example, rows with bookIds 4 and 9 give the map {4: [], 9: []}, and
                // loadAuthors() then fills both lists with one batched query.
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
                    ArrayList<AuthorEntity> _tmpAuthorsCollection = _collectionAuthors.get(_tmpKey, null);
                    if (_tmpAuthorsCollection == null) {
                        _tmpAuthorsCollection = new ArrayList<AuthorEntity>();
                        _collectionAuthors.put(_tmpKey, _tmpAuthorsCollection);
                    }
                }
                // Rewinds so the second loop's moveToNext() starts again at the first row.
                _cursor.moveToPosition(-1);
                // With no book rows the map is empty, and loadAuthors() returns without querying.
                _dao.loadAuthors(_collectionAuthors);
                // getCount() presizes the list, and one BookWithAuthors is added per row.
                final ArrayList<BookWithAuthors> _result = new ArrayList<BookWithAuthors>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final BookWithAuthors _item;
                    final BookEntity _tmpEntity;
                    final long _tmpBookId;
                    _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpCoverUrl;
                    if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
                        _tmpCoverUrl = null;
                    } else {
                        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
                    }
                    final String _tmpIsbn10;
                    if (_cursor.isNull(_cursorIndexOfIsbn10)) {
                        _tmpIsbn10 = null;
                    } else {
                        _tmpIsbn10 = _cursor.getString(_cursorIndexOfIsbn10);
                    }
                    final String _tmpIsbn13;
                    if (_cursor.isNull(_cursorIndexOfIsbn13)) {
                        _tmpIsbn13 = null;
                    } else {
                        _tmpIsbn13 = _cursor.getString(_cursorIndexOfIsbn13);
                    }
                    _tmpEntity = new BookEntity(_tmpBookId,_tmpTitle,_tmpCoverUrl,_tmpIsbn10,_tmpIsbn13);
                    // Looks the list up again by this row's bookId. The BookWithAuthors keeps that
                    // same ArrayList, and a book with no links gets the empty list made in the
                    // first pass.
                    final ArrayList<AuthorEntity> _tmpAuthorsCollection_1 = _collectionAuthors.get(_cursor.getLong(_cursorIndexOfBookId), null);
                    final ArrayList<AuthorEntity> _tmpAuthors;
                    if (_tmpAuthorsCollection_1 != null) {
                        _tmpAuthors = _tmpAuthorsCollection_1;
                    } else {
                        _tmpAuthors = new ArrayList<AuthorEntity>();
                    }
                    _item = new BookWithAuthors(_tmpEntity,_tmpAuthors);
                    _result.add(_item);
                }
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
            }
        } finally {
            _db.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        // As in AuthorQueryCallable, the statement outlives each call() and goes to release() only when
        // this callable is collected.
        this.statement.release();
    }
}
