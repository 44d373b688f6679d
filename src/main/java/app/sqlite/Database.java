package app.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

/**
 * Abstraction over a SQLite database handle. It covers open and lock state, transaction control,
 * raw SQL execution, Cursor queries (one form takes a CancellationSignal), and compiling reusable
 * statements. Being Closeable, it is released through close().
 */
public interface Database extends Closeable {
    boolean isOpen();
    boolean inTransaction();
    void beginTransaction();
    void endTransaction();
    void setTransactionSuccessful();
    void yieldIfContended();
    boolean isDbLockedByCurrentThread();
    void execSQL(String sql);
    /**
     * The same query as below, with a CancellationSignal passed alongside.
     */
    Cursor queryWithSignal(Query query, CancellationSignal cancellationSignal);
    Cursor query(Query query);
    Statement compileStatement(String sql);
}
