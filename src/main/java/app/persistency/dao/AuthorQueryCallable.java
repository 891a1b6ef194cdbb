package app.persistency.dao;

import android.database.Cursor;

import database.entity.AuthorEntity;

import g7.pf_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import m2.n_2;
import m2.p_2;

/**
 * Builds the full author list for getAuthors. The statement is supplied once and reused on every
 * call().
 */
public final class AuthorQueryCallable implements Callable {
    public final p_2 statement;
    public final AuthorDao_Impl authorDao;

    public AuthorQueryCallable(AuthorDao_Impl authorDao, p_2 statement) {
        this.authorDao = authorDao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        final n_2 _db = this.authorDao.database;
        // The cursor is opened after r() and closed before y(), so the whole read sits inside that
        // pair. A throw while mapping skips C().
        _db.r();
        try {
            final Cursor _cursor = s9.a_2.C(_db, this.statement, false);
            try {
                final int _cursorIndexOfAuthorId = pf_2.o(_cursor, "authorId");
                final int _cursorIndexOfName = pf_2.o(_cursor, "name");
                final int _cursorIndexOfPersonalName = pf_2.o(_cursor, "personalName");
                final int _cursorIndexOfKey = pf_2.o(_cursor, "key");
                // Capacity is the row count, so the list does not grow while filling. An empty
                // table gives an empty list, not null.
                final ArrayList<AuthorEntity> _result = new ArrayList<AuthorEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AuthorEntity _item;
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
                    _item = new AuthorEntity(_tmpAuthorId,_tmpName,_tmpPersonalName,_tmpKey);
                    _result.add(_item);
                }
                _db.C();
                return _result;
            } finally {
                _cursor.close();
            }
        } finally {
            _db.y();
        }
    }

    @Override
    public final void finalize() {
        // call() never releases the statement, so it stays usable across calls. It goes to i()
        // only here, when the callable itself is collected.
        this.statement.i();
    }
}
