package app.persistency.dao;

import android.database.Cursor;

import database.entity.AuthorEntity;

import g7.pf_2;

import java.util.ArrayList;

import m2.n_2;
import m2.p_2;
import m2.r_2;

/**
 * Every method reads or writes author_table; findByKey and getAuthors map each row to an
 * AuthorEntity, with NULL text columns becoming null fields.
 */
public final class AuthorDao_Impl implements AuthorDao {
    public final n_2 database;
    public final AuthorInsertAdapter authorInsertAdapter;

    public AuthorDao_Impl(n_2 database) {
        this.database = database;
        this.authorInsertAdapter = new AuthorInsertAdapter(database);
        new AuthorDeleteByIdAdapter(database);
        new AuthorDeleteAllAdapter(database);
    }

    @Override
    public final td.a_2 insertAuthors(ArrayList authors) {
        final n_2 _db = database;
        _db.q();
        _db.r();
        final td.a_2 _result;
        try {
            _result = authorInsertAdapter.i(authors);
            _db.C();
        } finally {
            _db.y();
        }
        return _result;
    }

    @Override
    public final AuthorEntity findByKey(String key) {
        // Only the first matching row is mapped. A null key is bound as SQL NULL, and `key` = NULL
        // matches no row, so a null key always yields null.
        final p_2 _statement = p_2.h("SELECT * FROM author_table WHERE `key` = ?", 1);
        if (key == null) {
            _statement.Z(1);
        } else {
            _statement.L(key, 1);
        }
        final n_2 _db = database;
        _db.q();
        final Cursor _cursor = s9.a_2.C(_db, _statement, false);
        try {
            final int _cursorIndexOfAuthorId = pf_2.o(_cursor, "authorId");
            final int _cursorIndexOfName = pf_2.o(_cursor, "name");
            final int _cursorIndexOfPersonalName = pf_2.o(_cursor, "personalName");
            final int _cursorIndexOfKey = pf_2.o(_cursor, "key");
            final AuthorEntity _result;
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
            // Null when no row matches.
            return _result;
        } finally {
            _cursor.close();
            // Runs after the cursor is closed, on both the return path and the exception path.
            _statement.i();
        }
    }

    @Override
    public final r_2 getAuthors() {
        final p_2 _statement = p_2.h("SELECT * FROM author_table", 0);
        // The array names the table this query reads; keep it in step with the SQL.
        return database.e.b(new String[]{"author_table"}, new AuthorQueryCallable(this, _statement));
    }
}
