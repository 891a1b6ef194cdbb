/*
 * Turns AuthorEntity objects into author_table rows for EntityInsertionAdapter, which compiles
 * createQuery() once and calls bind() for each entity before executing the insert.
 */
package app.persistency.dao;

import database.entity.AuthorEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class AuthorInsertAdapter extends EntityInsertionAdapter {
    public AuthorInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // An authorId of 0 goes through nullif and reaches SQLite as NULL. OR IGNORE drops a row
        // that breaks a constraint instead of failing the batch.
        return "INSERT OR IGNORE INTO `author_table` (`authorId`,`name`,`personalName`,`key`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        final AuthorEntity entity = (AuthorEntity) value;
        // Indexes follow the column list in createQuery(): 1 authorId, 2 name, 3 personalName, 4 key.
        statement.bindLong(1, entity.authorId);
        if (entity.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.name);
        }
        if (entity.personalName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.personalName);
        }
        if (entity.key == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.key);
        }
    }
}
