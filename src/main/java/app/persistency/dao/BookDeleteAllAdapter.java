package app.persistency.dao;

import m2.n_2;
import m2.t_2;

public final class BookDeleteAllAdapter extends t_2 {
    public BookDeleteAllAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // No WHERE clause, so every row of book_table is removed.
        final String _query = "DELETE FROM book_table";
        return _query;
    }
}
