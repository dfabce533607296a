/*
 * Lets a signed-in user change their nickname: the entered text goes to the login model's nickname
 * task with credentials read from stored config, and on success it is saved locally and pushed to
 * the chat user profile. The four overrides fill hooks of ActivityBase, which also supplies the
 * mTitle, mBack and mMenu header views. Views looked up in findViewById are used by the listeners
 * attached in setListener. The dialog field is shared between updateRemoteNick's worker thread and
 * onDestroy.
 */
package com.galravio.gzjobs.business.ui.login;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galravio.gzjobs.DemoHelper;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.login.entity.LoginEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.StringUtils;
import com.galravio.gzjobs.widget.ClearEditText;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 修改昵称界面
 */
public class ActivityUpdataNickName extends ActivityBase {

	/**
	 * Created by updateRemoteNick; onDestroy dismisses it if it is still showing.
	 */
	private ProgressDialog dialog;
	/**
	 * 用户昵称
	 */
	private ClearEditText mUpdata_nickname;
	/**
	 * 提交
	 */
	private Button mUpdataBtnSubmit;
	/**
	 * 用户昵称
	 */
	private String mUpdata_nicknames;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_nickname);
   
		// The header views are inherited from ActivityBase, not looked up here.
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("修改用户昵称");
	}

	@Override
	protected void findViewById() {
		mUpdata_nickname=(ClearEditText) findViewById(R.id.bangding_phone);
		mUpdataBtnSubmit=(Button) findViewById(R.id.BindingBtnyzmSubmin);//提交
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setListener() {
// 返回键
		mBack.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				finish();
			}
		});
// 点击提交
		mUpdataBtnSubmit.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// The nickname is trimmed before the empty check, so input of only spaces is
				// rejected.
				mUpdata_nicknames=mUpdata_nickname.getText().toString().trim();
				if(StringUtils.isEmpty(mUpdata_nicknames)){
					MyToast.showToast(ActivityUpdataNickName.this,"请输入用户昵称", Toast.LENGTH_SHORT);
				}else{
					
					TypeToken<List<LoginEntity>> returnResult = new TypeToken<List<LoginEntity>>() {
					};
					// Credentials are the stored USERNAME and PASSWORD values joined by a colon;
					// for example user "a" and password "b" give "a:b".
					final String mAuthorization = GetPreSetting.getConfig(ActivityUpdataNickName.this, "USERNAME") + ":"
							+ GetPreSetting.getConfig(ActivityUpdataNickName.this, "PASSWORD");
					BeanFactory.getLoginModel().UdataNickNameTask(ActivityUpdataNickName.this, mUpdata_nicknames, mAuthorization, new GsonHttpResponseHandler<List<LoginEntity>>(returnResult) {
						
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							MyToast.showToast(ActivityUpdataNickName.this,error.getMessage(), Toast.LENGTH_LONG);
						}
						@Override
						public void onStart() {
							super.onStart();
						}
						
						@Override
						public void onFinish() {
							super.onFinish();
						}
						
						@Override
						public void onSuccess(List<LoginEntity> result) {
							super.onSuccess(result);
							// For this endpoint result 4 means success, and 1, 2, 3 and 5 are
							// distinct failures; any other value shows nothing.
							if(result.get(0).getResult()==4){
							MyToast.showToast(ActivityUpdataNickName.this,"修改成功", Toast.LENGTH_SHORT);
							// The nickname is saved locally first, then pushed to the chat
							// profile; finish() is called right after the update thread starts.
							GetPreSetting.saveConfig(mUpdata_nicknames, ActivityUpdataNickName.this);
							updateRemoteNick(mUpdata_nicknames);
								finish();
							}else if(result.get(0).getResult()==1){
								MyToast.showToast(ActivityUpdataNickName.this,"修改失败，无权访问", Toast.LENGTH_SHORT);
							}else if(result.get(0).getResult()==2){
								MyToast.showToast(ActivityUpdataNickName.this,"修改失败,参数错误", Toast.LENGTH_SHORT);
							}else if(result.get(0).getResult()==3){
								MyToast.showToast(ActivityUpdataNickName.this,"修改失败,用户名或密码不对", Toast.LENGTH_SHORT);
							}else if(result.get(0).getResult()==5){
								MyToast.showToast(ActivityUpdataNickName.this,"保存失败", Toast.LENGTH_SHORT);
							}
						}
					});
				}}
		});
	}

	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Shows a progress dialog, runs the profile update off the UI thread and reports the outcome
	 * back through runOnUiThread.
	 */
	private void updateRemoteNick(final String nickName) {
		dialog = ProgressDialog.show(this, getString(R.string.dl_update_nick), getString(R.string.dl_waiting));
		new Thread(new Runnable() {
			public void run() {
				final boolean updatenick = DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickName);
				// When the activity is already finishing, as after finish() in the success path
				// above, the thread stops here and leaves the dialog to onDestroy.
				if (isFinishing()) {
					return;
				}
				if (!updatenick) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(ActivityUpdataNickName.this, getString(R.string.toast_updatenick_fail), Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							dialog.dismiss();
							Toast.makeText(ActivityUpdataNickName.this, getString(R.string.toast_updatenick_success), Toast.LENGTH_SHORT).show();
							// The field is set to the saved nickname only when the chat profile
							// update succeeded.
							mUpdata_nickname.setText(nickName);
						}
					});

				}
			}
		}).start();
	}
}
