package app.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Pairs SQL text with the step that binds that query's arguments into a SupportSQLiteProgram.
 */
public interface Query {
    String getQuery();
    void bindTo(SupportSQLiteProgram program);
}
