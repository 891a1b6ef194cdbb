/*
 * Holds the SQL that deletes one author_table row by authorId as a shared compiled statement. A
 * caller must bind the id to parameter 1 before executing it.
 */
package app.persistency.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AuthorDeleteByIdAdapter extends SharedSQLiteStatement {
    public AuthorDeleteByIdAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM author_table WHERE authorId = ?";
        return _query;
    }
}
