/*
 * Keeps small pieces of game state in named settings stores: a flag for a user marked as cheating,
 * a CPI gold flag, per-task start and open flags, saved list strings, the last auto-open dialog
 * time and auto-open show counters. Each write is paired with a read on the same literal key, so a
 * renamed key must be changed in both methods.
 */
package san.bn;

public class isIdle
{
  private static SettingsStore getGameSettingsStore()
  {
    // A new store object is built on every call and is not cached; every game accessor goes
    // through here.
    return new SettingsStore(san.ea.OfferwallContext.getErrorCode(), "GameSettings");
  }

  public static void AdError()
  {
    getGameSettingsStore().toString("key_game_is_cheating_user", true);
  }

  public static boolean setErrorMessage()
  {
    return getGameSettingsStore().getErrorCode("key_game_is_cheating_user", false);
  }

  public static void AdError(String idList)
  {
    getGameSettingsStore().setErrorMessage("key_game_has_tip_tomorrow_task_id_list", idList);
  }

  public static String getErrorCode()
  {
    // "[]" is passed with the key so a caller still gets list text when the single-argument
    // AdError has saved nothing.
    return getGameSettingsStore().toString("key_game_has_tip_tomorrow_task_id_list", "[]");
  }

  public static void getErrorMessage()
  {
    getGameSettingsStore().toString("key_game_has_get_cpi_gold", true);
  }

  public static boolean valueOf()
  {
    return getGameSettingsStore().getErrorCode("key_game_has_get_cpi_gold", false);
  }

  public static void getErrorMessage(long time)
  {
    getGameSettingsStore().setErrorMessage("key_auto_open_dialog_last_show_time", time);
  }

  public static long values()
  {
    return getGameSettingsStore().AdError("key_auto_open_dialog_last_show_time");
  }

  public static void toString(String gameId)
  {
    // The key joins the game id with a suffix computed from the current time, so each suffix value
    // starts its own counter; the stored value is the count read through getErrorMessage(gameId)
    // plus one, and that read computes its suffix from the clock again.
    getGameSettingsStore().setErrorMessage("key_auto_open_dialog_single_show_times_" + gameId + "_" +
        getMinIntervalToStart.toString(System.currentTimeMillis()), getErrorMessage(gameId) + 1);
  }

  public static long getErrorMessage(String gameId)
  {
    return getGameSettingsStore().AdError("key_auto_open_dialog_single_show_times_" + gameId + "_" +
        getMinIntervalToStart.toString(System.currentTimeMillis()));
  }

  public static void AdFormat()
  {
    // Same read-plus-one pattern as the per-game counter, but with one key per time suffix shared
    // by all games, read through getName().
    getGameSettingsStore().getErrorMessage("key_auto_open_dialog_show_times_" +
      getMinIntervalToStart.toString(System.currentTimeMillis()), getName() + 1);
  }

  public static int getName()
  {
    return getGameSettingsStore().setErrorMessage("key_auto_open_dialog_show_times_" +
      getMinIntervalToStart.toString(System.currentTimeMillis()));
  }

  public static void AdError(String taskId, boolean value)
  {
    // Task flags get one key per task id; an empty id maps to the bare prefix key.
    getGameSettingsStore().toString("key_start_task_" + taskId, value);
  }

  public static boolean getErrorCode(String taskId)
  {
    return getGameSettingsStore().getErrorCode("key_start_task_" + taskId, false);
  }

  public static void getErrorMessage(String taskId, boolean value)
  {
    getGameSettingsStore().toString("key_has_open_task_" + taskId, value);
  }

  public static boolean setErrorMessage(String taskId)
  {
    return getGameSettingsStore().getErrorCode("key_has_open_task_" + taskId, false);
  }

  public static void AdFormat(String gpList)
  {
    getGameSettingsStore().setErrorMessage("key_game_gp_list", gpList);
  }

  public static void AdError$ErrorCode(String stationList)
  {
    getGameSettingsStore().setErrorMessage("key_game_station_list", stationList);
  }

  public static void valueOf(String gpGyModeList)
  {
    getGameSettingsStore().setErrorMessage("key_game_gp_gy_list", gpGyModeList);
  }

  public static String AdError$ErrorCode()
  {
    return getGameSettingsStore().getErrorCode("key_game_gp_list");
  }

  public static String getMinIntervalToReturn()
  {
    return getGameSettingsStore().getErrorCode("key_game_gp_gy_list");
  }

  public static String getAdSize()
  {
    return getGameSettingsStore().getErrorCode("key_game_station_list");
  }

  /**
   * 保存url对应的最终url
   */
  public static void toString(String url, String finalUrl)
  {
    getFinalUrlStore().setErrorMessage(url, finalUrl);
  }

  /**
   * 从本地取出url对应的最终url（如无则返回url）
   */
  public static String values(String url)
  {
    return getFinalUrlStore().toString(url, url);
  }

  /**
   * Reads the same entry as values(url), so it also returns url itself when no final URL was
   * saved.
   */
  public static String getName(String url)
  {
    return getFinalUrlStore().toString(url, url);
  }

  private static SettingsStore getFinalUrlStore()
  {
    // A store separate from GameSettings, so entries keyed by a raw url cannot collide with the
    // game keys.
    return new SettingsStore(san.ea.OfferwallContext.getErrorCode(), "final_url");
  }
}
