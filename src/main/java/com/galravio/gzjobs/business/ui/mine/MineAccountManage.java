/*
 * Account management screen that shows the app version and offers a password change, a
 * phone-number entry and logout. Logout first clears stored config. It then logs out through
 * DemoHelper while a progress dialog covers the screen, and either result closes every activity.
 */
package com.galravio.gzjobs.business.ui.mine;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.DemoApplication;
import com.galravio.gzjobs.DemoHelper;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.ui.login.ActivityUpdataPassword;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.hyphenate.EMCallBack;

/**
 * 
 * 功能【账号管理】
 */
public class MineAccountManage extends ActivityBase {

	private RelativeLayout mUpdataPassword;
	private RelativeLayout mUpdataPhoneNumber;
	private RelativeLayout mRl_user_version;
	private TextView mVersion;
	private Button mExitBtn;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_account_manage);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("账号管理");
		
	}

	@Override
	protected void findViewById() {
		mUpdataPassword = (RelativeLayout)findViewById(R.id.rl_updatapassword);
		mUpdataPhoneNumber = (RelativeLayout)findViewById(R.id.rl_updataphonenumber);
		mRl_user_version = (RelativeLayout)findViewById(R.id.rl_user_version);
		mVersion = (TextView)findViewById(R.id.tv_user_version);
		mExitBtn = (Button)findViewById(R.id.ExitBtn);
		
	}

	@Override
	protected void processLogic() {
		mVersion.setText("当前版本v"+CommonUtil.getVersion(this));
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MineAccountManage.this.finish();
			}
		});
		mExitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QuitApp();
			}
		});
		mRl_user_version.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The version row only shows a fixed "latest version" toast; no update check is
				// made.
				MyToast.showToast(MineAccountManage.this, "这是最新版本！", Toast.LENGTH_SHORT);
			}
		});
		mUpdataPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.pushLeftIn(MineAccountManage.this, ActivityUpdataPassword.class, null);
			}
		});
		mUpdataPhoneNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a toast is shown here; no screen is opened.
				MyToast.showToast(MineAccountManage.this, "修改手机验证", Toast.LENGTH_SHORT);
			}
		});
	}
	
	private void QuitApp() {
		// Config is cleared before logout runs, so it is gone whatever the logout result.
		GetPreSetting.clearConfig(getApplicationContext());//清除缓存
		logout();
	}

	private void logout() {
		final ProgressDialog pd = new ProgressDialog(this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		// Touches outside the dialog do not dismiss it, so the screen stays blocked until a
		// callback ends it.
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		// Both result callbacks move to the main thread with runOnUiThread before they touch the
		// dialog and the activities.
		DemoHelper.getInstance().logout(false,new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						DemoApplication.getInstance().finishAllActivity();
						MineAccountManage.this.finish();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				// A failed logout still closes all activities; it differs from success only by the
				// toast.
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(MineAccountManage.this, "unbind devicetokens failed",Toast.LENGTH_SHORT).show();
						DemoApplication.getInstance().finishAllActivity();
						MineAccountManage.this.finish();
					}
				});
			}
		});
	}
}
