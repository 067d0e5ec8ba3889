/*
 * Sets up, at startup, the xUtils framework, the chat SDK, the database configuration and the
 * share SDK keys, then serves static helpers over that state. A signed-in user is held in two
 * places: the user id in SharedPreferencesProvider and a UserInfo row in bcw_db. isLogin and
 * getUserInfo both look up the row by the stored id. loginIn writes both after a chat login, and
 * logout removes the cookies, the row and the id. The static helpers need onCreate to have run
 * first, because they use the provider and the DaoConfig it sets.
 */
package com.quaviza.ljbc.shop;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.quaviza.ljbc.shop.dataprovider.SharedPreferencesProvider;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.hxcore.DemoHelper;
import com.quaviza.ljbc.shop.model.CookieEntity;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.model.UserInfo;
import com.quaviza.ljbc.shop.view.ProcessDialog;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 使用multiDex兼容超多方法
 */

public class App extends MultiDexApplication {
	
	public static App instance;
	
	public static boolean isDebug =false;

	/**
	 * Schema version given to DaoConfig. Raising it makes xUtils call the upgrade listener with
	 * the version of the installed database.
	 */
	private int mDateBaseVersion = 5;
	
	private static SharedPreferencesProvider mSharedPreferencesProvider;

	private static DbManager.DaoConfig daoConfig;

	@Override
	public void onCreate() {
		super.onCreate();
		MultiDex.install(this);
		// Assigned before the provider is built, so App.instance is already non-null for
		// everything that follows.
		instance = this;
		mSharedPreferencesProvider = new SharedPreferencesProvider(instance);
		x.Ext.init(this);
		x.Ext.setDebug(false);
		// 环信初始化
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
			initHX();
		} else {//6.0才去动态获取权限
			boolean authorization = new SharedPreferencesProvider(this).isAuthorization();
			if (authorization) {
				initHX();
			}
		}
		// 初始化数据库
		initDb();
		// 友盟
		initYM();

	}

	/**
	 * 初始化环信
	 */
	public static void initHX() {
		DemoHelper.getInstance().init(instance);

	}

	public static App getInstance() {
		if (instance != null) {
			return instance;
		}
		return new App();
	}


	// 友盟---分享登录相关信息
	private void initYM() {
		// Registers the WeChat and QQ credentials with the share SDK.
		UMShareAPI.get(this);
		{
			PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		}

		{
			PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		}
	}
	
	private void initDb() {
		// Only builds the configuration. The database opens when x.getDb is first called with it,
		// and the open listener then turns on write-ahead logging.
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
				.setDbName("bcw_db")
				.setDbVersion(mDateBaseVersion)
				.setDbOpenListener(new DbManager.DbOpenListener() {
					@Override
					public void onDbOpened(DbManager db) {
						db.getDatabase().enableWriteAheadLogging();
					}
				})
				.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
						//这是数据库字段需要更新的操作，已经安装此版本的用户需要进行数据库更新操作。

						/*
                            oldVersion < newVersion 需要更新，
							case 后面的版本号是 表示 这个版本之前的所有更新
                            case 1:执行更新操作
							头像 和 昵称
                         */

						switch (oldVersion) {
							case 1:
								try {
									db.addColumn(UserInfo.class, "headImg");
                                    db.addColumn(UserInfo.class,"nickName");
								} catch (DbException e) {
									Log.e("test","数据库更新失败");
									e.printStackTrace();
								}

							case 2:
								try {
									db.addColumn(UserInfo.class, "inviteCode");
								} catch (DbException e) {
									Log.e("test","数据库更新失败");
									e.printStackTrace();
								}

							case 3:
								try {
									db.addColumn(UserInfo.class, "distributorLevel");
								} catch (DbException e) {
									Log.e("test","数据库更新失败");
									e.printStackTrace();
								}

							case 4:
								try {
									db.addColumn(UserInfo.class, "otherInviteCode");
								} catch (DbException e) {
									Log.e("test", "数据库更新失败");
									e.printStackTrace();
								}
						}
					}
				});
		// Kept in the static field so getDaoConfig and every helper open the same database.
		App.daoConfig = daoConfig;
	}

	public static DbManager.DaoConfig getDaoConfig() {
		return App.daoConfig;
	}

	/**
	 * True only when a UserInfo row exists for the stored id. A database error leaves byId null,
	 * so it reports false.
	 */
	public static boolean isLogin() {
		String userId = mSharedPreferencesProvider.getUserIDSP();
		UserInfo byId = null;
		try {
			DbManager db = x.getDb(App.getDaoConfig());
			byId = db.findById(UserInfo.class, userId);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (byId != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null when no row matches the stored id or the query fails.
	 */
	public static UserInfo getUserInfo() {
		String userId = mSharedPreferencesProvider.getUserIDSP();
		UserInfo byId = null;
		try {
			DbManager db = x.getDb(App.getDaoConfig());
			byId = db.findById(UserInfo.class, userId);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return byId;
	}

	/**
	 * db.update writes over the stored row whose id matches userInfo.
	 */
	public static void updateInfo(UserInfo userInfo){
		try {
			DbManager db = x.getDb(App.getDaoConfig());
			db.update(userInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 登录环信 并且把登录信息 存入数据库
	 *
	 * @param mUserInfo 需要保存的信息
	 * @param pd        加载弹窗
	 * @param mActivity 销毁的Activity
	 * @param myHandler 接收登录失败信息的handler
	 */
	public static void loginIn(final UserInfo mUserInfo, final ProcessDialog pd, final Activity mActivity, final Handler myHandler) {

		// The login is asynchronous: this method returns at once, and the outcome arrives later
		// through the callbacks.
		EMClient.getInstance().login(mUserInfo.getId(), "YOUR_HX_PASSWORD", new EMCallBack() {
			@Override
			public void onSuccess() {
				// 设置当前用户id
				SharedPreferencesProvider mSharedPreferencesProvider = new SharedPreferencesProvider(App.instance);
				// The id is stored first, so that once the row below is saved, isLogin and
				// getUserInfo resolve to this user.
				mSharedPreferencesProvider.setUserIDSP(mUserInfo.getId());
				EventMsg eventMsg = new EventMsg();
				eventMsg.setSucess(true);
				eventMsg.setAction("RELOAD_UI");
				eventMsg.setMsg("成功");

				EventBus.getDefault().post(eventMsg);
				try {
					DbManager db = x.getDb(App.getDaoConfig());
					Log.d("Login_Activity", "登录未存数据前");
					db.save(mUserInfo);
					Log.d("Login_Activity", "登录成功");
				} catch (DbException e) {
					e.printStackTrace();
				}
				if (pd != null) {
					pd.dismiss();
				}
				if (mActivity != null) {
					mActivity.finish();
				}
			}

			@Override
			public void onError(int code, String message) {
				Log.d("Login_Activity", "hx__error_str=" + message);
				// USER_ALREADY_LOGIN counts as success and repeats the onSuccess steps: store the
				// id, post RELOAD_UI, save the row, dismiss the dialog and finish the Activity.
				if (code == EMError.USER_ALREADY_LOGIN) {

					// 设置当前用户id
					SharedPreferencesProvider mSharedPreferencesProvider = new SharedPreferencesProvider(App.instance);
					mSharedPreferencesProvider.setUserIDSP(mUserInfo.getId());
					EventMsg eventMsg = new EventMsg();
					eventMsg.setSucess(true);
					eventMsg.setAction("RELOAD_UI");
					eventMsg.setMsg("成功");

					EventBus.getDefault().post(eventMsg);
					try {
						DbManager db = x.getDb(App.getDaoConfig());
						Log.d("Login_Activity", "登录未存数据前");
						db.save(mUserInfo);
						Log.d("Login_Activity", "登录成功");
					} catch (DbException e) {
						e.printStackTrace();
					}
					if (pd != null) {
						pd.dismiss();
					}
					if (mActivity != null) {
						mActivity.finish();
					}
				} else {
					// Any other error dismisses the dialog and sends what=1, with the SDK message
					// as obj, to the caller's handler. The Activity is not finished in this case.
					if (pd != null) {
						pd.dismiss();
					}
					if (myHandler != null) {
						Message msg = myHandler.obtainMessage();
						msg.obj = message;
						msg.what = 1;
						myHandler.sendMessage(msg);
					}
				}
			}

			@Override
			public void onProgress(int progress, String status) {

			}
		});
	}
	/**
	 * 把cookie直接缓存到数据库
	 */
	public static void saveCookie(List<CookieEntity> test){
		try {
			DbManager db = x.getDb(App.getDaoConfig());
			// Replaces rather than merges: all stored cookies are deleted first, so afterwards the
			// table holds just the given list. If a save throws, the loop stops and only the
			// entries before it remain.
			db.delete(CookieEntity.class);
			for (int i = 0; i < test.size(); i++) {
				db.save(test.get(i));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出的时候 删除cookie
	 */
	public static void deleteCookie() {
		try {
			DbManager db = x.getDb(App.getDaoConfig());
			db.delete(CookieEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取数据库的cookie集合
     */
	public static List<CookieEntity> getCookies() {
		// The query result replaces this empty list. If the query throws, the empty list is
		// returned.
		List<CookieEntity> cookieEntities = new ArrayList<CookieEntity>();
		try {
			DbManager db = x.getDb(App.getDaoConfig());
			cookieEntities = db.findAll(CookieEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return cookieEntities;
	}

	public static void logout() {
		// Clears the in-memory list in HttpUtils as well as the database table.
		HttpUtils.cookiesList.clear();
		App.deleteCookie();
		SharedPreferencesProvider mSharedPreferencesProvider = new SharedPreferencesProvider(App.instance);
		String userId = mSharedPreferencesProvider.getUserIDSP();
		try
		{
			DbManager db = x.getDb(App.getDaoConfig());
			// If deleteById throws, the stored id is kept and the chat SDK logout is skipped,
			// because both come after it inside the try.
			db.deleteById(UserInfo.class,userId);
			mSharedPreferencesProvider.removeUserIDSP();
			EMClient.getInstance().logout(false, new EMCallBack() {
				@Override
				public void onSuccess() {
					Log.d("onSuccess", "退出成功");
				}

				@Override
				public void onError(int i, String s) {
					Log.d("onSuccess", "退出失败"+s);
				}

				@Override
				public void onProgress(int i, String s) {

				}
			});
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
