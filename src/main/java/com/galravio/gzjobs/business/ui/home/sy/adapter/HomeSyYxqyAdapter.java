/*
 * Binds company records, each a Map from field name to value, into rows of fgt_home_sy_yxqy_items.
 * A row tap opens HomeSyYxqyDetailActivity with the company's orgcode and name, and a tap on the
 * follow layout goes through loadDataGZ. That method reads the stored USERNAME setting: if it is
 * empty the login screen opens, otherwise it sends the orgcode with a username:password
 * authorization and turns the reply's result and status codes into toasts. A shared LoadingDialog
 * is shown when the request starts and dismissed on failure or at the end of onSuccess.
 */
package com.galravio.gzjobs.business.ui.home.sy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailActivity;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页:优秀企业Adapter
 */
public class HomeSyYxqyAdapter extends JobBaseAdapter<Map<String, Object>> {

	/**
	 * Kept as an Activity because the row click calls overridePendingTransition, which only
	 * Activity has; inflation and the login Intent use the base class's context field instead.
	 */
	private Activity mContext;

	public HomeSyYxqyAdapter(Activity context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fgt_home_sy_yxqy_items, null);
			holder = new ViewHolder();
			holder.iv_icon_imag = (ImageView) convertView
					.findViewById(R.id.iv_icon_imag);//Logo
			// Sizing runs only when a view is first inflated, since a recycled view keeps the
			// layout params it was given.
			initImage(holder.iv_icon_imag);
			holder.companyname = (TextView) convertView
					.findViewById(R.id.companyname);//公司名称
			holder.companyaddress = (TextView) convertView
					.findViewById(R.id.companyaddress);//公司地址
			holder.companymobile = (TextView) convertView
					.findViewById(R.id.companymobile);//公司电话
			holder.jobnum = (TextView) convertView
					.findViewById(R.id.jobnum);//招聘岗位
			holder.gznum = (TextView) convertView
					.findViewById(R.id.gznum);//关注数
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout);//招聘岗位布局
			holder.gz_linearLayout= (LinearLayout) convertView
					.findViewById(R.id.gz_linearLayout);//关注按钮布局
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Map<String, Object> bean = getItem(position);

		// String fields are cast directly, so a non-String value here would throw
		// ClassCastException; a missing key shows as empty text.
		String companyname = bean.get("companyname") == null ? "" : (String)bean.get("companyname");
		holder.companyname.setText(companyname);
		
		String companyaddress = bean.get("companyaddress") == null ? "" : (String)bean.get("companyaddress");
		holder.companyaddress.setText(companyaddress);
		
		String companymobile = bean.get("companymobile") == null ? "" : (String)bean.get("companymobile");
		holder.companymobile.setText(companymobile);
		
		// Unlike the text fields, pic is built by concatenation, so any value type becomes its
		// string form.
		String pic = bean.get("pic") == null ? "" : ("" + bean.get("pic"));
		if (!"".equals(pic.trim())) {
			DisplayImageUtils.displayNetImage(
					"http://uploads.example/jobs/uploadfile/" + pic,
					holder.iv_icon_imag, R.drawable.mine_user_infoheader);
		} else {
			DisplayImageUtils.displayNetImage(
					"http://uploads.example/jobs/uploadfile/" + pic,
					holder.iv_icon_imag, R.drawable.mine_user_infoheader);
		}
		// Counts are read as Number and shown through intValue, which drops any fraction, e.g.
		// 12.0 shows as 12; a missing key shows 0.
		Number jobnum = bean.get("jobnum") == null ? 0 : (Number)bean.get("jobnum");
		holder.jobnum.setText(jobnum == null ? "0" : jobnum.intValue()+"");
		
		Number gznum = bean.get("gznum") == null ? 0 : (Number)bean.get("gznum");
		holder.gznum.setText(gznum == null ? "0" : gznum.intValue()+"");

		// Concatenation turns a numeric or string org code into text; the final copies below exist
		// so the anonymous listeners can capture them.
		String orgcodeValue = bean.get("companyorgcode") == null ? "" : ("" + bean.get("companyorgcode"));
		final String orgcodeValueTemp = orgcodeValue ;//公司组织代码
		
		String companyname1 = bean.get("companyname") == null ? "" : ("" + bean.get("companyname"));
		final String companyname1Temp = companyname1 ;//公司名称
		
		convertView.setOnClickListener(new View.OnClickListener() {//企业详情
			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				// The detail screen receives the company name under the key username, next to its
				// org code.
				mBundle.putSerializable("orgcode", orgcodeValueTemp);
				mBundle.putSerializable("username", companyname1Temp);
				Intent intent = new Intent();
				intent.setClass(mContext, HomeSyYxqyDetailActivity.class);
				intent.putExtras(mBundle);
				mContext.startActivity(intent);
				// Called right after startActivity so the new screen slides in from the right
				// instead of using the default transition.
				mContext.overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_left_right_remain);

			}
		});
		
		holder.gz_linearLayout.setOnClickListener(new View.OnClickListener() {//关注
			@Override
			public void onClick(View v) {
				loadDataGZ(orgcodeValueTemp);//关注
			}
		});
		
		return convertView;
	}
	
	/** 设置图片的默认大小 */
	public void initImage(ImageView mIcon) {
		// The logo width is a sixth of the screen width, e.g. 1080 px gives 180 px wide with a
		// maximum height of 900 px; the cast requires the ImageView's parent to be a LinearLayout.
		int width = HomeUtils.getScreenWidth(mContext);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
		lp.width = width / 6;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mIcon.setLayoutParams(lp);
		// 设置图片的默认大小
		mIcon.setMaxWidth(width / 6);
		mIcon.setMaxHeight(width * 5 / 6);
	}
	
	//关注/取消关注企业,未登录时跳转登录
	private void loadDataGZ(String orgcode) {
		// An empty stored USERNAME is taken to mean no login, and the login screen opens instead
		// of sending a request.
		String userNameFind = GetPreSetting.getConfig(mContext,"USERNAME");
		Log.d("USERNAME", "USERNAME>>>>>>>>>>>>>>><"+userNameFind);
		if(!userNameFind.isEmpty()){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("orgcode", orgcode);
			TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {};
			// The credentials are sent as the plain string username:password built from the two
			// stored settings.
			String mAuthorization = GetPreSetting.getConfig(mContext,"USERNAME") + ":" +GetPreSetting.getConfig(mContext,"PASSWORD");
			BeanFactory.getHomeModel().YOUXIUQIYEDETAILRECRUITEDGZ(map,mContext,mAuthorization,
				new GsonHttpResponseHandler<List<Map<String, Object>>>(
						typeToken) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						LoadingDialog.dismiss();
						MyToast.showToast(mContext,error.getMessage(), Toast.LENGTH_LONG);
					}

					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(mContext,"加载数据中,请稍后...");
					}

					@Override
					public void onFinish() {
						// onFinish leaves the dialog alone; it is closed in onFailure and at the
						// end of onSuccess.
						super.onFinish();
					}

					@Override
					public void onSuccess(List<Map<String, Object>> data) {
						super.onSuccess(data);
						Log.d("data", "data>>>>>>>>>>>>>>><"+data);
						// A null or empty reply shows nothing and only closes the dialog.
						if (null == data || data.size() <=0) {
							//错误
						} else {
							Map<String, Object> cellData = data.get(0);//集合 中拿到对象集合
							String status = (String) cellData.get("status");
							String result = (String) cellData.get("result");
							Log.d("result", "result>>>>>>>>>>>>>>><"+result);
							Log.d("status", "status>>>>>>>>>>>>>>><"+status);
							// Only the first element is read: result codes 1, 2 and 3 are errors,
							// and 4 is success, where status 1 means followed and 0 means
							// unfollowed; any other code gives no toast.
							if(result.equals("1")){
								Toast.makeText(mContext, "无权访问", Toast.LENGTH_SHORT).show();
							}else if(result.equals("2")){
								Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
							}else if(result.equals("3")){
								Toast.makeText(mContext, "用户名密码不对", Toast.LENGTH_SHORT).show();
							}else if(result.equals("4")){//4 成功
								if(status.equals("1")){
									Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
								}else if(status.equals("0")){
									Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show();
								}
							}
						}
						LoadingDialog.dismiss();
					}
				});
		}else{
			Intent intent1 = new Intent(context, ActivityLogin.class);
			context.startActivity(intent1);
		}
	}

	class ViewHolder {
		ImageView iv_icon_imag;//Logo
		TextView companyname;//公司名称
		TextView companyaddress;//公司地址
		TextView companymobile;//公司电话
		TextView jobnum;//招聘岗位
		TextView gznum;//关注数
		LinearLayout linearLayout;//布局
		LinearLayout gz_linearLayout;//关注按钮布局
	}
}
