package san.bn;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtils
{
  public static Object getFieldValue(Object object, String name) throws NoSuchFieldException, IllegalAccessException
  {
    Field f = object.getClass().getDeclaredField(name);
    boolean accessible = f.isAccessible();
    try
    {
      if (!accessible)
      {
        f.setAccessible(true);
      }
      return f.get(object);
    }
    finally
    {
      f.setAccessible(accessible);
    }
  }

  public static Object invokeMethod(Object object, String methodName, Class<?>[] parameterTypes, Object[] args)
      throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
  {
    Method method = object.getClass().getDeclaredMethod(methodName, parameterTypes);
    boolean accessible = method.isAccessible();
    try
    {
      if (!accessible)
      {
        method.setAccessible(true);
      }
      return method.invoke(object, args);
    }
    finally
    {
      method.setAccessible(accessible);
    }
  }
}
