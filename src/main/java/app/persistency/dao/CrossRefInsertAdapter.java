package app.persistency.dao;

import database.entity.BookAuthorsCrossRef;

import m2.e;
import m2.n_2;

import q2.f_2;

public final class CrossRefInsertAdapter extends e {
    public CrossRefInsertAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // OR IGNORE skips any link that breaks a constraint without an error, so the remaining
        // links are still inserted.
        return "INSERT OR IGNORE INTO `BookAuthorsCrossRef` (`bookId`,`authorId`) VALUES (?,?)";
    }

    @Override
    public final void e(f_2 statement, Object value) {
        final BookAuthorsCrossRef entity = (BookAuthorsCrossRef) value;
        // Both ids are bound as given, with no nullif, so a 0 id is stored as 0.
        statement.D(1, entity.bookId);
        statement.D(2, entity.authorId);
    }
}
