/*
 * Bridges the framework's user, payment and share calls to the Xiaomi game center SDK through one
 * shared instance. initSDK must run first because login, pay, exit and share all use the stored
 * activity. Login goes from miLogin to GetUserInfo, which makes a signed POST, turns the returned
 * age into userIdCardState, and then hands a LoginResult to the framework. Payments are throttled
 * to one every two seconds, and each SDK result code is mapped to a framework result code.
 */
package com.solnelor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.uniu.sdk.PayParams;
import com.uniu.sdk.RoleInfoBean;
import com.uniu.sdk.UniuSDK;
import com.uniu.sdk.UniuSDKParams;
import com.uniu.sdk.verify.LoginResult;
import com.uniu.util.http.OkHttpUtil;
import com.uniu.util.listener.HandleResultListener;
import com.uniu.util.utils.SharedPreferencesUtil;
import com.uniu.util.utils.UniuSDkLoger;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class XiaomiSDK {
	private static final String TAG = XiaomiSDK.class.getName();
	private Context context;
	private Activity mActivity;
	private boolean isInit = false;
	/**
	 * Time in milliseconds of the last accepted pay call; it starts at 0, so the first call always
	 * passes the throttle.
	 */
	private long lastPayTime;


	private static XiaomiSDK instance;
	private static final String ERROR_INIT_ACTIVITY_NULL = "activity can not be initialized with null";
	/**
	 * Written by SetIDCardState and GetUserInfo and read as an ordinal by
	 * XiaomiUser.GetIDCardState; it stays NO_Identity until a lookup succeeds.
	 */
	public Constants.IDCardState userIdCardState = Constants.IDCardState.NO_Identity;
	private String mOppenid = null;

	private XiaomiSDK() {
	}

	/**
	 * Creates the instance on first use and returns that same object on later calls.
	 */
	public static XiaomiSDK getInstance() {
		if (instance == null) {
			synchronized (XiaomiSDK.class) {
				instance = new XiaomiSDK();
			}
		}
		return instance;
	}

	/**
	 * Rejects a null activity and keeps it both as context and as the activity used by every later
	 * SDK call.
	 */
	public void initSDK(Activity activity, UniuSDKParams params) {
		if (activity == null) {
			throw new IllegalArgumentException(ERROR_INIT_ACTIVITY_NULL);
		}
		context = activity;
		mActivity = activity;
		XiaomiInit();

	}


	/*XiaomiSDK Init*/
	private void XiaomiInit() {
		try {
			// Init success is reported to the framework before the consent check, so it is sent
			// even when the app then closes.
			this.isInit = true;
			UniuSDK.getInstance().onResult(1, " init success");
			UniuSDkLoger.i(TAG, "---XiaomiInit--initSDK--success");

			// Without the stored privacy consent the app is closed
			yes_privacy = SharedPreferencesUtil.getValue(mActivity, "yes_privacy","");
			// Only the exact stored text "yes_privacy" counts as consent; if the entry is missing,
			// the default is returned and the app closes.
			if (yes_privacy.equals("yes_privacy")){
				Log.e(TAG, "XiaomiInit");
				MiCommplatform.getInstance().onUserAgreed(mActivity);
			}else {
				mActivity.finish();
				// Finishing the activity alone would leave the process running, so the process is
				// also stopped.
				System.exit(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /*XiaomiSDK Login*/

    public void login() {
		try {
			MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
				@Override
				public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
					switch (code) {
						case -18006: // action already in progress
							break;
						case 0: // success
							String session = accountInfo.getSessionId();
							String uid = accountInfo.getUid();
							String nickname = accountInfo.getNikename();
							// Replaces a null or empty nickname with a fixed placeholder, so
							// LoginResult never gets an empty name.
							if (nickname != null && !"".equals(nickname)) {
								nickname = accountInfo.getNikename();
							} else {
								nickname = "DontGetNikeName";
							}
							UniuSDkLoger.i(TAG, "xioamilogin_success");
							// A successful login reaches the framework only through GetUserInfo's
							// HTTP callback, not from here.
							GetUserInfo(session, uid, nickname);
							break;
						// A cancelled login is only logged and no result is sent to the framework,
						// unlike failures, which report code 5.
						case -12: // cancelled
							UniuSDkLoger.e(TAG, "小米登录取消" + code);
							break;
						case -102: // failed
							UniuSDkLoger.e(TAG, "小米登录失败" + code);
							UniuSDK.getInstance().onResult(5,"小米登录失败");
							break;
						default:
							UniuSDkLoger.e(TAG, "小米登录失败" + code);
							UniuSDK.getInstance().onResult(5,"小米登录失败");
							break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /*XiaomiSDK GetUserInfo*/

    public void GetUserInfo(String session, String uid, String nickname) {
        String signature = null;
        Map<String, Object> infoparam = new HashMap<>();
        infoparam.put("appId", get_XiaomiAppid());
        infoparam.put("session", session);
        infoparam.put("uid", uid);
        String sourceStr = "appId="+get_XiaomiAppid()+"&session=" +  session + "&uid=" + uid;
        try {
            signature = HmacSHA1Encrypt(sourceStr, get_XiaomiAppSecretKey());
            UniuSDkLoger.e(TAG, "signature--->" + signature);
            infoparam.put("signature", signature);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtil.getInstance().doPost(mActivity, getQDInfoUrl(), infoparam,
                new HandleResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject userInfo = null;
                        try {
                            userInfo = new JSONObject(result);
                            int errcode = userInfo.getInt("errcode");
                            // Only errcode 200 carries an age; any other code, or a parse error,
                            // resets the state to NO_Identity.
                            if (errcode == 200) {
                                int age = userInfo.getInt("age");
								SetIDCardState(age);
                            } else {
                                UniuSDkLoger.e(TAG, "获取用户信息失败" + errcode);
                                userIdCardState = Constants.IDCardState.NO_Identity;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            userIdCardState = Constants.IDCardState.NO_Identity;
                        }
                        // The login result is delivered even when the age lookup failed, with the
                        // state ordinal sent as a string.
                        String idcard = String.valueOf(userIdCardState.ordinal());
                        LoginResult loginresult = new LoginResult(uid, nickname, get_channel_id(), session, idcard, "");
                        UniuSDK.getInstance().onLoginResult(loginresult);
                    }
                    @Override
                    public void onFailure(int errcode, Object e) {
                        // An HTTP failure reports code 5 and sends no LoginResult, so the login
                        // does not complete.
                        UniuSDK.getInstance().onResult(5, "获取用户信息失败");
                    }
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFinish() {
                    }
                });
    }

	/**
	 * Maps 1–7 to Below_Eight, 8–15 to Eight_Fifteen, 16–17 to Sixteen_Seventeen and 18 or more to
	 * Above_Eighteen; zero or a negative age gives NO_Identity. For example, 16 fails the first
	 * three checks and matches the fourth.
	 */
	public void SetIDCardState(int age){
		if (age < 8 && age >0) {
			userIdCardState = Constants.IDCardState.Below_Eight;
		} else if (age >= 8 && age <= 15) {
			userIdCardState = Constants.IDCardState.Eight_Fifteen;
		} else if (age >= 18) {
			userIdCardState = Constants.IDCardState.Above_Eighteen;
		} else if (age>=16 && age<=17) {
			userIdCardState = Constants.IDCardState.Sixteen_Seventeen;
		}else {
			UniuSDkLoger.e(TAG, " age:" + age);
			userIdCardState = Constants.IDCardState.NO_Identity;
		}
	}

	/*XiaomiSDK logout*/

	public void logout() {
		// Only notifies the framework; the Xiaomi SDK is not called.
		UniuSDK.getInstance().onLogout();
	}

	/*XiaomiSDK exit*/
	public void exit() {
		MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {

			@Override
			public void onExit(int code) {
				// 10001: user confirmed exit
				if (code == 10001) {
					mActivity.finish();
					// Kills the whole process after the activity finishes; any other exit code
					// leaves the app running.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
	}

	/*XiaomiSDK submitGameData*/

	public void submitGameData(RoleInfoBean data) {
		try {
			data.getEvent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the consent value read from shared preferences in XiaomiInit.
	 */
	private  String yes_privacy="";
    /**
     * A rejected call leaves lastPayTime unchanged. For example, payments at 1000 ms and 2500 ms:
     * the second is rejected because 1500 < 2000, and a third at 3000 ms is accepted.
     */
    public void pay(PayParams params) {
		long now = System.currentTimeMillis();
		if (now - lastPayTime < 2000L) {
			Toast.makeText(mActivity, "操作过于频繁，请2秒后重试", Toast.LENGTH_SHORT)
					.show();
		} else {
			lastPayTime = now;
			Xiaomipay(params);
		}
    }

    private void Xiaomipay(PayParams params) {
		try {
			MiBuyInfo miBuyInfo = new MiBuyInfo();
			miBuyInfo.setCpOrderId(params.getOrderId());
			// Joins device, account, money, product, order, server and role IDs with underscores,
			// in that order.
			miBuyInfo.setCpUserInfo(params.getDeviceId()+"_"+params.getAccountId()+"_"+params.getMoney()+"_"+params.getProductId()+"_"+params.getOrderId()+"_"+params.getServerId()+"_"+params.getRoleId());
			// Integer division drops the remainder, so "1999" becomes 19. A non-numeric money
			// value throws, is caught below, and no result is reported.
			miBuyInfo.setAmount(Integer.parseInt(params.getMoney()) / 100);
			MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
				@Override
				public void finishPayProcess(int code) {
					// Maps Xiaomi codes to framework results: 0 to 10, -18004 to 33, -18003 and
					// unknown codes to 11, while -18006 is only logged.
					switch (code) {
						case -18006:
							UniuSDkLoger.e(TAG, "MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED");
							break;
						case 0:
							UniuSDkLoger.e(TAG, "MI_XIAOMI_PAYMENT_SUCCESS");
							UniuSDK.getInstance().onResult(10, "MI_XIAOMI_PAYMENT_SUCCESS");//充值成功
							break;
						case -18004:
							UniuSDkLoger.e(TAG, "MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL");
							UniuSDK.getInstance().onResult(33, "MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL");//取消支付
							break;
						case -18003:
							UniuSDkLoger.e(TAG, "MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE");
							UniuSDK.getInstance().onResult(11, "MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE");//充值失败
							break;
						default:
							UniuSDkLoger.e(TAG, "MI_XIAOMI_PAYMENT_ERROR_PAY_DEFAULT");
							UniuSDK.getInstance().onResult(11, "MI_XIAOMI_PAYMENT_ERROR_PAY_DEFAULT");//充值失败
							break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Sends the image URI and title as an ACTION_SEND intent; with dialogMode it is wrapped in a
	 * chooser using the title as its heading.
	 */
	public void shareFile(String imgUrl, String title, boolean dialogMode) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
				.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgUrl)).putExtra(Intent.EXTRA_SUBJECT, title);
		mActivity.startActivity(dialogMode ? Intent.createChooser(intent, title) : intent);
	}


	public void SetBillServer(String url) {
	}


	/**
	 * Encodes the key and text as UTF-8, computes the 20-byte HMAC-SHA1 and returns it as 40
	 * lowercase hex characters. Crypto errors are passed up to the caller.
	 */
	public static String HmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
		byte[] data=encryptKey.getBytes("UTF-8");
		//根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
		SecretKeySpec secretKey = new SecretKeySpec(data, "HmacSHA1");
		//生成一个指定 Mac 算法 的 Mac 对象
		Mac mac = Mac.getInstance("HmacSHA1");
		//用给定密钥初始化 Mac 对象
		mac.init(secretKey);
		byte[] text = encryptText.getBytes("UTF-8");
		//完成 Mac 操作
		byte[] digest = mac.doFinal(text);
		StringBuilder secretStr = bytesToHexString(digest);
		return secretStr.toString();
	}
	/**
	 * Returns null for null input. Each byte becomes two hex digits, with negatives taken as
	 * unsigned: -1 gives "ff" and 10 gives "0a".
	 */
	public static StringBuilder bytesToHexString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb;
	}
	/**
	 * This and the next three getters read one key from the framework's SDK params on each call;
	 * nothing is cached.
	 */
	private String get_channel_id(){
		return UniuSDK.getInstance().getSDKParams().getString("ChannelId");
	}
	private String get_XiaomiAppid() {
		return UniuSDK.getInstance().getSDKParams().getString("QDGameAppId");
	}
	private String get_XiaomiAppSecretKey() {
		return UniuSDK.getInstance().getSDKParams().getString("QDAPPSecretKey");
	}
	private String getQDInfoUrl(){
		return UniuSDK.getInstance().getSDKParams().getString("QDInfoUrl");
	}
}
