package injection;

import inject.InstanceProvider;

/**
 * Marker subtype of InstanceProvider; SingletonProvider.of takes only this type.
 */
public interface Provider<T> extends InstanceProvider<T> {}
