/*
 * A Query with fixed SQL text and no arguments. Its nested ArgBinder binds an Object array into a
 * SupportSQLiteProgram by position, choosing the bind call from each element's Java type.
 */
package app.sqlite;

import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.db.SupportSQLiteProgram;

public final class SimpleQuery implements Query {
    public final String query;

    public SimpleQuery(String query) {
        // A null query throws here, so getQuery never returns null.
        Intrinsics.checkNotNullParameter(query, "query");
        this.query = query;
    }

    @Override
    public final String getQuery() {
        return query;
    }

    @Override
    public final void bindTo(SupportSQLiteProgram program) {
    }
    // No args to bind for SimpleQuery
    

    public static final class ArgBinder {
        /**
         * Parameter indices start at 1. A null array binds nothing, while a null element binds SQL
         * NULL at its position.
         */
        public static void bindArgs(SupportSQLiteProgram statement, Object[] args) {
            if (args == null) return;
            int index = 1;
            // Float is widened to double, and Integer, Short and Byte to long. Boolean binds 1 or
            // 0. For example, {"a", 5, null, true} binds a string at 1, 5L at 2, NULL at 3 and 1L
            // at 4. An unsupported type throws IllegalArgumentException after earlier indices are
            // already bound.
            for (Object arg : args) {
                if (arg == null) statement.bindNull(index);
                else if (arg instanceof byte[]) statement.bindBlob(index, (byte[]) arg);
                else if (arg instanceof Float) statement.bindDouble(index, ((Number) arg).floatValue());
                else if (arg instanceof Double) statement.bindDouble(index, ((Number) arg).doubleValue());
                else if (arg instanceof Long) statement.bindLong(index, ((Number) arg).longValue());
                else if (arg instanceof Integer) statement.bindLong(index, ((Number) arg).intValue());
                else if (arg instanceof Short) statement.bindLong(index, ((Number) arg).shortValue());
                else if (arg instanceof Byte) statement.bindLong(index, ((Number) arg).byteValue());
                else if (arg instanceof String) statement.bindString(index, (String) arg);
                else if (arg instanceof Boolean) statement.bindLong(index, (boolean) arg ? 1 : 0);
                else throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                        + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                // The index advances once per element, including nulls, so positions always follow
                // array order.
                index++;
            }
        }
    }

}
