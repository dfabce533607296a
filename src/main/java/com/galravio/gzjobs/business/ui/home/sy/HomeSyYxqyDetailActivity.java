/*
 * Shows one company's details and lets the user chat with it, follow or unfollow it, or open its
 * info and job screens. The org code and user name from the launching intent drive one detail
 * request. The first record of the reply fills the name, phone, avatar and job count. It also
 * stores a chat user name and a numeric id in fields, which the click handlers read later. A
 * loading dialog is shown when each request starts and dismissed on success or failure.
 */
package com.galravio.gzjobs.business.ui.home.sy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.chatuidemo.ui.ChatActivity;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.CircleImageView;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All four tappable rows share this class's onClick; only the back button gets its own listener,
 * which closes the screen.
 */
public class HomeSyYxqyDetailActivity extends ActivityBase implements OnClickListener {

	private TextView companyname;
	private TextView companymobile;
	private LinearLayout li_gz;
	private LinearLayout li_info;
	private RelativeLayout rl_companyname_info;
	private RelativeLayout rl_jobs_infodddd;

	/**
	 * Both values come from intent extras and are passed on unchanged to the detail request and to
	 * the next screens.
	 */
	private String orgcode;
	private String username;
	private CircleImageView img_usre_head;
	private TextView tv_jobqz_grmp;
	/**
	 * Stays null until a detail load succeeds; the jobs row then sends the text "null" instead of
	 * a number.
	 */
	private Number pid;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_home_sy_yxqydetail);
		// 获取相关的参数值
		Intent intent = getIntent();
		// getStringExtra returns null when the caller did not put the extra, so these fields can
		// be null.
		orgcode = intent.getStringExtra("orgcode");
		username = intent.getStringExtra("username");
		Log.d("orgcode", "orgcode>>>>>>>>>>>>>>><" + orgcode);
		Log.d("username", "username>>>>>>>>>>>>>>><" + username);
		initViews();
	}

	private void initViews() {
		// The title, back and menu views are inherited from ActivityBase.
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("企业详情");
	}

	@Override
	protected void findViewById() {
		li_info = (LinearLayout) findViewById(R.id.li_info);
		li_info.setOnClickListener(this);
		li_gz = (LinearLayout) findViewById(R.id.li_gz);
		li_gz.setOnClickListener(this);
		img_usre_head = (CircleImageView) findViewById(R.id.img_usre_head);// 圆形图片
		companyname = (TextView) findViewById(R.id.companyname);
		companymobile = (TextView) findViewById(R.id.companymobile);
		rl_companyname_info = (RelativeLayout) findViewById(R.id.rl_companyname_info);
		rl_companyname_info.setOnClickListener(this);
		rl_jobs_infodddd = (RelativeLayout) findViewById(R.id.rl_jobs_infodddd);
		rl_jobs_infodddd.setOnClickListener(this);
		tv_jobqz_grmp = (TextView) findViewById(R.id.tv_jobqz_grmp);

	}

	@Override
	protected void processLogic() {
		loadData();
	}

	public void loadData() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("username", username);
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
		};
		// The org code goes as its own argument, while the user name travels in the parameter map.
		BeanFactory.getHomeModel().YOUXIUQIYEDETAIL(map, orgcode, this, new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				LoadingDialog.dismiss();
				MyToast.showToast(HomeSyYxqyDetailActivity.this, error.getMessage(), Toast.LENGTH_LONG);
			}

			@Override
			public void onStart() {
				super.onStart();
				LoadingDialog.show(HomeSyYxqyDetailActivity.this, "加载数据中,请稍后...");
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(List<Map<String, Object>> dataList) {
				super.onSuccess(dataList);
				Log.d("data", "data>>>>>>>>>>>>>>><" + dataList);
				// Only the first record is used; a null or empty list leaves the views as they
				// were, but the dialog is still dismissed below.
				if (dataList != null && dataList.size() > 0) {
					Map<String, Object> data = dataList.get(0);
					// Company fields sit in a nested "data" map, while the chat user name and the
					// job count sit at the top level of the record.
					Map<String, Object> data1 = (Map<String, Object>) data.get("data");
					// Kept for the chat row; before a successful load it is null, so tapping chat
					// does nothing.
					username_s = (String) data.get("username");
					// The count arrives as a string; when it is absent the label reads 共0条, so the
					// text always has a number.
					String gangweiNum = (String) data.get("gangweiNum");
					if (gangweiNum != null) {
						tv_jobqz_grmp.setText("共"+gangweiNum+"条");
					}else{
						tv_jobqz_grmp.setText("共"+0+"条");
					}
					

					String name = (String) data1.get("name");
					if (name != null) {
						companyname.setText(name);
					} else {
						companyname.setText("");
					}
					// Any non-null value is turned into text, so a numeric pic still builds a file
					// name.
					String pic ="";
					if(data1.get("pic") == null){
						pic= "";
					}else{
						pic= data1.get("pic")+"";
					}

					if (!"".equals(pic.trim())) {
						// The file name is appended to the upload base URL, and the default header
						// drawable is passed along with it.
						DisplayImageUtils.displayNetImage("http://uploads.example/uploadfile/" +pic, img_usre_head, R.drawable.mine_user_infoheader);
					}else{
						DisplayImageUtils.displayNetImage("http://uploads.example/uploadfile/" +pic, img_usre_head, R.drawable.mine_user_infoheader);
					}
					String mobile = (String) data1.get("mobile");
					if (mobile != null) {
						companymobile.setText(mobile);
					} else {
						companymobile.setText("");
					}
					// Gson parses numbers in an untyped map as Double, so the value is read as
					// Number. A missing id becomes 0, so the jobs row sends "0" rather than
					// "null".
					Number id = (Number) data1.get("id");
					if (id != null) {
						pid = id;
					} else {
						pid = 0;
					}

				}
				// Outside the size check so the dialog closes even when no record came back.
				LoadingDialog.dismiss();
			}

		});

	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The other-party chat name, filled only by a successful detail load.
	 */
	private String username_s;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_gz:
			loadDataGZ();
			break;
		case R.id.li_info:   //聊天
			Log.d("username_s", "username_s>>>>>>>>>>>>>>><" + username_s);
			String toChatUsername = username_s;
			// With no chat name loaded yet, the tap is ignored silently.
			if (toChatUsername != null && !toChatUsername.equals("")) {
				// Compared with the account logged into the chat client, so the user cannot open a
				// chat with themselves.
				if (toChatUsername.equals(EMClient.getInstance().getCurrentUser())) {
					Toast.makeText(this, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(this, ChatActivity.class);
					intent.putExtra("userId", toChatUsername);
					startActivity(intent);
				}
			}

			break;
		case R.id.rl_companyname_info:
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("orgcode", orgcode);// 公司代码
			mBundle.putSerializable("username", username);// 用户
			Intent in = new Intent();
			in.setClass(this, HomeSyYxqyDetailInfoActivity.class);
			in.putExtras(mBundle);
			startActivity(in);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		case R.id.rl_jobs_infodddd:
			Bundle mBundle2 = new Bundle();
			// intValue drops the fraction Gson gives, so an id of 12.0 is sent as "12", and a null
			// pid is sent as "null".
			mBundle2.putSerializable("pid", "" + (pid == null ? null : pid.intValue()));
			mBundle2.putSerializable("orgcode", orgcode);// 公司代码
			Intent in2 = new Intent();
			in2.setClass(this, HomeSyYxqyDetailRecruitedActivity.class);
			in2.putExtras(mBundle2);
			startActivity(in2);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		default:
			break;
		}
	}

	// 取消 或 关注
	private void loadDataGZ() {
		// An empty stored user name is taken to mean not logged in, which sends the user to the
		// login screen below.
		String myusername = GetPreSetting.getConfig(this, "USERNAME");
		Log.d("USERNAME", "USERNAME>>>>>>>>>>>>>>><" + myusername);
		if (!myusername.isEmpty()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("orgcode", orgcode);
			TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
			};
			// Credentials are sent as "username:password" built from the saved settings.
			String mAuthorization = GetPreSetting.getConfig(this, "USERNAME") + ":" + GetPreSetting.getConfig(this, "PASSWORD");// 认证
			BeanFactory.getHomeModel().YOUXIUQIYEDETAILRECRUITEDGZ(map, this, mAuthorization, new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					LoadingDialog.dismiss();
					MyToast.showToast(HomeSyYxqyDetailActivity.this, error.getMessage(), Toast.LENGTH_LONG);
				}

				@Override
				public void onStart() {
					super.onStart();
					LoadingDialog.show(HomeSyYxqyDetailActivity.this, "加载数据中,请稍后...");
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}

				@Override
				public void onSuccess(List<Map<String, Object>> dataList) {
					super.onSuccess(dataList);
					Log.d("data", "data>>>>>>>>>>>>>>><" + dataList);
					if (dataList != null && dataList.size() > 0) {
						Map<String, Object> data = dataList.get(0);
						String result = (String) data.get("result");
						String status = (String) data.get("status");
						Log.d("result", "result>>>>>>>>>>>>>>><" + result);
						Log.d("status", "status>>>>>>>>>>>>>>><" + status);
						// Results 1 to 3 show no access, bad parameters or wrong user name or
						// password. Result 4 means the request went through, and status then tells
						// whether the company is now followed. Any other result shows nothing.
						if (result.equals("1")) {
							Toast.makeText(HomeSyYxqyDetailActivity.this, "无权访问", Toast.LENGTH_SHORT).show();
						} else if (result.equals("2")) {
							Toast.makeText(HomeSyYxqyDetailActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
						} else if (result.equals("3")) {
							Toast.makeText(HomeSyYxqyDetailActivity.this, "用户名密码不对", Toast.LENGTH_SHORT).show();
						} else if (result.equals("4")) {
							// Status is read only for result 4: 1 shows followed, 0 shows
							// unfollowed, and any other value shows no toast.
							if (status.equals("1")) {
								Toast.makeText(HomeSyYxqyDetailActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
							} else if (status.equals("0")) {
								Toast.makeText(HomeSyYxqyDetailActivity.this, "取消关注", Toast.LENGTH_SHORT).show();
							}
						}

					}
					LoadingDialog.dismiss();
				}

			});
		} else {
			// Opens login without finishing this screen, so the user returns here afterwards.
			Intent intent = new Intent(this, ActivityLogin.class);
			startActivity(intent);
		}

	}

}
