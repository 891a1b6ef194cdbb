/*
 * Reads and writes author_table through Room. insertAuthors() and deleteAll() each run one adapter
 * statement inside their own transaction, pairing beginTransaction() with endTransaction() in a
 * finally so a throw rolls the work back. findByKey() maps at most one row straight from a cursor,
 * and getAuthors() hands a pooled query to AuthorQueryCallable inside a LiveData that re-runs it
 * when author_table changes.
 */
package app.persistency.dao;

import android.database.Cursor;
import androidx.room.util.DBUtil;

import database.entity.AuthorEntity;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.lifecycle.LiveData;

public final class AuthorDao_Impl implements AuthorDao {
    public final RoomDatabase database;
    public final AuthorInsertAdapter authorInsertAdapter;
    public final AuthorDeleteAllAdapter deleteAllAuthorsAdapter;

    public AuthorDao_Impl(RoomDatabase database) {
        this.database = database;
        this.authorInsertAdapter = new AuthorInsertAdapter(database);
        new AuthorDeleteByIdAdapter(database);
        this.deleteAllAuthorsAdapter = new AuthorDeleteAllAdapter(database);
    }

    @Override
    public final java.util.List<Long> insertAuthors(ArrayList authors) {
        final RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        _db.beginTransaction();
        final java.util.List<Long> _result;
        try {
            // Returns one row ID per element, in list order, and -1 for a row that OR IGNORE
            // skips. A throw on any element leaves setTransactionSuccessful() uncalled, so
            // endTransaction() rolls back the whole batch.
            _result = authorInsertAdapter.insertAndReturnIdsList(authors);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
        return _result;
    }

    @Override
    public final void deleteAll() {
        final RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        final SharedSQLiteStatement _adapter = deleteAllAuthorsAdapter;
        // acquire() hands out the adapter's shared compiled statement, and release() in the
        // finally returns it even if the delete throws.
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
    public final AuthorEntity findByKey(String key) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM author_table WHERE `key` = ?", 1);
        // A null key binds SQL NULL, and `key` = NULL is never true in SQL, so no row matches and
        // the method returns null.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        final RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            // Column positions are looked up by name, so the mapping does not depend on the
            // table's column order, and a missing column throws.
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPersonalName = CursorUtil.getColumnIndexOrThrow(_cursor, "personalName");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final AuthorEntity _result;
            // Only the first matching row is mapped. If several rows share the key the rest are
            // ignored, and with no row the result is null.
            if (_cursor.moveToFirst()) {
                final long _tmpAuthorId;
                _tmpAuthorId = _cursor.getLong(_cursorIndexOfAuthorId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPersonalName;
                if (_cursor.isNull(_cursorIndexOfPersonalName)) {
                    _tmpPersonalName = null;
                } else {
                    _tmpPersonalName = _cursor.getString(_cursorIndexOfPersonalName);
                }
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _result = new AuthorEntity(_tmpAuthorId, _tmpName, _tmpPersonalName, _tmpKey);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final LiveData getAuthors() {
        // The query object is acquired once here and handed to the callable, which reuses it on
        // every re-run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM author_table", 0);
        // The LiveData watches only author_table, so any change there re-runs
        // AuthorQueryCallable.call() and delivers a fresh list to observers.
        return database.getInvalidationTracker().createLiveData(new String[]{"author_table"}, new AuthorQueryCallable(this, _statement));
    }
}
