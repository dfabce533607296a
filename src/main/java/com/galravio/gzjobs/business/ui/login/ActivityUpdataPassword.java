/*
 * Lets a user reset their password by phone: one button requests a verification code for the
 * entered number, and the other validates the form and submits the new password with that code.
 * ActivityBase drives setup through loadViewLayout, findViewById and setListener. Each click
 * re-reads the ClearEditText fields and keeps the trimmed values in the Register_* fields. Both
 * requests go through the LoginModel from BeanFactory with a Gson handler that parses the reply as
 * a list of LoginEntity and reads the first element's result code. After a successful change the
 * stored credentials are refreshed if a user name is saved, and the screen closes.
 */
package com.galravio.gzjobs.business.ui.login;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.login.entity.LoginEntity;
import com.galravio.gzjobs.utils.MD5Tool;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.StringUtils;
import com.galravio.gzjobs.widget.ClearEditText;
import com.google.gson.reflect.TypeToken;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class ActivityUpdataPassword extends ActivityBase {

	private Button mUpdataBtn;
	private ClearEditText mUpdata_phone;
	private ClearEditText mUpdata_password1;
	private ClearEditText mUpdata_password2;
	private ClearEditText mUpdata_Phoneyzm;
	private Button mUpdataBtnyzm;
	private String Register_phone;
	private String Register_password1s;
	private String Register_password2s;
	private String Register_Phoneyzms;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mine_updatapassword);
		// The title, back and menu views come from ActivityBase, and the back view is wired to
		// finish in setListener.
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("修改密码");

	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void findViewById() {
		// The fields reuse the registration layout's ids, so the phone field is register_name and
		// the code button is registerBtnyzm.
		mUpdata_phone = (ClearEditText) findViewById(R.id.register_name);
		mUpdata_password1 = (ClearEditText) findViewById(R.id.register_password1);
		mUpdata_password2 = (ClearEditText) findViewById(R.id.register_password2);
		mUpdata_Phoneyzm = (ClearEditText) findViewById(R.id.register_Phoneyzm);
		mUpdataBtnyzm = (Button) findViewById(R.id.registerBtnyzm);
		mUpdataBtn = (Button) findViewById(R.id.registerBtn);
	}

	/**
	 * Nothing is loaded at start, because all the work happens in the click listeners.
	 */
	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Requesting a code needs only the phone number, so the password and code fields are not
		// read or checked here.
		mUpdataBtnyzm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Register_phone = mUpdata_phone.getText().toString().trim();
				if (StringUtils.isEmpty(Register_phone)) {
					MyToast.showToast(ActivityUpdataPassword.this, "请输入手机号码",
							Toast.LENGTH_SHORT);
				} else {
					TypeToken<List<LoginEntity>> typeToken = new TypeToken<List<LoginEntity>>() {
					};
					// The phone is sent as part of the request path. If the first result is 1, the
					// code was sent, and any other value is reported as a failure.
					BeanFactory.getLoginModel().getYzCodeTask(
							ActivityUpdataPassword.this, Register_phone,
							new GsonHttpResponseHandler<List<LoginEntity>>(
									typeToken) {
								@Override
								public void onFailure(Throwable e) {
									super.onFailure(e);
									MyToast.showToast(
											ActivityUpdataPassword.this,
											e.getMessage(),
											Toast.LENGTH_LONG);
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
								public void onSuccess(List<LoginEntity> entity) {
									super.onSuccess(entity);
									if (entity.get(0).getResult() == 1) {
										MyToast.showToast(
												ActivityUpdataPassword.this,
												"获取验证码成功",
												Toast.LENGTH_SHORT);
									} else {
										MyToast.showToast(
												ActivityUpdataPassword.this,
												"获取验证码失败",
												Toast.LENGTH_SHORT);
									}
								}

							});
				}
			}
		});
		// The checks run in a fixed order and stop at the first problem: phone, first password,
		// second password, match, then code. For example, a filled phone with passwords "abc" and
		// "abd" stops at the mismatch, and the empty code is never reported.
		mUpdataBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Register_phone = mUpdata_phone.getText().toString().trim();
				Register_password1s = mUpdata_password1.getText().toString()
						.trim();
				Register_password2s = mUpdata_password2.getText().toString()
						.trim();
				Register_Phoneyzms = mUpdata_Phoneyzm.getText().toString()
						.trim();
				if (StringUtils.isEmpty(Register_phone)) {
					MyToast.showToast(ActivityUpdataPassword.this, "请输入手机号码",
							Toast.LENGTH_SHORT);
				} else if (StringUtils.isEmpty(Register_password1s)) {
					MyToast.showToast(ActivityUpdataPassword.this, "请设置密码",
							Toast.LENGTH_SHORT);
				} else if (StringUtils.isEmpty(Register_password2s)) {
					MyToast.showToast(ActivityUpdataPassword.this, "请再次输设置密码",
							Toast.LENGTH_SHORT);
				} else if (!Register_password1s.equals(Register_password2s)) {
					MyToast.showToast(ActivityUpdataPassword.this, "两次密码不一致",
							Toast.LENGTH_SHORT);
				} else if (StringUtils.isEmpty(Register_Phoneyzms)) {
					MyToast.showToast(ActivityUpdataPassword.this, "请输入正确的验证码",
							Toast.LENGTH_SHORT);
				} else {

					TypeToken<List<LoginEntity>> typeToken = new TypeToken<List<LoginEntity>>() {
					};
					// Only the md5S32 hash of the trimmed first password is sent, never the plain
					// text.
					BeanFactory.getLoginModel().UpdataPassWordTask(
							ActivityUpdataPassword.this,
							Register_phone,
							MD5Tool.md5S32(Register_password1s),
							Register_Phoneyzms,
							new GsonHttpResponseHandler<List<LoginEntity>>(
									typeToken) {

								@Override
								public void onFailure(Throwable e) {
									super.onFailure(e);
									MyToast.showToast(
											ActivityUpdataPassword.this,
											e.getMessage(), Toast.LENGTH_LONG);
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
								public void onSuccess(List<LoginEntity> entity) {
									super.onSuccess(entity);
									// 根据服务器返回的结果码提示修改结果
									if (entity.get(0).getResult() == 0) {
										MyToast.showToast(
												ActivityUpdataPassword.this,
												"密码修改成功", Toast.LENGTH_SHORT);
										// 已登录时保存新密码，之后带授权的请求才能通过
										String userName = GetPreSetting.getConfig(ActivityUpdataPassword.this, "USERNAME");
										// The saved user name, sort and name are written back with
										// the new hash, so the stored password matches the server
										// again. With no saved user name, nothing is stored.
										if (!userName.equals("")) {
											GetPreSetting.saveConfig(userName, MD5Tool.md5S32(Register_password1s),
													GetPreSetting.getConfig(ActivityUpdataPassword.this, "USERSORT"),
													GetPreSetting.getConfig(ActivityUpdataPassword.this, "NAME"), ActivityUpdataPassword.this);
										}
										// The screen closes only on success, so after any failure
										// code the user can correct the form and retry.
										finish();
									} else if (entity.get(0).getResult() == 1) {
										MyToast.showToast(
												ActivityUpdataPassword.this,
												"密码修改失败，手机号为空",
												Toast.LENGTH_SHORT);
									} else if (entity.get(0).getResult() == 2) {
										MyToast.showToast(
												ActivityUpdataPassword.this,
												"密码修改失败，密码为空",
												Toast.LENGTH_SHORT);
									} else if (entity.get(0).getResult() == 3) {
										MyToast.showToast(
												ActivityUpdataPassword.this,
												"密码修改失败，验证码为空",
												Toast.LENGTH_SHORT);
									} else if (entity.get(0).getResult() == 4) {
										MyToast.showToast(
												ActivityUpdataPassword.this,
												"密码修改失败，验证码不正确",
												Toast.LENGTH_SHORT);
									} else if (entity.get(0).getResult() == 5) {
										MyToast.showToast(
												ActivityUpdataPassword.this,
												"密码修改失败，账号不存在",
												Toast.LENGTH_SHORT);
									}
								}
							});
				}

			}
		});

	}
}
