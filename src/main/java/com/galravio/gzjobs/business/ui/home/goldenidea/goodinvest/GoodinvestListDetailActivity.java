/*
 * Shows one investment item whose id arrives as the intent's "id" string extra, and lets the user
 * follow that item. processLogic calls loadData, which fetches the item and fills the title,
 * deadline and content from the first map returned. The button calls loadDataGZ. That method sends
 * a follow request using the stored username and password and reports the numeric result code in a
 * toast, or opens the login screen when no username is stored. Both requests show a loading dialog
 * in onStart and dismiss it in onSuccess or onFailure.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodinvestListDetailActivity extends ActivityBase implements View.OnClickListener {




	/**
	 * Read in loadViewLayout and sent as "id" when loading the item and as "goodinvestid" when
	 * following it; it stays null if the intent lacks the extra.
	 */
	private String id;

	private TextView addtime;
	private TextView title;
	private TextView content;

	private Button button;




	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.fgt_home_goldenidea_goldenidea_list_detail);
		// Must be read here, before processLogic triggers loadData, which puts this value into the
		// request.
		id =this.getIntent().getStringExtra("id");
		Log.d("id","id>>>>>>>>>>>>>>><"+ id);
		initViews();

	}


	private void initViews(){
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("详情");
	}

	@Override
	protected void findViewById() {
		title=(TextView) findViewById(R.id.title);
		addtime=(TextView) findViewById(R.id.addtime);
		title=(TextView) findViewById(R.id.title);
		content=(TextView) findViewById(R.id.content);
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);

	}



	@Override
	protected void processLogic() {

		loadData();

	}
	/**
	 * Sends the id and uses a TypeToken so the JSON parses as a list of string-keyed maps. Only
	 * the first element is displayed, and an empty or null list leaves the views as they were.
	 */
	public void loadData() {

		Map<String, Object> map = new HashMap<>();
		map.put("id", id);
		TypeToken< List < Map < String, Object>>> typeToken = new TypeToken< List < Map < String, Object>>>(){};
		BeanFactory.getHomeModel().GOODINVESTLISTMYENTITY(map, this, new GsonHttpResponseHandler< List < Map < String, Object>>>(typeToken) {
			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				LoadingDialog.dismiss();
				// The dialog is closed before the toast so a failed load does not leave the screen
				// blocked.
				MyToast.showToast(GoodinvestListDetailActivity.this, throwable.getMessage(), Toast.LENGTH_LONG);
			}

			@Override
			public void onStart() {
				super.onStart();
				LoadingDialog.show(GoodinvestListDetailActivity.this, "加载数据中,请稍后...");
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(List<Map<String, Object>> data) {
				super.onSuccess(data);
				Log.d("data","data>>>>>>>>>>>>>>><"+ data);
				if (data != null && data.size() > 0) {
					Map<String, Object> map = data.get(0);

					// A missing field clears its view instead of keeping old text; the deadline is
					// shown with a label prefix.
					String addtimes = (String) map.get("addtime");
					if (addtimes != null) {
						addtime.setText("截止日期:" + addtimes);
					} else {
						addtime.setText("");
					}
					String titles = (String) map.get("title");
					if (titles != null) {
						title.setText(titles);
					} else {
						title.setText("");
					}
					String contents = (String) map.get("content");
					if (contents != null) {
						content.setText(contents);
					} else {
						content.setText("");
					}
				}
				// The dialog is closed whether or not any data came back.
				LoadingDialog.dismiss();

			}
		});
	}


	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodinvestListDetailActivity.this.finish();

			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.button:
				loadDataGZ();
				break;
			default:
				break;
		}
	}


/**
 * The request runs only when a username is stored; with an empty one, the user is sent to the
 * login screen instead.
 */
private void loadDataGZ() {
		String USERNAME=GetPreSetting.getConfig(this, "USERNAME");
		Log.d("USERNAME","USERNAME>>>>>>>>>>>>>>><"+ USERNAME);
	if(!USERNAME.isEmpty()) {
		Map<String, Object> map = new HashMap<>();
		map.put("goodinvestid", id);
		TypeToken< List<Map<String, Object>>> typeToken = new TypeToken< List<Map<String, Object>>>() {
		};
		// Credentials are passed as "username:password", read again from the stored settings.
		String mAuthorization = GetPreSetting.getConfig(this, "USERNAME") + ":" + GetPreSetting.getConfig(this, "PASSWORD");
		BeanFactory.getHomeModel().GOODINVESTLISTMYATT(map, this, mAuthorization, new GsonHttpResponseHandler< List<Map<String, Object>>>(typeToken) {
			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				LoadingDialog.dismiss();
				MyToast.showToast(GoodinvestListDetailActivity.this, throwable.getMessage(), Toast.LENGTH_LONG);
			}

			@Override
			public void onStart() {
				super.onStart();
				LoadingDialog.show(GoodinvestListDetailActivity.this, "加载数据中,请稍后...");
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(List<Map<String, Object>> data) {
				super.onSuccess(data);
				Log.d("data", "data>>>>>>>>>>>>>>><" + data);
				if (data != null && data.size() > 0) {
					// The server's result code picks the message: 1 no access, 2 bad parameters, 3
					// wrong username or password, 4 success, 5 already followed, 6 item not found.
					// Any other code shows nothing.
					String result = (String) data.get(0).get("result");
					Log.d("result", "result>>>>>>>>>>>>>>><" + result);
					if (result.equals("1")) {
						Toast.makeText(GoodinvestListDetailActivity.this, "无权访问", Toast.LENGTH_SHORT).show();
					} else if (result.equals("2")) {
						Toast.makeText(GoodinvestListDetailActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
					} else if (result.equals("3")) {
						Toast.makeText(GoodinvestListDetailActivity.this, "用户名密码不对", Toast.LENGTH_SHORT).show();
					} else if (result.equals("4")) {
						Toast.makeText(GoodinvestListDetailActivity.this, "成功", Toast.LENGTH_SHORT).show();
					} else if (result.equals("5")) {
						Toast.makeText(GoodinvestListDetailActivity.this, "已经关注过", Toast.LENGTH_SHORT).show();
					} else if (result.equals("6")) {
						Toast.makeText(GoodinvestListDetailActivity.this, "投资信息不存在", Toast.LENGTH_SHORT).show();
					}
				}
				LoadingDialog.dismiss();

			}
		});
	} else {
		// No request is made on this path, so no loading dialog is shown.
		Intent intent = new Intent(GoodinvestListDetailActivity.this, ActivityLogin.class);
		GoodinvestListDetailActivity.this.startActivity(intent);
	}
}

}
