// Stand-in for the cocos2d-x engine's reflection helper: real reflection, null on failure.
package org.cocos2dx.lib;

public class Cocos2dxReflectionHelper {
    public static <T> T getConstantValue(Class<?> aClass, String constantName) {
        try {
            return (T) aClass.getDeclaredField(constantName).get(aClass);
        } catch (Exception e) {
            // Returns null silently here, while the cocos2d-x helper logs the failure first.
            return null;
        }
    }

    public static <T> T invokeInstanceMethod(Object instance, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
        try {
            return (T) instance.getClass().getMethod(methodName, parameterTypes).invoke(instance, parameters);
        } catch (Exception e) {
            return null;
        }
    }
}
