/*
 * Registers a new user in two stages: the phone number, password, verification code and account
 * type go to the app's login model, and only when that server answers with result 0 does
 * register() create a matching account on the Hyphenate chat server. The code button and the
 * submit button each read the fields fresh on every tap and validate them before posting through
 * BeanFactory. Each reply is parsed by a GsonHttpResponseHandler into a list of LoginEntity, and
 * only its first element is read. Both the login model and the chat server are sent MD5Tool.md5S32
 * of the trimmed password rather than the typed text. The sort field carries the chosen account
 * type from the two image buttons into the registration request.
 */
package com.galravio.gzjobs.business.ui.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.DemoHelper;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.login.entity.LoginEntity;
import com.galravio.gzjobs.chatuidemo.ui.BaseActivity;
import com.galravio.gzjobs.utils.MD5Tool;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.StringUtils;
import com.galravio.gzjobs.widget.ClearEditText;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class ActivityRegister extends BaseActivity{
	/**
	 * 用户名
	 */
	private ClearEditText mRegister_phone;
	/**
	 * 第一次密码
	 */
	private ClearEditText mRegister_password1;
	/**
	 * 第二次密码
	 */
	private ClearEditText mRegister_password2;
	/**
	 * 验证码
	 */
	private ClearEditText mRegister_Phoneyzm;
	/**
	 * 个人用户
	 */
	private ImageButton mCb_userPersonage;
	/**
	 * 企业用户
	 */
	private ImageButton mCb_userCompany;
	/**
	 * 获取验证码
	 */
	private Button mRegisterBtnyzm;
	/**
	 * 注册/提交
	 */
	private Button mRegisterBtn;
	/**
	 * 手机号码
	 */
	private String Register_phone;
	/**
	 * 第一次密码
	 */
	private String Register_password1s;
	/**
	 * 第二次密码
	 */
	private String Register_password2s;
	/**
	 * 验证码
	 */
	private String Register_Phoneyzms;
	private boolean stateImgBt1 =false;
	private boolean stateImgBt2 =false;
	protected TextView mTitle;// 标题
	protected ImageView mBack;// 返回键
	protected ImageView mMenu;// 菜单键
/**
 * Account type sent to registerTask: the personal button sets 3 and the company button sets 1.
 * Starting at 3 means a user who taps neither registers as personal.
 */
private int sort=3;//个人用户
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_register);
	
		// Header views from the layout; all three are made visible and the title is set to the
		// register caption.
		mTitle = (TextView)findViewById(R.id.activity_header_title);
		mBack = (ImageView)findViewById(R.id.activity_header_back);
		mMenu = (ImageView)findViewById(R.id.activity_header_menu);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("注册");
		mRegister_phone=(ClearEditText)findViewById(R.id.register_name);//用户
		mRegister_password1=(ClearEditText)findViewById(R.id.register_password1);//第一次密码
		mRegister_password2=(ClearEditText)findViewById(R.id.register_password2);//第二次
		mRegister_Phoneyzm=(ClearEditText)findViewById(R.id.register_Phoneyzm);
		mCb_userPersonage=(ImageButton)findViewById(R.id.cb_userPersonage);//个人用户
		mCb_userCompany=(ImageButton)findViewById(R.id.cb_userCompany);//企业用户
		mRegisterBtnyzm=(Button)findViewById(R.id.registerBtnyzm);//获取验证码
		mRegisterBtn=(Button)findViewById(R.id.registerBtn);//提交注册
		// Back closes the screen without sending any request.
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Marks the personal button pressed and resets the company button's background so only one
		// looks selected, and switches sort to 3.
		mCb_userPersonage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stateImgBt1 =true;
				stateImgBt2 =false;
				stateImgBt1 =true;
				sort=3;
				mCb_userPersonage.setBackgroundResource(R.drawable.user_state_press);//选中
				mCb_userCompany.setBackgroundResource(R.drawable.user_state_normal);
				
				
			}
		});
		// Mirror of the personal handler: marks the company button pressed and switches sort to 1.
		mCb_userCompany.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stateImgBt1 =false;
				stateImgBt2 =true;
				stateImgBt2 =true;
				sort=1;
				mCb_userPersonage.setBackgroundResource(R.drawable.user_state_normal);
				mCb_userCompany.setBackgroundResource(R.drawable.user_state_press);//选中
			}
		});
		
		
		
		mRegisterBtnyzm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone is re-read on each tap, so edits made after an earlier request are
				// picked up; only emptiness is checked here, not the number's format.
				Register_phone=mRegister_phone.getText().toString().trim();
					if(StringUtils.isEmpty(Register_phone)){
					MyToast.showToast(ActivityRegister.this,"请输入手机号码", Toast.LENGTH_SHORT);
				}else{
				// The anonymous TypeToken subclass keeps the generic List<LoginEntity> type at
				// runtime, so the handler can parse the JSON array into it.
				TypeToken<List<LoginEntity>> returnResult = new TypeToken<List<LoginEntity>>() {};
				BeanFactory.getLoginModel().getYzCodeTask(ActivityRegister.this, Register_phone, new GsonHttpResponseHandler<List<LoginEntity>>(returnResult) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// Network or parse failures show the throwable's own message for the long
						// duration.
						MyToast.showToast(ActivityRegister.this,error.getMessage(), Toast.LENGTH_LONG);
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
                       
						// For this request result 1 means the code was sent and any other value
						// counts as failure; the first element of the reply is read without a size
						// check.
						if(result.get(0).getResult()==1){
						MyToast.showToast(ActivityRegister.this,"获取验证码成功", Toast.LENGTH_SHORT);
				
							
							
						}else{
							MyToast.showToast(ActivityRegister.this,"获取验证码失败", Toast.LENGTH_SHORT);
					
						}
					}
				});
			}
		}});
		
		
		
// 用户点击提交/注册
        mRegisterBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All four fields are re-read and trimmed on each tap. The checks below run in a
				// fixed order and stop at the first failure, so an empty phone hides a password
				// mismatch.
				Register_phone=mRegister_phone.getText().toString().trim();
				Register_password1s=mRegister_password1.getText().toString().trim();
				Register_password2s=mRegister_password2.getText().toString().trim();
				Register_Phoneyzms=mRegister_Phoneyzm.getText().toString().trim();
				
				if(StringUtils.isEmpty(Register_phone)){
					MyToast.showToast(ActivityRegister.this,"请输入手机号码", Toast.LENGTH_SHORT);
				}else if(StringUtils.isEmpty(Register_password1s)){
					MyToast.showToast(ActivityRegister.this,"请设置密码", Toast.LENGTH_SHORT);
				}else if(StringUtils.isEmpty(Register_password2s)){
					MyToast.showToast(ActivityRegister.this,"请再次输设置密码", Toast.LENGTH_SHORT);
				}else if(!Register_password1s.equals(Register_password2s)){
					MyToast.showToast(ActivityRegister.this,"两次密码不一致", Toast.LENGTH_SHORT);
				}else if(StringUtils.isEmpty(Register_Phoneyzms)){
					MyToast.showToast(ActivityRegister.this,"请输入正确的验证码", Toast.LENGTH_SHORT);
					
				}else{
				TypeToken<List<LoginEntity>> returnResult = new TypeToken<List<LoginEntity>>() {};
				// The password is hashed with md5S32 before sending, the verification code goes as
				// typed, and sort carries the account type chosen above.
				BeanFactory.getLoginModel().registerTask(ActivityRegister.this, Register_phone,MD5Tool.md5S32(Register_password1s),Register_Phoneyzms, sort, new GsonHttpResponseHandler<List<LoginEntity>>(returnResult) {					@Override
			
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.showToast(ActivityRegister.this,error.getMessage(), Toast.LENGTH_LONG);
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
						// Result 0 is success and hands off to register() for the chat account;
						// codes 1 to 6 each map to a specific rejection toast, and any other value
						// shows nothing.
						if(result.get(0).getResult()==0){
						MyToast.showToast(ActivityRegister.this,"注册成功", Toast.LENGTH_SHORT);
						register();	
						}else if(result.get(0).getResult()==1){
						MyToast.showToast(ActivityRegister.this,"注册失败，手机号为空", Toast.LENGTH_SHORT);
					    }else if(result.get(0).getResult()==2){
						MyToast.showToast(ActivityRegister.this,"注册失败，密码为空", Toast.LENGTH_SHORT);
					    }else if(result.get(0).getResult()==3){
						MyToast.showToast(ActivityRegister.this,"注册失败，验证码为空", Toast.LENGTH_SHORT);
					    }else if(result.get(0).getResult()==4){
						MyToast.showToast(ActivityRegister.this,"注册失败，类型为空", Toast.LENGTH_SHORT);
					    }else if(result.get(0).getResult()==5){
						MyToast.showToast(ActivityRegister.this,"注册失败，验证码不正确", Toast.LENGTH_SHORT);
					    }else if(result.get(0).getResult()==6){
						MyToast.showToast(ActivityRegister.this,"注册失败，账号已存在", Toast.LENGTH_SHORT);
					    }
						
					}
				});
				
				
			}}
		});

	}

	
	/**
	 * 注册
	 */
	public void register() {
		// 获取用户名字、第一次密码和第二次密码
		final String username = mRegister_phone.getText().toString().trim();
		// register() re-reads and re-validates the fields instead of relying on the submit
		// handler's checks, returning early with a toast and focus on the field at fault.
		final String pwd = mRegister_password1.getText().toString().trim();
		String confirm_pwd = mRegister_password2.getText().toString().trim();
		// 判断用户名字输入是否为空
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, getResources().getString(R.string.User_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
			mRegister_phone.requestFocus();
			return;
		}
		// 判断第一次密码输入是否为空
		else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, getResources().getString(R.string.Password_cannot_be_empty), Toast.LENGTH_SHORT).show();
			mRegister_password1.requestFocus();
			return;
		}
		// 判断第二次密码输入是否为空
		else if (TextUtils.isEmpty(confirm_pwd)) {
			Toast.makeText(this, getResources().getString(R.string.Confirm_password_cannot_be_empty), Toast.LENGTH_SHORT).show();
			mRegister_password2.requestFocus();
			return;
		}
		// 判断第一次密码和第二次密码输入是否相同
		else if (!pwd.equals(confirm_pwd)) {
			Toast.makeText(this, getResources().getString(R.string.Two_input_password), Toast.LENGTH_SHORT).show();
			return;
		}

		// After the early returns above both values are non-empty, so execution always enters this
		// block.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
			// The progress dialog is shown on the UI thread before the background work starts and
			// is dismissed in both the success and the error callbacks.
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(getResources().getString(R.string.Is_the_registered));
			pd.show();

			// createAccount blocks and throws HyphenateException, so it runs on a new thread, and
			// every UI change goes back through runOnUiThread.
			new Thread(new Runnable() {
				public void run() {
					try {
						// 调用sdk注册方法
						EMClient.getInstance().createAccount(username,MD5Tool.md5S32(pwd));
						runOnUiThread(new Runnable() {
							public void run() {
								// The dismiss is skipped when the activity is already finishing.
								if (!ActivityRegister.this.isFinishing())
									pd.dismiss();
								// 保存用户名
								DemoHelper.getInstance().setCurrentUserName(username);
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					} catch ( final HyphenateException e) {
						runOnUiThread(new Runnable() {
							public void run() {
								if (!ActivityRegister.this.isFinishing())
									pd.dismiss();
								// Known Hyphenate error codes map to specific messages; any other
								// code falls back to the generic registration-failed text.
								int errorCode=e.getErrorCode();
								if(errorCode==EMError.NETWORK_ERROR){
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
								}else if(errorCode == EMError.USER_ALREADY_EXIST){
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.User_already_exists), Toast.LENGTH_SHORT).show();
								}else if(errorCode == EMError.USER_AUTHENTICATION_FAILED){
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
								}else if(errorCode == EMError.USER_ILLEGAL_ARGUMENT){
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.illegal_user_name),Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registration_failed), Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}
			}).start();

		}
	}


}
