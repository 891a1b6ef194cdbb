/*
 * Stores books and their author links, and reads books back together with their authors from one
 * Room database. Each write wraps one adapter call or one superclass method in its own
 * transaction, so a throw rolls it back. Reads that return BookWithAuthors work in two steps: they
 * scan the book rows to collect their bookIds into a LongSparseArray of empty lists, then
 * loadAuthors() fills those lists through the BookAuthorsCrossRef junction before the books are
 * mapped.
 */
package app.persistency.dao;

import android.database.Cursor;
import androidx.room.util.DBUtil;

import database.entity.AuthorEntity;
import database.entity.BookEntity;
import database.entity.BookWithAuthors;

import androidx.room.util.CursorUtil;

import androidx.room.util.StringUtil;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.collection.LongSparseArray;

import me.solrodor.kippi.businesslogic.model.Book;
import me.solrodor.kippi.persistency.ZentenorDatabase;

public final class BookDao_Impl extends BookDao {
    public final ZentenorDatabase database;
    public final BookInsertAdapter bookInsertAdapter;
    public final CrossRefInsertAdapter crossRefInsertAdapter;
    public final BookDeleteByIdAdapter deleteBookByIdAdapter;
    public final BookDeleteAllAdapter deleteAllBooksAdapter;

    public BookDao_Impl(ZentenorDatabase database) {
        super(database);
        this.database = database;
        this.bookInsertAdapter = new BookInsertAdapter(database);
        this.crossRefInsertAdapter = new CrossRefInsertAdapter(database);
        this.deleteBookByIdAdapter = new BookDeleteByIdAdapter(database);
        this.deleteAllBooksAdapter = new BookDeleteAllAdapter(database);
    }

    @Override
    public final void deleteBookById(long id) {
        // The statement is taken before beginTransaction() and returned with release() in the finally after endTransaction(), so it
        // is handed back even if executeUpdateDelete() throws.
        final RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        final SharedSQLiteStatement _adapter = deleteBookByIdAdapter;
        final SupportSQLiteStatement _stmt = _adapter.acquire();
        // Parameter 1 is the bookId in BookDeleteByIdAdapter's WHERE clause. Deleting an id that
        // has no row changes nothing.
        _stmt.bindLong(1, id);
        _db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
            _adapter.release(_stmt);
        }
    }

    @Override
    public final BookWithAuthors findBookByIsbn(String isbn10, String isbn13) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM book_table WHERE isbn10 = ? OR isbn13 = ?", 2);
        // A null argument binds SQL NULL, and a comparison with NULL is never true, so that side
        // of the OR matches nothing. With both arguments null, no row matches and the method
        // returns null.
        if (isbn10 == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, isbn10);
        }
        if (isbn13 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, isbn13);
        }
        final RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        // The book query and the author queries in loadAuthors() run in one transaction, so both
        // read the same database state.
        _db.beginTransaction();
        try {
            // Passing true allows DBUtil to copy the result into memory, which matters here
            // because the cursor is traversed more than once.
            final Cursor _cursor = DBUtil.query(_db, _statement, true, null);
            try {
                final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
                final int _cursorIndexOfIsbn10 = CursorUtil.getColumnIndexOrThrow(_cursor, "isbn10");
                final int _cursorIndexOfIsbn13 = CursorUtil.getColumnIndexOrThrow(_cursor, "isbn13");
                // Keyed by bookId, and each value starts empty and is filled in place by
                // loadAuthors().
                final LongSparseArray<ArrayList<AuthorEntity>> _collectionAuthors = new LongSparseArray<ArrayList<AuthorEntity>>();
                // The first pass gathers every matching bookId, though only the first row becomes
                // the result. For example, isbn10 matching book 3 and isbn13 matching book 7 gives
                // keys {3, 7}, and authors are loaded for both.
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
                    if (_collectionAuthors.get(_tmpKey, null) == null) {
                        _collectionAuthors.put(_tmpKey, new ArrayList<AuthorEntity>());
                    }
                }
                // Rewinds to before the first row so the cursor can be read again after
                // loadAuthors().
                _cursor.moveToPosition(-1);
                loadAuthors(_collectionAuthors);
                final BookWithAuthors _result;
                // Only the first row is mapped. With several matches the rest are dropped, and
                // with none the result is null.
                if (_cursor.moveToFirst()) {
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
                    final BookEntity _tmpEntity = new BookEntity(_tmpBookId, _tmpTitle, _tmpCoverUrl, _tmpIsbn10, _tmpIsbn13);
                    // The list comes straight from the map, so the BookWithAuthors holds the same
                    // ArrayList that loadAuthors() filled. A book with no links gets the empty
                    // list created in the first pass.
                    final ArrayList<AuthorEntity> _tmpAuthorsCollection = _collectionAuthors.get(_cursor.getLong(_cursorIndexOfBookId), null);
                    final ArrayList<AuthorEntity> _tmpAuthors;
                    if (_tmpAuthorsCollection != null) {
                        _tmpAuthors = _tmpAuthorsCollection;
                    } else {
                        _tmpAuthors = new ArrayList<AuthorEntity>();
                    }
                    _result = new BookWithAuthors(_tmpEntity, _tmpAuthors);
                } else {
                    _result = null;
                }
                // Reached only after the row is fully mapped. A throw while mapping skips setTransactionSuccessful() and
                // goes straight to endTransaction().
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            _db.endTransaction();
        }
    }

    @Override
    public final LiveData getBooks() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM book_table", 0);
        // All three tables are watched because the result depends on the links and the authors as
        // well as on book_table, so a change to any of them re-runs BookQueryCallable.call() with
        // the held query.
        return database.getInvalidationTracker().createLiveData(new String[]{"BookAuthorsCrossRef", "author_table", "book_table"}, new BookQueryCallable(this, _statement));
    }

    @Override
    public final long insertBook(BookEntity entity) {
        final RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        _db.beginTransaction();
        final long _result;
        try {
            // Returns the new row ID, or -1 when OR IGNORE skips the row. A bookId of 0 reaches
            // SQLite as NULL through the insert's nullif.
            _result = bookInsertAdapter.insertAndReturnId(entity);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
        return _result;
    }

    @Override
    public final void insertAuthorLinks(ArrayList links) {
        final RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        _db.beginTransaction();
        try {
            // Each link is bound and executed in turn. A link that conflicts with a constraint is
            // skipped by OR IGNORE, while any other failure rolls back every link in this call.
            crossRefInsertAdapter.insert(links);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }

    @Override
    public final void insertAllBooks(ArrayList list) {
        final RoomDatabase _db = database;
        _db.beginTransaction();
        try {
            // The superclass body runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only if it returns
            // normally.
            super.insertAllBooks(list);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }

    @Override
    public final void deleteAllBooks() {
        final RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        final SharedSQLiteStatement _adapter = deleteAllBooksAdapter;
        final SupportSQLiteStatement _stmt = _adapter.acquire();
        _db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
            _adapter.release(_stmt);
        }
    }

    @Override
    public final long insertBookModel(Book book) {
        final RoomDatabase _db = database;
        _db.beginTransaction();
        final long _result;
        try {
            // Same pairing as insertAllBooks: a throw inside the superclass skips setTransactionSuccessful(), and endTransaction()
            // still runs.
            _result = super.insertBookModel(book);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
        return _result;
    }

    /**
     * Adds to each list in _map, in place, the authors linked to that bookId through
     * BookAuthorsCrossRef. findBookByIsbn() and BookQueryCallable call it inside their open
     * transactions.
     */
    public final void loadAuthors(LongSparseArray<ArrayList<AuthorEntity>> _map) {
        // An empty map would produce an empty IN list, so the method returns before building any
        // query.
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are queried in batches of at most 999 keys.
        if (_map.size() > 999) {
            // For example, 2500 keys are copied into inner maps of 999, 999 and 502, and each map
            // goes to a recursive call that takes the single-query path below. The inner maps hold
            // the same ArrayList objects as _map, so authors added there land in the caller's
            // lists.
            LongSparseArray<ArrayList<AuthorEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<AuthorEntity>>(999);
            final int _mapSize = _map.size();
            int _tmpIndex = 0;
            int _limit = 0;
            while (_tmpIndex < _mapSize) {
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                _tmpIndex++;
                // 999 keeps each IN list within SQLite's long-standing default cap of 999 bound
                // parameters.
                if (++_limit == 999) {
                    loadAuthors(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<AuthorEntity>>(999);
                    _limit = 0;
                }
            }
            // Sends the last partial batch. When the size is an exact multiple of 999, _limit is 0
            // here and no empty batch is sent.
            if (_limit > 0) {
                loadAuthors(_tmpInnerMap);
            }
            return;
        }
        // Selects each linked author's four columns at positions 0 to 3 and the junction's bookId
        // at position 4, which tells which list a row belongs to.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `author_table`.`authorId` AS `authorId`,`author_table`.`name` AS `name`,`author_table`.`personalName` AS `personalName`,`author_table`.`key` AS `key`,_junction.`bookId` FROM `BookAuthorsCrossRef` AS _junction INNER JOIN `author_table` ON (_junction.`authorId` = `author_table`.`authorId`) WHERE _junction.`bookId` IN (");
        final int _inputSize = _map.size();
        // appendPlaceholders writes one ? per key, comma separated, so with 3 keys the SQL ends in
        // IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize + 0);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _stmt.bindLong(_argIndex, _map.keyAt(i));
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(4);
                String _tmpAuthorKey = null;
                final ArrayList<AuthorEntity> _tmpRelation = _map.get(_tmpKey, null);
                if (_tmpRelation != null) {
                    final long _tmpAuthorId = _cursor.getLong(0);
                    final String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                    final String _tmpPersonalName = _cursor.isNull(2) ? null : _cursor.getString(2);
                    if (!_cursor.isNull(3)) {
                        _tmpAuthorKey = _cursor.getString(3);
                    }
                    // An author linked to several requested books is added to each book's list as
                    // a separate AuthorEntity.
                    _tmpRelation.add(new AuthorEntity(_tmpAuthorId, _tmpName, _tmpPersonalName, _tmpAuthorKey));
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
