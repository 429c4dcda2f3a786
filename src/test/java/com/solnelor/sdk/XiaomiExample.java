/*
 * Runs every job once as a game would and prints what the game hears. It starts a user-info server
 * whose app id and key match the SDK params, and signs a player in on the platform. It then logs
 * in, pays, shares, submits role data, logs out and exits. Only login is awaited, through a latch
 * that the login result releases; if the result does not come within ten seconds, the run fails.
 */
package com.solnelor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.uniu.sdk.PayParams;
import com.uniu.sdk.RoleInfoBean;
import com.uniu.sdk.ShareParams;
import com.uniu.sdk.UniuSDK;
import com.uniu.sdk.UniuSDKParams;
import com.uniu.sdk.verify.LoginResult;
import com.uniu.util.utils.SharedPreferencesUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import gameserver.UserInfoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The game's part, once through every job; the README's example command runs it. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiExample {
    @Test
    public void run() throws Exception {
        UserInfoServer server = new UserInfoServer(0, "2882303761", "key-123", Map.of("1001", 16));
        CountDownLatch loggedIn = new CountDownLatch(1);
        UniuSDK.getInstance().init(new UniuSDKParams(Map.of("ChannelId", "xiaomi", "QDGameAppId", "2882303761",
                "QDAPPSecretKey", "key-123", "QDInfoUrl", server.url())), new UniuSDK.Listener() {
            public void onResult(int code, String msg) {
                System.out.println("result " + code + " " + msg);
            }

            public void onLoginResult(LoginResult result) {
                System.out.println(result);
                loggedIn.countDown();
            }

            public void onLogout() {
                System.out.println("logout");
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferencesUtil.setValue(activity, "yes_privacy", "yes_privacy");
        XiaomiUser user = new XiaomiUser(activity);
        // Without a signed-in account the platform answers -102, the game hears code 5 instead,
        // and the latch times out.
        MiCommplatform.getInstance().signIn(new MiAccountInfo("1001", "session-1001", "Player"));
        user.login();
        if (!loggedIn.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("no login result");
        }
        // Age 16 for uid 1001 gives bracket 3, Sixteen_Seventeen.
        System.out.println("GetIDCardState " + user.GetIDCardState());
        // The platform answers every pay with -18003, so this prints result 11.
        new XiaomiPay().pay(new PayParams("order-1", "dev-1", "1001", "600", "gem60", "s1", "role-1"));
        new XiaomiShare().share(new ShareParams("file:///sdcard/shot.png", "My base", true));
        System.out.println("share " + shadowOf(activity).getNextStartedActivity());
        user.submitExtraData(new RoleInfoBean("enterServer"));
        user.logout();
        // The platform confirms exit at once, so the next line prints true.
        user.exit();
        System.out.println("exit, activity finishing: " + activity.isFinishing());
        server.stop();
    }
}
