package app.persistency.dao;

import m2.n_2;
import m2.t_2;

public final class AuthorDeleteByIdAdapter extends t_2 {
    public AuthorDeleteByIdAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // The single parameter takes the authorId of the row to remove.
        final String _query = "DELETE FROM author_table WHERE authorId = ?";
        return _query;
    }
}
