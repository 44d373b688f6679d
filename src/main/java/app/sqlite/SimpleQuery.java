package app.sqlite;

import S3.Intrinsics;

import s0.j_2;

/**
 * A Query with fixed SQL text and no arguments, so bindTo leaves the program untouched.
 */
public final class SimpleQuery implements Query {
    public final String query;

    public SimpleQuery(String query) {
        Intrinsics.e(query, "query");
        this.query = query;
    }

    @Override
    public final String getQuery() {
        return query;
    }

    @Override
    public final void bindTo(j_2 program) {
    }
    // No args to bind for SimpleQuery
    

    public static final class ArgBinder {
        /**
         * Binds args in array order to 1-based positions, so args[0] goes to index 1. A null array
         * binds nothing. Booleans are passed as 1 or 0, and any other type throws, naming the
         * value and its index.
         */
        public static void bindArgs(j_2 statement, Object[] args) {
            if (args == null) return;
            int index = 1;
            for (Object arg : args) {
                if (arg == null) statement.y(index);
                else if (arg instanceof byte[]) statement.Y(index, (byte[]) arg);
                else if (arg instanceof Float) statement.c(index, ((Number) arg).floatValue());
                else if (arg instanceof Double) statement.c(index, ((Number) arg).doubleValue());
                else if (arg instanceof Long) statement.P(index, ((Number) arg).longValue());
                else if (arg instanceof Integer) statement.P(index, ((Number) arg).intValue());
                else if (arg instanceof Short) statement.P(index, ((Number) arg).shortValue());
                else if (arg instanceof Byte) statement.P(index, ((Number) arg).byteValue());
                else if (arg instanceof String) statement.o(index, (String) arg);
                else if (arg instanceof Boolean) statement.P(index, (boolean) arg ? 1 : 0);
                else throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                        + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                index++;
            }
        }
    }

}
