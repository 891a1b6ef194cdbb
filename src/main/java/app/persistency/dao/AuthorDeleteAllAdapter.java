package app.persistency.dao;

import m2.n_2;
import m2.t_2;

public final class AuthorDeleteAllAdapter extends t_2 {
    public AuthorDeleteAllAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // No WHERE clause, so every row of author_table is removed.
        final String _query = "DELETE FROM author_table";
        return _query;
    }
}
