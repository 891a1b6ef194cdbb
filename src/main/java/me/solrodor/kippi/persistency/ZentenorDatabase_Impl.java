/*
 * Implements the Room database for the clip, label, book and author tables, their three
 * cross-reference tables and the BookAuthor view. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops and validates that schema, then hands the delegate to the configured
 * SQLite open helper factory. createInvalidationTracker names the same tables so that observers
 * hear of changes. Each of the four DAO getters lazily creates one DAO tied to this database,
 * using double-checked locking on a volatile field. clearAllTables empties every table in one
 * transaction, and the migration and type-converter hooks return fixed values.
 */
package me.solrodor.kippi.persistency;

import android.database.Cursor;

import app.persistency.dao.AuthorDao;
import app.persistency.dao.AuthorDao_Impl;
import app.persistency.dao.BookDao;
import app.persistency.dao.BookDao_Impl;
import app.persistency.dao.ClipDao;
import app.persistency.dao.ClipDao_Impl;
import app.persistency.dao.LabelDao;
import app.storage.ZentenorMigration;
import androidx.room.util.DBUtil;

import androidx.room.migration.AutoMigrationSpec;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.Migration;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import upgrades.VersionMigration;

public final class ZentenorDatabase_Impl extends ZentenorDatabase {
    /**
     * Cached DAO instances, each created on first request by its getter; they are volatile so that
     * a thread reading a non-null reference outside the lock also sees the fully constructed
     * object.
     */
    public volatile ClipDao_Impl _clipDao;
    public volatile LabelDao _labelDao;
    public volatile BookDao_Impl bookDao;
    public volatile AuthorDao_Impl authorDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables are mapped, so the tracker watches only the seven tables passed below.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // Maps the view to the tables it reads, so that a change in author_table or
        // BookAuthorsCrossRef also invalidates queries that observe the view.
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
        _viewTables.put("bookauthor", new HashSet<>(Arrays.asList(new String[]{"author_table", "BookAuthorsCrossRef"})));
        return new InvalidationTracker(this,
                _shadowTablesMap, _viewTables,
                "clip_table", "label_table", "book_table", "author_table", "ClipLabelsCrossRef", "BookAuthorsCrossRef", "ClipBookCrossRef");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 4 is the schema version that RoomOpenHelper compares with the stored version to
        // choose between creating, migrating and plainly opening. Of the two strings passed after
        // the delegate, the first equals the identity hash that createAllTables stores, so a
        // freshly created database passes the identity check.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // The column types, nullability, primary keys, defaults and unique indices created
                // here must match what onValidateSchema expects, or validation reports a mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS `clip_table` (`clipId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `creationDate` TEXT NOT NULL, `bookId` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `label_table` (`labelId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL)");
                // The unique index stops two labels from sharing the same text; inserting a
                // duplicate text violates the constraint.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_label_table_text` ON `label_table` (`text`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `book_table` (`bookId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `coverUrl` TEXT, `isbn10` TEXT NOT NULL DEFAULT 'NONE', `isbn13` TEXT NOT NULL DEFAULT 'NONE')");
                // Uniqueness covers the pair, so two books with isbn10 'NONE' collide only when
                // their isbn13 is also equal; two books that both keep the 'NONE' defaults do
                // collide.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_book_table_isbn10_isbn13` ON `book_table` (`isbn10`, `isbn13`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `author_table` (`authorId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `personalName` TEXT, `key` TEXT NOT NULL)");
                // Authors are kept unique by key, while name and personalName may repeat.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_author_table_key` ON `author_table` (`key`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ClipLabelsCrossRef` (`clipId` INTEGER NOT NULL, `labelId` INTEGER NOT NULL, PRIMARY KEY(`clipId`, `labelId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `BookAuthorsCrossRef` (`bookId` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `authorId`))");
                // The primary key is clipId alone, so each clip links to at most one book while
                // one book can have many clips.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ClipBookCrossRef` (`clipId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, PRIMARY KEY(`clipId`))");
                // Unlike the tables, the view is created without IF NOT EXISTS, so this statement
                // expects a database where BookAuthor doesn't yet exist.
                db.execSQL("CREATE VIEW `BookAuthor` AS SELECT * FROM author_table INNER JOIN BookAuthorsCrossRef USING(authorId)");
                // The identity hash is stored under the fixed row id 42; on later opens
                // RoomOpenHelper reads it back and compares it with the hash given to its
                // constructor.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d8dbf6c0148318ed108a22d55884a01')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Every drop uses IF EXISTS, so dropping a schema that was only partly created
                // doesn't fail.
                db.execSQL("DROP TABLE IF EXISTS `clip_table`");
                db.execSQL("DROP TABLE IF EXISTS `label_table`");
                db.execSQL("DROP TABLE IF EXISTS `book_table`");
                db.execSQL("DROP TABLE IF EXISTS `author_table`");
                db.execSQL("DROP TABLE IF EXISTS `ClipLabelsCrossRef`");
                db.execSQL("DROP TABLE IF EXISTS `BookAuthorsCrossRef`");
                db.execSQL("DROP TABLE IF EXISTS `ClipBookCrossRef`");
                db.execSQL("DROP VIEW IF EXISTS `BookAuthor`");
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Runs each registered Callback's onCreate after the tables exist; a null callback
                // list is skipped.
                List<? extends RoomDatabase.Callback> cbs = mCallbacks;
                if (cbs != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set first and the invalidation tracker is then initialised on this
                // connection, so user callbacks run only once tracking is in place.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> cbs = mCallbacks;
                if (cbs != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Nothing is restored after migration; the FTS sync triggers removed in onPreMigrate
            // are not recreated here.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {}

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Builds the expected TableInfo for each table in turn and compares it with what
                // TableInfo.read finds in the live database. The first mismatch returns an invalid
                // result whose message shows the expected and found schemas, and the tables after
                // it are not checked. Column arguments are name, SQL type, not-null flag,
                // primary-key position (0 means not in the key) and default value.
                HashMap<String, TableInfo.Column> _columnsClip = new HashMap<String, TableInfo.Column>(4);
                // clipId holds key position 1 as the sole primary key column; bookId below is
                // marked nullable (false), matching the INTEGER column that has no NOT NULL.
                _columnsClip.put("clipId", new TableInfo.Column("clipId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClip.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClip.put("creationDate", new TableInfo.Column("creationDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClip.put("bookId", new TableInfo.Column("bookId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysClip = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesClip = new HashSet<TableInfo.Index>(0);
                TableInfo _infoClip = new TableInfo("clip_table", _columnsClip, _foreignKeysClip, _indicesClip);
                TableInfo _existingClip = TableInfo.read(db, "clip_table");
                if (!_infoClip.equals(_existingClip)) {
                    return new RoomOpenHelper.ValidationResult(false, "clip_table(me.solrodor.kippi.persistency.enteties.ClipEntity).\n Expected:\n" + _infoClip + "\n" + " Found:\n" + _existingClip);
                } else {
                    HashMap<String, TableInfo.Column> _columnsLabel = new HashMap<String, TableInfo.Column>(2);
                    _columnsLabel.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsLabel.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    HashSet<TableInfo.ForeignKey> _foreignKeysLabel = new HashSet<TableInfo.ForeignKey>(0);
                    HashSet<TableInfo.Index> _indicesLabel = new HashSet<TableInfo.Index>(1);
                    // An index expectation carries the unique flag, the column list and one sort
                    // order per column, so this single-column index has one "ASC".
                    _indicesLabel.add(new TableInfo.Index("index_label_table_text", true, Arrays.asList(new String[]{"text"}), Arrays.asList(new String[]{"ASC"})));
                    TableInfo _infoLabel = new TableInfo("label_table", _columnsLabel, _foreignKeysLabel, _indicesLabel);
                    TableInfo _existingLabel = TableInfo.read(db, "label_table");
                    if (!_infoLabel.equals(_existingLabel)) {
                        return new RoomOpenHelper.ValidationResult(false, "label_table(me.solrodor.kippi.persistency.enteties.TagEntity).\n Expected:\n" + _infoLabel + "\n" + " Found:\n" + _existingLabel);
                    } else {
                        HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(5);
                        _columnsBook.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsBook.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsBook.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        // Defaults are compared as SQL text, so the quotes in 'NONE' belong to the
                        // expected value, matching DEFAULT 'NONE' in the CREATE statement.
                        _columnsBook.put("isbn10", new TableInfo.Column("isbn10", "TEXT", true, 0, "'NONE'", TableInfo.CREATED_FROM_ENTITY));
                        _columnsBook.put("isbn13", new TableInfo.Column("isbn13", "TEXT", true, 0, "'NONE'", TableInfo.CREATED_FROM_ENTITY));
                        HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
                        HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(1);
                        // Two columns take two ASC orders, listed in the same order as in the
                        // CREATE INDEX statement.
                        _indicesBook.add(new TableInfo.Index("index_book_table_isbn10_isbn13", true, Arrays.asList(new String[]{"isbn10", "isbn13"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                        TableInfo _infoBook = new TableInfo("book_table", _columnsBook, _foreignKeysBook, _indicesBook);
                        TableInfo _existingBook = TableInfo.read(db, "book_table");
                        if (!_infoBook.equals(_existingBook)) {
                            return new RoomOpenHelper.ValidationResult(false, "book_table(me.solrodor.kippi.persistency.enteties.BookEntity).\n Expected:\n" + _infoBook + "\n" + " Found:\n" + _existingBook);
                        } else {
                            HashMap<String, TableInfo.Column> _columnsAuthor = new HashMap<String, TableInfo.Column>(4);
                            _columnsAuthor.put("authorId", new TableInfo.Column("authorId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                            _columnsAuthor.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                            _columnsAuthor.put("personalName", new TableInfo.Column("personalName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                            _columnsAuthor.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                            HashSet<TableInfo.ForeignKey> _foreignKeysAuthor = new HashSet<TableInfo.ForeignKey>(0);
                            HashSet<TableInfo.Index> _indicesAuthor = new HashSet<TableInfo.Index>(1);
                            _indicesAuthor.add(new TableInfo.Index("index_author_table_key", true, Arrays.asList(new String[]{"key"}), Arrays.asList(new String[]{"ASC"})));
                            TableInfo _infoAuthor = new TableInfo("author_table", _columnsAuthor, _foreignKeysAuthor, _indicesAuthor);
                            TableInfo _existingAuthor = TableInfo.read(db, "author_table");
                            if (!_infoAuthor.equals(_existingAuthor)) {
                                return new RoomOpenHelper.ValidationResult(false, "author_table(me.solrodor.kippi.persistency.enteties.AuthorEntity).\n Expected:\n" + _infoAuthor + "\n" + " Found:\n" + _existingAuthor);
                            } else {
                                HashMap<String, TableInfo.Column> _columnsClipLabelsCrossRef = new HashMap<String, TableInfo.Column>(2);
                                _columnsClipLabelsCrossRef.put("clipId", new TableInfo.Column("clipId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                                // labelId takes position 2 because the composite key is (clipId,
                                // labelId) in that order, as in PRIMARY KEY(`clipId`, `labelId`).
                                _columnsClipLabelsCrossRef.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                                HashSet<TableInfo.ForeignKey> _foreignKeysClipLabelsCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                                HashSet<TableInfo.Index> _indicesClipLabelsCrossRef = new HashSet<TableInfo.Index>(0);
                                TableInfo _infoClipLabelsCrossRef = new TableInfo("ClipLabelsCrossRef", _columnsClipLabelsCrossRef, _foreignKeysClipLabelsCrossRef, _indicesClipLabelsCrossRef);
                                TableInfo _existingClipLabelsCrossRef = TableInfo.read(db, "ClipLabelsCrossRef");
                                if (!_infoClipLabelsCrossRef.equals(_existingClipLabelsCrossRef)) {
                                    return new RoomOpenHelper.ValidationResult(false, "ClipLabelsCrossRef(me.solrodor.kippi.persistency.enteties.ClipLabelsCrossRef).\n Expected:\n" + _infoClipLabelsCrossRef + "\n" + " Found:\n" + _existingClipLabelsCrossRef);
                                } else {
                                    HashMap<String, TableInfo.Column> _columnsBookAuthorsCrossRef = new HashMap<String, TableInfo.Column>(2);
                                    _columnsBookAuthorsCrossRef.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                                    _columnsBookAuthorsCrossRef.put("authorId", new TableInfo.Column("authorId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                                    HashSet<TableInfo.ForeignKey> _foreignKeysBookAuthorsCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                                    HashSet<TableInfo.Index> _indicesBookAuthorsCrossRef = new HashSet<TableInfo.Index>(0);
                                    TableInfo _infoBookAuthorsCrossRef = new TableInfo("BookAuthorsCrossRef", _columnsBookAuthorsCrossRef, _foreignKeysBookAuthorsCrossRef, _indicesBookAuthorsCrossRef);
                                    TableInfo _existingBookAuthorsCrossRef = TableInfo.read(db, "BookAuthorsCrossRef");
                                    if (!_infoBookAuthorsCrossRef.equals(_existingBookAuthorsCrossRef)) {
                                        return new RoomOpenHelper.ValidationResult(false, "BookAuthorsCrossRef(me.solrodor.kippi.persistency.enteties.BookAuthorsCrossRef).\n Expected:\n" + _infoBookAuthorsCrossRef + "\n" + " Found:\n" + _existingBookAuthorsCrossRef);
                                    } else {
                                        HashMap<String, TableInfo.Column> _columnsClipBookCrossRef = new HashMap<String, TableInfo.Column>(2);
                                        _columnsClipBookCrossRef.put("clipId", new TableInfo.Column("clipId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                                        // bookId has key position 0 because the primary key of
                                        // ClipBookCrossRef is clipId alone.
                                        _columnsClipBookCrossRef.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                                        HashSet<TableInfo.ForeignKey> _foreignKeysClipBookCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                                        HashSet<TableInfo.Index> _indicesClipBookCrossRef = new HashSet<TableInfo.Index>(0);
                                        TableInfo _infoClipBookCrossRef = new TableInfo("ClipBookCrossRef", _columnsClipBookCrossRef, _foreignKeysClipBookCrossRef, _indicesClipBookCrossRef);
                                        TableInfo _existingClipBookCrossRef = TableInfo.read(db, "ClipBookCrossRef");
                                        if (!_infoClipBookCrossRef.equals(_existingClipBookCrossRef)) {
                                            return new RoomOpenHelper.ValidationResult(false, "ClipBookCrossRef(me.solrodor.kippi.persistency.enteties.ClipBookCrossRef).\n Expected:\n" + _infoClipBookCrossRef + "\n" + " Found:\n" + _existingClipBookCrossRef);
                                        } else {
                                            // A view has no TableInfo, so its expected CREATE VIEW
                                            // text is compared with the SQL that SQLite stored for
                                            // it.
                                            ViewInfo _infoBookAuthor = new ViewInfo("BookAuthor", "CREATE VIEW `BookAuthor` AS SELECT * FROM author_table INNER JOIN BookAuthorsCrossRef USING(authorId)");
                                            // Read the stored definition of the view from sqlite_master
                                            ViewInfo _existingBookAuthor;
                                            try (Cursor cursor = db.query("SELECT name, sql FROM sqlite_master WHERE type = 'view' AND name = 'BookAuthor'")) {
                                                if (cursor.moveToFirst()) {
                                                    _existingBookAuthor = new ViewInfo(cursor.getString(0), cursor.getString(1));
                                                } else {
                                                    // A missing view yields a null sql that can't equal
                                                    // the expected text, so the result is invalid.
                                                    _existingBookAuthor = new ViewInfo("BookAuthor", null);
                                                }
                                            }
                                            // Reaching this point means all seven tables matched;
                                            // the result is valid, with no message, only if the
                                            // view matches too.
                                            return !_infoBookAuthor.equals(_existingBookAuthor) ? new RoomOpenHelper.ValidationResult(false, "BookAuthor(me.solrodor.kippi.persistency.views.BookAuthor).\n Expected:\n" + _infoBookAuthor + "\n Found:\n" + _existingBookAuthor) : new RoomOpenHelper.ValidationResult(true, null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, "9d8dbf6c0148318ed108a22d55884a01", "f1979a696e2772e359090eba37043426");
        // Wraps the open callback in a configuration for the database name from config and hands
        // it to the configured factory, which does the actual opening.
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false);
        SupportSQLiteOpenHelper sqliteOpenHelper = config.sqliteOpenHelperFactory.create(configuration);
        return sqliteOpenHelper;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        // Returns the same two migrations on every call and ignores specs, consistent with
        // getRequiredAutoMigrationSpecs requiring none.
        return Arrays.asList(new Migration[]{new VersionMigration(1), new ZentenorMigration()});
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO is registered with an empty list, so none of them requires a type converter.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ClipDao.class, Collections.emptyList());
        _typeConvertersMap.put(LabelDao.class, Collections.emptyList());
        _typeConvertersMap.put(BookDao.class, Collections.emptyList());
        _typeConvertersMap.put(AuthorDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final void clearAllTables() {
        // Refuses to run on the main thread. The deletes share one transaction: if any of them
        // throws, endTransaction runs without setTransactionSuccessful and the whole clear rolls
        // back.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Only tables are listed; the BookAuthor view holds no rows of its own and becomes
            // empty along with its tables.
            for (String table : new String[]{"clip_table", "label_table", "book_table", "author_table", "ClipLabelsCrossRef", "BookAuthorsCrossRef", "ClipBookCrossRef"}) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final ClipDao getClippingDao() {
        // Double-checked locking: the unsynchronised read serves the common case, and the second
        // null check inside the lock ensures that racing callers receive the same instance.
        if (_clipDao != null) {
            return _clipDao;
        } else {
            synchronized (this) {
                if (_clipDao == null) {
                    _clipDao = new ClipDao_Impl(this);
                }

                return _clipDao;
            }
        }
    }

    @Override
    public final LabelDao getTagDao() {
        // Uses the same once-only lazy creation as getClippingDao, guarded by the same lock.
        if (_labelDao != null) {
            return _labelDao;
        } else {
            synchronized (this) {
                if (_labelDao == null) {
                    _labelDao = new LabelDao(this);
                }

                return _labelDao;
            }
        }
    }

    @Override
    public final BookDao getBookDao() {
        // Uses the same once-only lazy creation as getClippingDao.
        if (bookDao != null) {
            return bookDao;
        } else {
            synchronized (this) {
                if (bookDao == null) {
                    bookDao = new BookDao_Impl(this);
                }

                return bookDao;
            }
        }
    }

    @Override
    public final AuthorDao getAuthorDao() {
        // Uses the same once-only lazy creation as getClippingDao.
        if (authorDao != null) {
            return authorDao;
        } else {
            synchronized (this) {
                if (authorDao == null) {
                    authorDao = new AuthorDao_Impl(this);
                }

                return authorDao;
            }
        }
    }
}
