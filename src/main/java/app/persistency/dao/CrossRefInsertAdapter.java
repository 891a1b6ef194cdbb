/*
 * Writes BookAuthorsCrossRef rows, one per link, for insertAuthorLinks() in BookDao_Impl.
 * loadAuthors() later joins on these rows.
 */
package app.persistency.dao;

import database.entity.BookAuthorsCrossRef;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CrossRefInsertAdapter extends EntityInsertionAdapter {
    public CrossRefInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `BookAuthorsCrossRef` (`bookId`,`authorId`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        final BookAuthorsCrossRef entity = (BookAuthorsCrossRef) value;
        // Both ids are stored as given, 0 included, since this insert has no nullif. OR IGNORE
        // skips a link that breaks a constraint.
        statement.bindLong(1, entity.bookId);
        statement.bindLong(2, entity.authorId);
    }
}
