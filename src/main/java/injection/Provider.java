/*
 * Local provider type extending javax.inject.Provider, accepted by SingletonProvider.of.
 */
package injection;


public interface Provider<T> extends javax.inject.Provider<T> {}
