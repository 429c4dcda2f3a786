/*
 * Drives the Xiaomi adapter against MiCommplatform, UniuSDK and a local user-info server, with the
 * test itself as the game's listener. Every report lands in the heard queue: codes as Integers,
 * login results as LoginResult objects and logout as the string "logout". Each test polls that
 * queue to see what the game was told. Setup order matters: params and SDK init come first, then
 * stored consent and a fresh platform, then XiaomiUser, whose constructor reports the init result
 * at once. State shared by the whole JVM (the platform instance, XiaomiSDK's bracket and its last
 * pay time) is reset for every test.
 */
package com.solnelor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.uniu.sdk.PayParams;
import com.uniu.sdk.RoleInfoBean;
import com.uniu.sdk.ShareParams;
import com.uniu.sdk.UniuSDK;
import com.uniu.sdk.UniuSDKParams;
import com.uniu.sdk.verify.LoginResult;
import com.uniu.util.utils.SharedPreferencesUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import gameserver.UserInfoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Plays the game: its params, a listener that records what it hears, an activity with the stored consent. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiAdapterTest implements UniuSDK.Listener {
    /**
     * UniuSDKParams keeps this same map, so a value put after init changes what the adapter reads
     * next, as loginEdges does with the secret key.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * Blocking because a login result follows a server round trip: plain poll() is used where the
     * report must already be there, and a 10-second poll where it may come later.
     */
    private final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();
    private UserInfoServer server;
    private Activity activity;
    private XiaomiUser user;
    /**
     * What the XiaomiUser constructor reported, taken before any test adds to the queue; null if
     * it reported nothing.
     */
    private Object initResult;
    /**
     * Set and read by the substitute platform in payAnswersThrottleAndBadMoney: how many orders
     * reached it, and which code it answers.
     */
    private int orders, answer;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server choose a free port; its app id and secret equal QDGameAppId and
        // QDAPPSecretKey below, and uid u16 is 16 years old.
        server = new UserInfoServer(0, "app1", "secret1", Map.of("u16", 16));
        params.putAll(Map.of("ChannelId", "xiaomi", "QDGameAppId", "app1", "QDAPPSecretKey", "secret1",
                "QDInfoUrl", server.url()));
        UniuSDK.getInstance().init(new UniuSDKParams(params), this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must be stored before XiaomiUser is built, since the constructor is expected to pass the
        // consent on as onUserAgreed.
        SharedPreferencesUtil.setValue(activity, "yes_privacy", "yes_privacy");
        // A fresh platform drops any account signed in, or substitute installed, by an earlier
        // test.
        usePlatform(new MiCommplatform());
        XiaomiSDK.getInstance().userIdCardState = Constants.IDCardState.NO_Identity;
        user = new XiaomiUser(activity);
        // poll() does not wait, so this holds only a result reported during the constructor.
        initResult = heard.poll();
        allowPay();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Puts a test's substitute behind MiCommplatform.getInstance(). */
    private static void usePlatform(MiCommplatform platform) throws Exception {
        // Works because getInstance() creates an instance only while this static field is null.
        Field instance = MiCommplatform.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, platform);
    }

    /** XiaomiSDK is one instance for the JVM: forget the last pay's time. */
    private static void allowPay() throws Exception {
        // Zero puts the last pay far in the past, so the next pay passes the throttle that rejects
        // a quick repeat.
        Field lastPay = XiaomiSDK.class.getDeclaredField("lastPayTime");
        lastPay.setAccessible(true);
        lastPay.set(XiaomiSDK.getInstance(), 0L);
    }

    @Override
    public void onResult(int code, String msg) {
        heard.add(code);
    }

    @Override
    public void onLoginResult(LoginResult result) {
        heard.add(result);
    }

    @Override
    public void onLogout() {
        heard.add("logout");
    }

    @Test
    public void initReportsSuccessAndPassesStoredConsentOn() {
        assertEquals(1, initResult);
        // onUserAgreed is the first log under this tag because Robolectric clears logs between
        // tests.
        assertEquals("onUserAgreed", ShadowLog.getLogsForTag("MiCommplatform").get(0).msg);
        assertFalse(activity.isFinishing());
        assertThrows(IllegalArgumentException.class, () -> new XiaomiUser(null));
    }

    private LoginResult login(String uid, String nickname) throws Exception {
        MiCommplatform.getInstance().signIn(new MiAccountInfo(uid, "s1", nickname));
        user.login();
        // The timed wait covers the request to the user-info server that comes before the result.
        return (LoginResult) heard.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void loginHandsTheGameTheServersAgeBracket() throws Exception {
        // 0 is the NO_Identity set in setup; the server's age 16 then gives Sixteen_Seventeen,
        // ordinal 3, which the game gets as the string "3".
        assertEquals(0, user.GetIDCardState());
        LoginResult result = login("u16", "Nick");
        assertEquals(Arrays.asList("u16", "Nick", "xiaomi", "s1", "3", ""), Arrays.asList(result.uid,
                result.nickname, result.channelId, result.session, result.idCardState, result.extension));
        assertEquals(3, user.GetIDCardState());
    }

    @Test
    public void loginEdges() throws Exception {
        // An empty nickname is replaced by the fixed text DontGetNikeName.
        assertEquals("DontGetNikeName", login("u16", "").nickname);
        // The server checks signatures with secret1, so the signature no longer matches and the
        // server answers 401; the game still gets a login, with bracket "0".
        params.put("QDAPPSecretKey", "wrong");
        assertEquals("0", login("u16", "Nick").idCardState);
        // With the server gone, the game hears code 5 instead of a login result.
        server.stop();
        user.login();
        assertEquals(5, heard.poll(10, TimeUnit.SECONDS));
        // With no account, the platform answers -102, which is also reported as 5, and at once,
        // since poll() does not wait.
        MiCommplatform.getInstance().signIn(null);
        user.login();
        assertEquals(5, heard.poll());
        for (int code : new int[] {-18006, -12}) {
            usePlatform(new MiCommplatform() {
                @Override
                public void miLogin(Activity activity, OnLoginProcessListener listener) {
                    listener.finishLoginProcess(code, null);
                }
            });
            user.login();
            assertNull(heard.poll());
        }
    }

    private Object pay(String money) {
        new XiaomiPay().pay(new PayParams("o1", "d1", "a1", money, "p1", "s1", "r1"));
        return heard.poll();
    }

    @Test
    public void unpaidOrderReachesThePlatform() {
        // The platform always answers -18003, which the game hears as 11. The order reaches it
        // with cpUserInfo joined as device_account_money_product_order_server_role, and with money
        // 650 as amount 6.
        assertEquals(11, pay("650"));
        assertEquals("miUniPay cpOrderId=o1 cpUserInfo=d1_a1_650_p1_o1_s1_r1 amount=6",
                ShadowLog.getLogsForTag("MiCommplatform").get(1).msg);
    }

    @Test
    public void payAnswersThrottleAndBadMoney() throws Exception {
        usePlatform(new MiCommplatform() {
            @Override
            public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
                orders++;
                listener.finishPayProcess(answer);
            }
        });
        // Each pair is the platform's answer and what the game should hear: 0 gives 10, -18004
        // gives 33, and -18006 gives nothing, written -1 here.
        for (int[] each : new int[][] {{0, 10}, {-18004, 33}, {-18006, -1}}) {
            answer = each[0];
            allowPay();
            Object result = pay("650");
            assertEquals(each[1], result == null ? -1 : result);
        }
        // Counting restarts so the last check covers both the throttled pay and the bad amount.
        orders = 0;
        // A pay right after the last one is refused with a toast to wait 2 seconds, and it never
        // reaches the platform.
        assertNull(pay("650"));
        assertEquals("操作过于频繁，请2秒后重试", ShadowToast.getTextOfLatestToast());
        allowPay();
        // The amount 6.5 is refused too, with no report and no order.
        assertNull(pay("6.5"));
        assertEquals(0, orders);
    }

    @Test
    public void shareStartsTheSendIntentInAChooserOrDirectly() {
        // XiaomiShare takes no activity, yet the intent is expected on the activity XiaomiUser was
        // built with; dialog mode wraps the send intent in a chooser titled with the share title.
        new XiaomiShare().share(new ShareParams("file:///a.png", "Look", true));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_CHOOSER, "Look"),
                Arrays.asList(chooser.getAction(), chooser.getStringExtra(Intent.EXTRA_TITLE)));
        assertSend(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        new XiaomiShare().share(new ShareParams("file:///a.png", "Look", false));
        assertSend(shadowOf(activity).getNextStartedActivity());
    }

    private void assertSend(Intent send) {
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "image/*", Uri.parse("file:///a.png"), "Look"),
                Arrays.asList(send.getAction(), send.getType(), send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM),
                        send.getStringExtra(Intent.EXTRA_SUBJECT)));
    }

    @Test
    public void logoutExitRoleDataAndSupport() {
        user.logout();
        assertEquals("logout", heard.poll());
        user.submitExtraData(new RoleInfoBean("levelUp"));
        // The line comes from UniuUserAdapter.submitExtraData, so it is logged under that class's
        // tag.
        assertEquals("submitExtraData levelUp", ShadowLog.getLogsForTag("UniuUserAdapter").get(0).msg);
        assertTrue(user.isSupportMethod("GetIDCardState"));
        assertFalse(user.isSupportMethod("pay"));
        assertTrue(new XiaomiPay().isSupportMethod("pay") && new XiaomiShare().isSupportMethod("share"));
        // The platform confirms exit at once, so the activity is already finishing here.
        user.exit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyHooksReportNothing() {
        user.SetBillServer("http://localhost/bill");
        XiaomiProxyApplication application = new XiaomiProxyApplication();
        application.onProxyAttachBaseContext(activity);
        application.onProxyCreate();
        application.onProxyConfigurationChanged(activity.getResources().getConfiguration());
        application.onProxyTerminate();
        assertNull(heard.poll());
    }

    @Test
    public void ageBrackets() {
        // One age per bracket, in enum order, so index i must match ordinal i: 7 is Below_Eight
        // and 17 is Sixteen_Seventeen.
        int[] ages = {0, 7, 15, 17, 18};
        for (int i = 0; i < ages.length; i++) {
            XiaomiSDK.getInstance().SetIDCardState(ages[i]);
            assertEquals(Constants.IDCardState.values()[i], XiaomiSDK.getInstance().userIdCardState);
        }
    }

    @Test
    public void hmacSha1MatchesRfc2202() throws Exception {
        // The key is the second argument, and the digest is lowercase hex, the same form
        // UserInfoServer.sign checks logins against.
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
                XiaomiSDK.HmacSHA1Encrypt("what do ya want for nothing?", "Jefe"));
    }
}
