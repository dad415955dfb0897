package san.cc;

import android.content.Context;

import com.brivatix.rwdtask.core.IGameLoginInterface;
import com.brivatix.rwdtask.interfaces.OnLoginCompleteListener;

public class AdError {
    private static AdError instance;
    private static IGameLoginInterface loginInterface;

    /**
     * The login implementation is static, so one set before the first instance is built survives
     * and is not replaced by the default.
     */
    AdError() {
        if (loginInterface == null) {
            initDefaultLoginInterface();
        }
    }

    // Installs a no-op login implementation that reports a logged-out user.
    private void initDefaultLoginInterface() {
        // This calls the static setter, so the no-op implementation becomes the shared one for
        // every caller.
        setErrorMessage(new IGameLoginInterface() {
            @Override
            public String getUserId() {
                return "";
            }

            @Override
            public void userLogin(Context context, String content, OnLoginCompleteListener listener) {
            }

            @Override
            public boolean isLogin() {
                return false;
            }

            @Override
            public void logout() {
            }

            @Override
            public String getToken() {
                return "";
            }

            @Override
            public long getUserCreateTime() {
                return 0L;
            }
        });
    }

    // Returns the shared instance.
    public static AdError setErrorMessage() {
        // Locking on the class lets only one thread create the instance. The read of the field
        // after the block is unsynchronized.
        synchronized (AdError.class) {
            if (instance == null) {
                instance = new AdError();
            }
        }
        return instance;
    }

    // Sets the login implementation used by the instance methods.
    public static void setErrorMessage(IGameLoginInterface userInterface) {
        // A null argument is accepted. After that, the instance methods fall back to their empty
        // results.
        loginInterface = userInterface;
    }

    // Login state; true when no login implementation is set.
    public boolean getErrorCode() {
        // The field is read once into a local, so a concurrent setter cannot null it between the
        // check and the call.
        IGameLoginInterface iGameLoginInterface = loginInterface;
        // With no implementation, this reports logged in, which is the opposite of the default
        // implementation's false.
        return iGameLoginInterface == null || iGameLoginInterface.isLogin();
    }

    // User id, or "" without a login implementation.
    public String AdError() {
        IGameLoginInterface iGameLoginInterface = loginInterface;
        return iGameLoginInterface != null ? iGameLoginInterface.getUserId() : "";
    }

    // Starts the login flow.
    public void toString(Context context, String response, OnLoginCompleteListener listener) {
        IGameLoginInterface iGameLoginInterface = loginInterface;
        if (iGameLoginInterface != null) {
            // Without an implementation, the listener is never called.
            iGameLoginInterface.userLogin(context, response, listener);
        }
    }

    // Logs the user out.
    public void getErrorMessage() {
        IGameLoginInterface iGameLoginInterface = loginInterface;
        if (iGameLoginInterface != null) {
            iGameLoginInterface.logout();
        }
    }

    // Login token, or "" without a login implementation.
    public String values() {
        IGameLoginInterface iGameLoginInterface = loginInterface;
        return iGameLoginInterface != null ? iGameLoginInterface.getToken() : "";
    }

    // User creation time, or 0 without a login implementation.
    public long AdFormat() {
        IGameLoginInterface iGameLoginInterface = loginInterface;
        if (iGameLoginInterface != null) {
            return iGameLoginInterface.getUserCreateTime();
        }
        return 0L;
    }
}
