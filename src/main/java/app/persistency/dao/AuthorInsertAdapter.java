package app.persistency.dao;

import database.entity.AuthorEntity;

import m2.e;
import m2.n_2;

import q2.f_2;

public final class AuthorInsertAdapter extends e {
    public AuthorInsertAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // An authorId of 0 reaches the table as NULL through nullif; any other id is stored as
        // given. OR IGNORE skips a row that breaks a constraint instead of raising an error.
        return "INSERT OR IGNORE INTO `author_table` (`authorId`,`name`,`personalName`,`key`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void e(f_2 statement, Object value) {
        final AuthorEntity entity = (AuthorEntity) value;
        // Indexes follow the column list in c(): 1 authorId, 2 name, 3 personalName, 4 key.
        statement.D(1, entity.authorId);
        if (entity.name == null) {
            statement.Z(2);
        } else {
            statement.L(entity.name, 2);
        }
        if (entity.personalName == null) {
            statement.Z(3);
        } else {
            statement.L(entity.personalName, 3);
        }
        if (entity.key == null) {
            statement.Z(4);
        } else {
            statement.L(entity.key, 4);
        }
    }
}
