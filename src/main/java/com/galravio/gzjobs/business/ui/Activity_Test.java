/*
 * A test screen built on the ActivityBase template: it sets up the title bar, then in processLogic
 * requests the stored user's info and shows any failure message as a long toast. Both request
 * methods authenticate with a "USERNAME:PASSWORD" string read from the saved settings. Each wraps
 * its call in a loading dialog that is shown on start and dismissed on finish.
 */
package com.galravio.gzjobs.business.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyEntity;
import com.galravio.gzjobs.business.ui.mine.entity.XsjbxxEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Activity_Test extends ActivityBase {

	private TextView mTest;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_test);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("数据请求测试");
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void processLogic() {
		getUserInfoData();
	}

	private void getUserInfoData() {
		// String conversion and concatenation turn a null result from either lookup into the text
		// "null", so a credential string is always built; for example, user "a" and password "b"
		// give "a:b".
		String mAuthorization = String.valueOf(GetPreSetting.getConfig(
				Activity_Test.this, "USERNAME"))
				+ ":"
				+ GetPreSetting.getConfig(Activity_Test.this, "PASSWORD");

		TypeToken<List<XsjbxxEntity>> token = new TypeToken<List<XsjbxxEntity>>() {
		};
		BeanFactory.getMineModel().getUserInfoTask(Activity_Test.this,
				mAuthorization,
				new GsonHttpResponseHandler<List<XsjbxxEntity>>(token) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.showToast(Activity_Test.this,
								error.getMessage(), Toast.LENGTH_LONG);
					}

					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(Activity_Test.this, "正在获取数据,请稍后...");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						LoadingDialog.dismiss();
					}

					@Override
					public void onSuccess(List<XsjbxxEntity> mLoginInfo) {

						// The dialog is closed as soon as data arrives. The parsed list is only
						// handed to the superclass and is not displayed.
						LoadingDialog.dismiss();
						super.onSuccess(mLoginInfo);
					}

				});

	}

	/**
	 * Same flow as getUserInfoData but against getCompanyInfoTask, adding a success toast once the
	 * company list has been parsed.
	 */
	private void getCompanyInfoData() {
		String mAuthorization = String.valueOf(GetPreSetting.getConfig(
				Activity_Test.this, "USERNAME"))
				+ ":"
				+ GetPreSetting.getConfig(Activity_Test.this, "PASSWORD");

		TypeToken<List<CompanyEntity>> token = new TypeToken<List<CompanyEntity>>() {
		};
		BeanFactory.getMineModel().getCompanyInfoTask(Activity_Test.this,
				mAuthorization,
				new GsonHttpResponseHandler<List<CompanyEntity>>(token) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.showToast(Activity_Test.this,
								error.getMessage(), Toast.LENGTH_LONG);
					}

					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(Activity_Test.this, "正在获取数据,请稍后...");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						LoadingDialog.dismiss();
					}

					@Override
					public void onSuccess(List<CompanyEntity> mCompanyEntity) {
						LoadingDialog.dismiss();
						super.onSuccess(mCompanyEntity);
						MyToast.showToast(Activity_Test.this, "获取企业信息成功",
								Toast.LENGTH_LONG);
					}

				});

	}

	@Override
	protected void setListener() {
		// Back closes the screen; the menu button only shows a short toast naming the test.
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		mMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyToast.showToast(Activity_Test.this, "数据请求测试",Toast.LENGTH_SHORT);
			}
		});
	}
}
