/*
 * Turns a class name into a GlideModule instance. It loads the class reflectively, calls its
 * no-argument constructor and checks the result's type. Every failure surfaces as an unchecked
 * exception, so a caller gets either a usable module or a thrown error.
 */
package app.glide;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {

  public static GlideModule loadModule(String className) {
    Class<?> clazz = null;
    try {
      clazz = Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }

    Object module = null;
    try {
      // This needs a no-argument constructor. Each of the four reflective failures is rethrown
      // through throwModuleError with the class named in the message.
      module = clazz.getDeclaredConstructor().newInstance();
    } catch (InstantiationException e) {
      throwModuleError(clazz, e);
    } catch (IllegalAccessException e) {
      throwModuleError(clazz, e);
    } catch (NoSuchMethodException e) {
      throwModuleError(clazz, e);
    } catch (InvocationTargetException e) {
      throwModuleError(clazz, e);
    }

    // A null module also lands here, since instanceof is false for null.
    if (!(module instanceof GlideModule)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }
    return (GlideModule) module;
  }

  public static void throwModuleError(Class<?> clazz, ReflectiveOperationException roe) {
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, roe);
  }
}
