package app.storage

import n2.a_2
import r2.c_2

object DatabaseMigrations {
    val MIGRATION_1_2: a_2 = object : a_2(1, 2) {
        override fun a(database: c_2) {
            // IF NOT EXISTS lets this step rerun safely. Existing duplicate texts make index
            // creation fail.
            database.q(
                "CREATE UNIQUE INDEX IF NOT EXISTS "
                    + "`index_label_table_text` ON label_table (`text`)"
            )
        }
    }
}
