/*
 * Supplies the SQL that removes every book_table row as a shared compiled statement, which
 * deleteAllBooks() acquires, executes and releases.
 */
package app.persistency.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookDeleteAllAdapter extends SharedSQLiteStatement {
    public BookDeleteAllAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM book_table";
        return _query;
    }
}
