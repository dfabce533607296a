/*
 * Adapter that renders job postings as list rows and submits a resume when a row's button is
 * tapped. getView reuses a ViewHolder, fills a multi-line summary from "xl", "zptj", "xc" and
 * "intro", and sets the title from "name" and the date from "fbsj". A tap passes "unitno" as
 * orgcode, an empty vitaId and "id" as jobId to loadData. loadData branches on the stored
 * USERSORT: for "2" or "3" it sends the request with USERNAME:PASSWORD credentials, for "1" it
 * only shows a toast, and for anything else it opens the login screen. The server's "result" code
 * is then mapped to a toast.
 */
package com.galravio.gzjobs.business.ui.home.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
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

/**
 * 招聘职位
 */
public class RecruitZpDetailAdapter extends JobBaseAdapter<Map<String, Object>> {
	/**
	 * Activity used for preferences, toasts and the dialog; the base class's context is used for
	 * inflating rows and starting the login screen.
	 */
	private Activity mContext;

	public RecruitZpDetailAdapter(Activity context) {
		super(context);
		mContext = context;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Rows are inflated only when there is no recycled view; otherwise the holder saved in the
		// tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fgt_home_recruit_zpdetail_items, null);
			holder = new ViewHolder();
			holder.tv_zp_date = (TextView) convertView
					.findViewById(R.id.tv_zp_date);
			holder.tv_zp_title = (TextView) convertView
					.findViewById(R.id.tv_zp_title);
			holder.tv_zp_subtitle = (TextView) convertView
					.findViewById(R.id.tv_zp_subtitle);
			holder.ll_tdjl = (LinearLayout) convertView
					.findViewById(R.id.ll_tdjl);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Map<String, Object> bean = getItem(position);

		/**************** 设置介绍内容 *****************/
		StringBuffer buffer = new StringBuffer();
		// Concatenating with "" turns any value into text, and a missing key shows as an empty
		// string rather than "null".
		String xl = bean.get("xl") == null ? "" : "" + bean.get("xl");
		buffer.append("学历：" + xl + "\n");

		String zptj = bean.get("zptj") == null ? "" : "" + bean.get("zptj");
		buffer.append("任职资格：" + zptj + "\n");

		String xc = bean.get("xc") == null ? "" : "" + bean.get("xc");
		buffer.append("薪酬待遇：" + xc + "\n");

		String intro = bean.get("intro") == null ? "" : "" + bean.get("intro");
		buffer.append("     " + intro);

		holder.tv_zp_subtitle.setText(buffer.toString());

		/**************** 设置 岗位标题 *****************/
		String str_name = bean.get("name") == null ? "" : (String) bean
				.get("name");
		holder.tv_zp_title.setText(str_name);

		/**************** 设置 招聘时间 *****************/
		String str_fbsj = bean.get("fbsj") == null ? "" : (String) bean
				.get("fbsj");
		holder.tv_zp_date.setText(str_fbsj);
		/**************** 设置 投递简历事件 *****************/
		final Number id = bean.get("id") == null ? 0 : (Number) bean.get("id");
		final String unitno = bean.get("unitno") == null ? "" : ""
				+ bean.get("unitno");
		// The listener is set again on each bind so a recycled row submits the current posting's
		// ids.
		holder.ll_tdjl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 投递简历
				loadData(unitno, "", String.valueOf(id.intValue()));

			}
		});
		return convertView;
	}

	// 招聘岗位投递简历
	private void loadData(final String orgcode, String vitaId, final String jobId) {
		// 用户名和密码，用于web Service服务保护必须携带的参数
		GetPreSetting.getConfig(mContext, "USERNAME");
		String USERSORT = GetPreSetting.getConfig(mContext, "USERSORT");

		// USERSORT is compared as a string; a null value or any value other than "1", "2" or "3"
		// leads to the login screen.
		if (USERSORT != null && ("2".equals(USERSORT) || "3".equals(USERSORT))) {
			// 用户名密码组合
			String mAuthorization = GetPreSetting.getConfig(mContext,
					"USERNAME")
					+ ":"
					+ GetPreSetting.getConfig(mContext, "PASSWORD");

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("orgcode", orgcode);
			map.put("vitaId", vitaId);
			map.put("jobId", jobId);

			TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
			};
			BeanFactory.getHomeModel().YOUXIUQIYEDETAILRECRUITEDTG(map,
					mContext, mAuthorization,
					new GsonHttpResponseHandler<List<Map<String, Object>>>(
							typeToken) {
						@Override
						public void onFailure(Throwable t) {
							super.onFailure(t);
							// The dialog is dismissed in onFailure and onSuccess, because onFinish
							// does not dismiss it.
							LoadingDialog.dismiss();
							MyToast.showToast(mContext, t.getMessage(), Toast.LENGTH_LONG);
						}

						@Override
						public void onStart() {
							super.onStart();
							LoadingDialog.show(mContext, "简历投递中,请稍后...");
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}

						@Override
						public void onSuccess(List<Map<String, Object>> objects) {
							super.onSuccess(objects);
							Log.d("data", "data>>>>>>>>>>>>>>><" + objects);
							// A null or empty response shows no toast; only the dialog is
							// dismissed.
							if (objects != null && objects.size() > 0) {

								// Only the first element's "result" is read, and it must be a
								// String. Codes "1" to "6" each show their own message, and any
								// other code shows the generic failure toast.
								String result = (String) objects.get(0).get(
										"result");
								Log.d("result", "result>>>>>>>>>>>>>>><" + result);
								if (result.equals("1")) {
									Toast.makeText(mContext, "无权访问", Toast.LENGTH_SHORT)
											.show();
								} else if (result.equals("2")) {
									Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
								} else if (result.equals("3")) {
									Toast.makeText(mContext, "用户名密码不对", Toast.LENGTH_SHORT)
											.show();
								} else if (result.equals("4")) {
									Toast.makeText(mContext, "成功", Toast.LENGTH_SHORT).show();
								} else if (result.equals("5")) {
									Toast.makeText(mContext, "失败", Toast.LENGTH_SHORT).show();
								} else if (result.equals("6")) {
									Toast.makeText(mContext, "用户没有简历", Toast.LENGTH_SHORT)
											.show();
								} else {
									Toast.makeText(mContext, "投递失败", Toast.LENGTH_SHORT).show();
								}
							}
							LoadingDialog.dismiss();
						}
					});
		} else if (USERSORT != null && "1".equals(USERSORT)) {
			Toast.makeText(mContext, "企业用户不能投递简历", Toast.LENGTH_SHORT).show();
		} else {
			// No request is made in this case; the login screen opens with no extras.
			Intent intent = new Intent(context, ActivityLogin.class);
			context.startActivity(intent);
		}
	}

	class ViewHolder {
		ImageView iv_student_pic;
		TextView tv_zp_title;
		TextView tv_zp_date;
		TextView tv_zp_subtitle;
		LinearLayout ll_tdjl;
	}
}
