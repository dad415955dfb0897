package san.bn;

public class CpiSettings
{
  private static SettingsStore getCpiStore()
  {
    return new SettingsStore(san.ea.OfferwallContext.getErrorCode(), "CPISettings");
  }

  public static int getErrorCode(String key)
  {
    return getCpiStore().setErrorMessage(key, 0);
  }

  public static void setErrorMessage(String key, int value)
  {
    getCpiStore().getErrorMessage(key, value);
  }

  public static boolean setErrorMessage(String key)
  {
    return getCpiStore().getErrorMessage(key);
  }

  public static void getErrorMessage(String key, boolean value)
  {
    getCpiStore().toString(key, value);
  }

  public static boolean AdError(String key)
  {
    return getCpiStore().values(key);
  }

  public static void toString(String key)
  {
    getCpiStore().toString(key);
  }

  public static void getErrorMessage(String key, long value)
  {
    getCpiStore().setErrorMessage(key, value);
  }

  public static long getErrorMessage(String key)
  {
    return getCpiStore().AdError(key);
  }
}
