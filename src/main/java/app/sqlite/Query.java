package app.sqlite;

import s0.j_2;

/**
 * SQL text paired with a step that binds its arguments to a program.
 */
public interface Query {
    String getQuery();
    void bindTo(j_2 program);
}
