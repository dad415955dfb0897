package san.ea;

import android.content.Context;

import com.brivatix.offerwall.core.ICommonInterface;

/**
 * Holds the injected ICommonInterface. A no-op fallback is used when none is set.
 */
public class CommonInterfaceHolder {

  /**
   * This field is neither volatile nor locked, so a value set on one thread is not guaranteed to
   * be seen on another.
   */
  private static ICommonInterface commonInterface;

  public static void setCommonInterface(ICommonInterface commonInterface) {
    CommonInterfaceHolder.commonInterface = commonInterface;
  }

  /**
   * Never returns null. Without an injected interface, the country code is "" and the permission
   * dialog does nothing.
   */
  public static ICommonInterface AdError() {
    // The fallback is stored once created. Passing null to setCommonInterface brings a new
    // fallback back on the next call.
    if (commonInterface == null) {
      commonInterface = new EmptyCommonInterface();
    }
    return commonInterface;
  }

  public static String getCountryCode() {
    return AdError().getCountryCode();
  }

  public static void showPermissionDialog(Context context) {
    AdError().showPermissionDialog(context);
  }

  static class EmptyCommonInterface implements ICommonInterface {
    private EmptyCommonInterface() {
    }

    @Override
    public String getCountryCode() {
      return "";
    }

    @Override public void showPermissionDialog(Context context) {

    }
  }
}
