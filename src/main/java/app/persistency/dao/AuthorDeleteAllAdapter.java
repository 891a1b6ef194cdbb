/*
 * Supplies the SQL that empties author_table as a shared compiled statement, which
 * AuthorDao_Impl.deleteAll() acquires, executes and releases.
 */
package app.persistency.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AuthorDeleteAllAdapter extends SharedSQLiteStatement {
    public AuthorDeleteAllAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM author_table";
        return _query;
    }
}
