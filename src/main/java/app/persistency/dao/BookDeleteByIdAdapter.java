/*
 * Holds the SQL that deletes the book_table row with a given bookId. deleteBookById() binds that
 * id to parameter 1 before executing.
 */
package app.persistency.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookDeleteByIdAdapter extends SharedSQLiteStatement {
    public BookDeleteByIdAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM book_table WHERE bookId = ?";
        return _query;
    }
}
