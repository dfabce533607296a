/*
 * Checks the account and password fields, sends the account with an MD5 digest of the password to
 * the login service, and acts on the result code of the first returned entity. On results 3 and 4
 * the credentials, sort and name go to GetPreSetting.saveConfig; depending on name and sort the
 * user is then sent to set a nickname, simply returned, or also logged in to the chat service and
 * joined to a shared group. The find-password and register links open their own screens.
 */
package com.galravio.gzjobs.business.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.DemoApplication;
import com.galravio.gzjobs.DemoHelper;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.common.SysUtils;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.login.entity.LoginEntity;
import com.galravio.gzjobs.chatuidemo.db.DemoDBManager;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.MD5Tool;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.SharedPreUtils;
import com.galravio.gzjobs.utils.StringUtils;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.ClearEditText;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * 登录：未登录时各处打开此界面，登录成功后回到打开它的界面
 */
public class ActivityLogin extends ActivityBase implements View.OnClickListener {

	private ClearEditText mLogin_name, mLogin_password;
	private Button mLoginBtn;
	private TextView mFindPassword, mMsRigester;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mine_login);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mTitle.setText("登录");
	}

	@Override
	protected void findViewById() {
		mLogin_name = (ClearEditText) findViewById(R.id.login_name);
		mLogin_password = (ClearEditText) findViewById(R.id.login_password);
		mLoginBtn = (Button) findViewById(R.id.LoginBtn);
		mFindPassword = (TextView) findViewById(R.id.tv_findpassword);
		mMsRigester = (TextView) findViewById(R.id.tv_msregister);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);
		mFindPassword.setOnClickListener(this);
		mMsRigester.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_header_back:
				finish();
				break;
			case R.id.LoginBtn:
				login();
				break;
			//找回密码
			case R.id.tv_findpassword:
				Utils.pushLeftIn(this, ActivityUpdataPassword.class, null);
				break;
			//免注册
			case R.id.tv_msregister:
				Utils.pushLeftIn(this, ActivityRegister.class, null);
				break;
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		// Both inputs are trimmed, so text of only spaces counts as empty and stops the request.
		final String mUserName = mLogin_name.getText().toString().trim();
		final String mPassWord = mLogin_password.getText().toString().trim();
		if (StringUtils.isEmpty(mUserName)) {
			MyToast.showToast(this, "请输入账号", Toast.LENGTH_SHORT);
		} else if (StringUtils.isEmpty(mPassWord)) {
			MyToast.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
		} else {
			TypeToken<List<LoginEntity>> typeToken = new TypeToken<List<LoginEntity>>() {
			};
			// The password goes out as MD5Tool.md5S32 of the trimmed input; that same digest, not
			// the plain text, is what saveConfig receives later.
			BeanFactory.getLoginModel().loginTask(this, mUserName, MD5Tool.md5S32(mPassWord),
					new GsonHttpResponseHandler<List<LoginEntity>>(typeToken) {
						@Override
						public void onFailure(Throwable throwable) {
							super.onFailure(throwable);
							MyToast.showToast(ActivityLogin.this, throwable.getMessage(), Toast.LENGTH_LONG);
						}

						@Override
						public void onStart() {
							super.onStart();
							LoadingDialog.show(ActivityLogin.this, "登录中,请稍后...");
						}

						@Override
						public void onFinish() {
							super.onFinish();
							LoadingDialog.dismiss();
						}

						@Override
						public void onSuccess(List<LoginEntity> data) {
							super.onSuccess(data);
							// Only the first entity is read, so the reply must hold at least one;
							// an empty list throws IndexOutOfBoundsException.
							LoginEntity entity = data.get(0);
							// Concatenation turns a null sort into "null", which matches neither
							// "3" nor "1" below and so takes the default branch.
							String mSort = entity.getSort() + "";
							String mName = CommonUtil.nullToString(entity.getName());
							// Result codes other than 1, 2, 3 and 4 fall through every branch:
							// nothing is shown and the screen stays open.
							if (entity.getResult() == 3) {
								//保存登录状态
								GetPreSetting.saveConfig(mUserName, MD5Tool.md5S32(mPassWord), mSort, mName, ActivityLogin.this);
								// With an empty name, sort "3" goes to the nickname screen and
								// sort "1" just closes; any other pair, e.g. name "abc" with sort
								// "1", shows the success toast and also starts the chat login.
								if (mName.equals("") && mSort.equals("3")) {
									//名称为空时提示修改昵称
									Utils.pushLeftIn(ActivityLogin.this, ActivityUpdataNickName.class, null);
									finish();
								} else if (mName.equals("") && mSort.equals("1")) {
									finish();
								} else {
									MyToast.showToast(ActivityLogin.this, "登录成功", Toast.LENGTH_SHORT);
									// Only this branch starts the chat login; the avatar address
									// is the fixed upload prefix plus entity.getPic(), so a null
									// pic ends in "null".
									login_huanxin(mName, "http://files.example/uploadfile/" + entity.getPic());
									// finish runs right after the chat login is started, so its
									// callbacks arrive after this screen has closed.
									finish();
								}
							} else if (entity.getResult() == 1) {
								MyToast.showToast(ActivityLogin.this, "用户名或密码错误", Toast.LENGTH_SHORT);
							} else if (entity.getResult() == 2) {
								MyToast.showToast(ActivityLogin.this, "参数错误", Toast.LENGTH_SHORT);
							} else if (entity.getResult() == 4) {
								// Result 4 also passes the login to saveConfig before the phone
								// binding screen opens.
								GetPreSetting.saveConfig(mUserName, MD5Tool.md5S32(mPassWord), mSort, mName, ActivityLogin.this);
								Utils.pushLeftIn(ActivityLogin.this, ActivityBindingPhone.class, null);
								finish();
							}
						}
					});
		}
	}

	/**
	 * 聊天登录，成功后加入公共群聊
	 */
	private void login_huanxin(final String name, final String pic) {
		// Without a network only a toast is shown; the login was already passed to saveConfig and
		// the caller still closes the screen.
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		final String currentUsername = mLogin_name.getText().toString().trim();
		final String currentPassword = mLogin_password.getText().toString().trim();
		if (TextUtils.isEmpty(currentUsername)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		DemoDBManager.getInstance().closeDB();
		// The chat password is the same MD5 digest used for the server login.
		EMClient.getInstance().login(currentUsername, MD5Tool.md5S32(currentPassword), new EMCallBack() {
			@Override
			public void onSuccess() {
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				EMClient.getInstance().updateCurrentUserNick(DemoApplication.currentUserNick.trim());
				DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
				DemoHelper.getInstance().setCurrentUserName(currentUsername);
				// The name and avatar are stored and pushed to the profile before the shared group
				// is joined.
				SharedPreUtils.putString("userName", name);
				SharedPreUtils.putString("userPic", pic);
				DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(name);
				DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(pic);
				joinGroup(SysUtils.URLS.QUNLIAOID);
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String message) {
				// The toast is posted with runOnUiThread, as the callback can come on another
				// thread, and uses the application context because the caller finishes this
				// activity right after starting the login.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	/** 加入群聊；仅限成员的群则提交申请 */
	private void joinGroup(final String groupid) {
		final String st2 = getResources().getString(R.string.Request_to_join);
		final String st5 = getResources().getString(R.string.Failed_to_join_the_group_chat);
		// getGroupFromServer and the join calls are network requests, so they run on a new thread
		// instead of the UI thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupid);
					// A members-only group gets a join request carrying st2 as its reason; an open
					// group is joined at once.
					if (group.isMembersOnly()) {
						EMClient.getInstance().groupManager().applyJoinToGroup(groupid, st2);
					} else {
						EMClient.getInstance().groupManager().joinGroup(groupid);
					}
				} catch (final HyphenateException e) {
					// Failures surface as a toast posted back to the UI thread with the
					// exception's message appended.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), st5 + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
}
