package app.sqlite;

/**
 * A compiled statement that adds execution to the bindings inherited from Program. One call
 * returns a single long and the other runs an update or delete and returns an int.
 */
public interface Statement extends Program {
    long simpleQueryForLong();
    int executeUpdateDelete();
}
