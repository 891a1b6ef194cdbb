package app.persistency.dao;

import database.entity.BookEntity;

import m2.e;
import m2.n_2;

import q2.f_2;

public final class BookInsertAdapter extends e {
    public BookInsertAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // A bookId of 0 reaches the table as NULL through nullif; other ids are stored as given.
        // OR IGNORE skips a row that breaks a constraint instead of raising an error.
        return "INSERT OR IGNORE INTO `book_table` (`bookId`,`title`,`coverUrl`,`isbn10`,`isbn13`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void e(f_2 statement, Object value) {
        final BookEntity entity = (BookEntity) value;
        // Indexes follow c(): 1 bookId, 2 title, 3 coverUrl, 4 isbn10, 5 isbn13. Null strings are
        // bound with Z rather than L.
        statement.D(1, entity.bookId);
        if (entity.title == null) {
            statement.Z(2);
        } else {
            statement.L(entity.title, 2);
        }
        if (entity.coverUrl == null) {
            statement.Z(3);
        } else {
            statement.L(entity.coverUrl, 3);
        }
        if (entity.isbn10 == null) {
            statement.Z(4);
        } else {
            statement.L(entity.isbn10, 4);
        }
        if (entity.isbn13 == null) {
            statement.Z(5);
        } else {
            statement.L(entity.isbn13, 5);
        }
    }
}
