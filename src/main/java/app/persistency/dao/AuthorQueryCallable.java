/*
 * Runs the all-authors query for the LiveData built in AuthorDao_Impl.getAuthors(). Each call()
 * maps every row of the held statement into an AuthorEntity, in cursor order, inside one
 * transaction.
 */
package app.persistency.dao;

import android.database.Cursor;
import androidx.room.util.DBUtil;

import database.entity.AuthorEntity;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class AuthorQueryCallable implements Callable {
    public final RoomSQLiteQuery statement;
    /**
     * Used only to reach the DAO's database field.
     */
    public final AuthorDao_Impl authorDao;

    public AuthorQueryCallable(AuthorDao_Impl authorDao, RoomSQLiteQuery statement) {
        this.authorDao = authorDao;
        this.statement = statement;
    }

    /**
     * Returns an ArrayList<AuthorEntity> typed as Object. An empty table yields an empty list,
     * never null.
     */
    @Override
    public final Object call() {
        final RoomDatabase _db = this.authorDao.database;
        // The cursor is opened after beginTransaction() and closed before endTransaction(), so the whole read sits inside that
        // pair. A throw while mapping skips setTransactionSuccessful().
        _db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(_db, this.statement, false, null);
            try {
                // Column positions are resolved by name once, before the loop, so each row is read
                // by index. getColumnIndexOrThrow fails before any row is read if the table lacks
                // a column.
                final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfPersonalName = CursorUtil.getColumnIndexOrThrow(_cursor, "personalName");
                final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                // getCount() presizes the list to the row count, and each row adds exactly one
                // entity.
                final ArrayList<AuthorEntity> _result = new ArrayList<AuthorEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AuthorEntity _item;
                    final long _tmpAuthorId;
                    _tmpAuthorId = _cursor.getLong(_cursorIndexOfAuthorId);
                    final String _tmpName;
                    // name, personalName and key map SQL NULL to null fields, while authorId is
                    // read with getLong and no null check.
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
                    _item = new AuthorEntity(_tmpAuthorId,_tmpName,_tmpPersonalName,_tmpKey);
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
        // call() never releases the statement, so it stays usable across calls. It goes to release()
        // only here, when the callable itself is collected.
        this.statement.release();
    }
}
