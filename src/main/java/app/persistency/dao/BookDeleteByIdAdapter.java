package app.persistency.dao;

import m2.n_2;
import m2.t_2;

public final class BookDeleteByIdAdapter extends t_2 {
    public BookDeleteByIdAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // The single parameter takes the bookId, which deleteBookById binds at index 1.
        final String _query = "DELETE FROM book_table WHERE bookId = ?";
        return _query;
    }
}
