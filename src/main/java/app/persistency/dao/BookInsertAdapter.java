/*
 * Maps BookEntity objects onto book_table rows for EntityInsertionAdapter, which compiles
 * createQuery() once and calls bind() for each entity. insertBook() in BookDao_Impl uses it.
 */
package app.persistency.dao;

import database.entity.BookEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookInsertAdapter extends EntityInsertionAdapter {
    public BookInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // A bookId of 0 goes through nullif and reaches SQLite as NULL, while any other id is
        // inserted as given. OR IGNORE skips a conflicting row, and insertAndReturnId then yields
        // -1.
        return "INSERT OR IGNORE INTO `book_table` (`bookId`,`title`,`coverUrl`,`isbn10`,`isbn13`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        final BookEntity entity = (BookEntity) value;
        // Indexes follow createQuery(): 1 bookId, 2 title, 3 coverUrl, 4 isbn10, 5 isbn13. Null strings are
        // bound with bindNull rather than bindString.
        statement.bindLong(1, entity.bookId);
        if (entity.title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.title);
        }
        if (entity.coverUrl == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.coverUrl);
        }
        if (entity.isbn10 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.isbn10);
        }
        if (entity.isbn13 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.isbn13);
        }
    }
}
