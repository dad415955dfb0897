package san.ea;

import android.content.Context;

import com.brivatix.offerwall.core.IGameLoginInterface;
import com.brivatix.offerwall.interfaces.OnLoginCompleteListener;

/**
 * Description: 游戏登录管理
 */
public class GameLoginManager {
    private static GameLoginManager instance;
    private static IGameLoginInterface gameLogin;

    /**
     * The default is installed only when nothing was injected yet, so a setGameLogin call made
     * before the first getInstance is kept.
     */
    GameLoginManager() {
        if (gameLogin == null) {
            initDefault();
        }
    }

    public static GameLoginManager getInstance() {
        synchronized (GameLoginManager.class) {
            if (instance == null) {
                instance = new GameLoginManager();
            }
        }
        return instance;
    }

    public static void setGameLogin(IGameLoginInterface gameLogin) {
        GameLoginManager.gameLogin = gameLogin;
    }

    /**
     * Default login: never logged in, empty id and token, creation time 0. Login and logout do
     * nothing, so a listener given to userLogin is never called.
     */
    private void initDefault() {
        setGameLogin(new IGameLoginInterface() {
            @Override
            public boolean isLogin() {
                return false;
            }

            @Override
            public String getUserId() {
                return "";
            }

            @Override
            public void userLogin(Context context, String sid, OnLoginCompleteListener listener) {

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
                return 0;
            }
        });
    }

    public boolean isLogin() {
        // A null login counts as logged in. The default installed by the constructor reports false
        // instead.
        return gameLogin == null || gameLogin.isLogin();
    }

    public String getUserId() {
        return gameLogin != null ? gameLogin.getUserId() : "";
    }

    public void userLogin(Context context, String sid, OnLoginCompleteListener listener) {
        if (gameLogin != null) {
            gameLogin.userLogin(context, sid, listener);
        }
    }

    public void logout() {
        if (gameLogin != null) {
            gameLogin.logout();
        }
    }

    public String getToken() {
        return gameLogin != null ? gameLogin.getToken() : "";
    }

    /**
     * Returns 0 when no login is set, the same value the default gives.
     */
    public long AdError$ErrorCode() {
        return gameLogin != null ? gameLogin.getUserCreateTime() : 0;
    }
}
