/*
 * Lets a user bind a phone number: one button asks the server for a verification code, and another
 * submits the number and code. Both click handlers read the input boxes and show a toast when a
 * required field is blank. Otherwise they call the login model from BeanFactory and parse the
 * reply into a list of LoginEntity. Only the first element's result code is checked, and the two
 * requests use different codes for success. After a successful bind the screen opens ActivityLogin
 * and closes itself.
 */
package com.galravio.gzjobs.business.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.login.entity.LoginEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.StringUtils;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.ClearEditText;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ActivityBindingPhone extends ActivityBase{
	
	private Button mBingdingBtnyzm;	//绑定手机号验证码按钮
	private Button mBingdingBtnSubmit;	//绑定手机号按钮
	private ClearEditText mBingding_phone;	//绑定手机输入框
	private ClearEditText mBingding_Phoneyzm;	//绑定手机验证码
	/**
	 * Read again from the input box on every click, so a changed number is always the one sent.
	 */
	private String mBingding_phonenum;	//绑定手机号码
	private String mBingding_Phoneyzms;	//绑定手机验证码
	
	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_binding_phone);
		// mTitle, mBack and mMenu come from ActivityBase and are set up after the layout is in
		// place.
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("绑定手机号");
	}

	@Override
	protected void findViewById() {
		// setListener attaches handlers to these buttons, so this method has to run first or those
		// calls hit null fields.
		mBingding_phone = (ClearEditText) findViewById(R.id.bangding_phone);
		mBingding_Phoneyzm = (ClearEditText) findViewById(R.id.bangding_phone_yzm);
		mBingdingBtnyzm = (Button) findViewById(R.id.BindingBtnyzm);
		mBingdingBtnSubmit = (Button) findViewById(R.id.BindingBtnyzmSubmin);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setListener() {
		//返回按钮
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		//获取验证码按钮
		mBingdingBtnyzm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {  
				// Trimmed before the check, so a box holding only spaces reaches
				// StringUtils.isEmpty as an empty string.
				mBingding_phonenum = mBingding_phone.getText().toString().trim();
				if(StringUtils.isEmpty(mBingding_phonenum)){
					MyToast.showToast(ActivityBindingPhone.this,"请输入手机号码", Toast.LENGTH_SHORT);
				}else {
					// The anonymous TypeToken subclass keeps the generic List<LoginEntity> type so
					// Gson can parse the reply into that list.
					TypeToken<List<LoginEntity>> token = new TypeToken<List<LoginEntity>>() {};
					 BeanFactory.getLoginModel().getYzCodeTask(ActivityBindingPhone.this,mBingding_phonenum,new GsonHttpResponseHandler<List<LoginEntity>>(token){
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							MyToast.showToast(ActivityBindingPhone.this,error.getMessage(), Toast.LENGTH_LONG);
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
						public void onSuccess(List<LoginEntity> result){
							super.onSuccess(result);
							// For the code request, 1 means the code was sent and any other value
							// shows a failure toast; an empty list would throw
							// IndexOutOfBoundsException at get(0).
							if(result.get(0).getResult() ==1){
								MyToast.showToast(ActivityBindingPhone.this, "获取验证码成功", Toast.LENGTH_SHORT);
							}else {
								MyToast.showToast(ActivityBindingPhone.this, "获取验证码失败", Toast.LENGTH_SHORT);
							}
						}
					}); 
				}
			}
		});
	//提交按钮
		mBingdingBtnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBingding_phonenum = mBingding_phone.getText().toString().trim();
					mBingding_Phoneyzms = mBingding_Phoneyzm.getText().toString().trim();
					if(StringUtils.isEmpty(mBingding_phonenum)){
						MyToast.showToast(ActivityBindingPhone.this,"请输入手机号码", Toast.LENGTH_SHORT);
					}else if( StringUtils.isEmpty(mBingding_Phoneyzms)){
						MyToast.showToast(ActivityBindingPhone.this,"请输入正确的验证码", Toast.LENGTH_SHORT);
					}else{
						TypeToken<List<LoginEntity>> token = new TypeToken<List<LoginEntity>>() {};
						// Joins the stored USERNAME and PASSWORD settings with a colon, so user1
						// and pw1 give user1:pw1.
						String mAuthorization = GetPreSetting.getConfig(ActivityBindingPhone.this, "USERNAME")+":"+GetPreSetting.getConfig(ActivityBindingPhone.this, "PASSWORD");
						 BeanFactory.getLoginModel().BindingPhoneTask(ActivityBindingPhone.this,mBingding_phonenum,mBingding_Phoneyzms,mAuthorization,new GsonHttpResponseHandler<List<LoginEntity>>(token){
							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
								MyToast.showToast(ActivityBindingPhone.this,error.getMessage(), Toast.LENGTH_LONG);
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
							public void onSuccess(List<LoginEntity> result){
								super.onSuccess(result);
								// For binding, 4 is success, 1 means no access, 2 bad parameters,
								// 3 wrong username or password, 5 empty phone, 6 wrong code, 7
								// number already bound and 8 setting failed; any other code shows
								// nothing.
								if(result.get(0).getResult() ==4){
									MyToast.showToast(ActivityBindingPhone.this, "手机绑定成功", Toast.LENGTH_SHORT);
									Utils.pushLeftIn(ActivityBindingPhone.this, ActivityLogin.class,null);
									// Calling finish after starting ActivityLogin takes this
									// screen off the back stack, so Back does not return to it.
									ActivityBindingPhone.this.finish();
								}else if(result.get(0).getResult() ==1){
									MyToast.showToast(ActivityBindingPhone.this, "手机绑定失败,无权访问", Toast.LENGTH_SHORT);
								}else if(result.get(0).getResult() ==2){
									MyToast.showToast(ActivityBindingPhone.this, "手机绑定失败,参数错误", Toast.LENGTH_SHORT);
								}
								else if(result.get(0).getResult() ==3){
									MyToast.showToast(ActivityBindingPhone.this, "手机绑定失败,用户名或密码不对", Toast.LENGTH_SHORT);
								}
								else if(result.get(0).getResult() ==5){
									MyToast.showToast(ActivityBindingPhone.this, "手机绑定失败,手机号不能为空", Toast.LENGTH_SHORT);
								}
								else if(result.get(0).getResult() ==6){
									MyToast.showToast(ActivityBindingPhone.this, "手机绑定失败,验证码错误", Toast.LENGTH_SHORT);
								}
								else if(result.get(0).getResult() ==7){
									MyToast.showToast(ActivityBindingPhone.this, "手机绑定失败,该手机号已经存在", Toast.LENGTH_SHORT);
								}
								else if(result.get(0).getResult() ==8){
									MyToast.showToast(ActivityBindingPhone.this, "设置失败", Toast.LENGTH_SHORT);
								}
							
							}
						}); 
						
					}
				}
			}) ;
		
	}
}
