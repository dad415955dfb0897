package san.bn;

public class CpiSettings
{
  private static SettingsStore getCpiStore()
  {
    return new SettingsStore(san.ea.OfferwallContext.getContext(), "CPISettings");
  }

  public static int getInt(String key)
  {
    return getCpiStore().setErrorMessage(key, 0);
  }

  public static void putInt(String key, int value)
  {
    getCpiStore().saveInt(key, value);
  }

  public static boolean getBoolean(String key)
  {
    return getCpiStore().loadBoolean(key);
  }

  public static void putBoolean(String key, boolean value)
  {
    getCpiStore().saveBoolean(key, value);
  }

  public static boolean contains(String key)
  {
    return getCpiStore().contains(key);
  }

  public static void remove(String key)
  {
    getCpiStore().remove(key);
  }

  public static void putLong(String key, long value)
  {
    getCpiStore().saveLong(key, value);
  }

  public static long getLong(String key)
  {
    return getCpiStore().loadLong(key);
  }
}
