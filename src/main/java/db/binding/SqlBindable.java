package db.binding;

import sqlite.SqlStatement;

/**
 * SQL text with the arguments it binds to a statement.
 */
public interface SqlBindable {
    void bindTo(SqlStatement statement);

    String getSql();
}
