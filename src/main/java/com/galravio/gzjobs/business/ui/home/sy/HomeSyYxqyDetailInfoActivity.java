/*
 * Shows one company's basic profile and lets each row open a follow-up screen. loadViewLayout
 * reads orgcode and username from the launching intent, and loadData sends them to the home
 * model's detail request. The Gson handler parses the reply as a list of maps and copies ten
 * string fields from the nested "data" map of the first element into the text views, and it also
 * keeps the numeric id. onClick reads these same views and the id field back, so a tap before the
 * reply arrives passes whatever text the layout holds and a null id. Ten rows open the edit screen
 * with their current text, and the intro row opens the web page screen with the id.
 */
package com.galravio.gzjobs.business.ui.home.sy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优秀企业_详情_企业详情_基础信息
 */
public class HomeSyYxqyDetailInfoActivity extends ActivityBase implements View.OnClickListener{
	/**
	 * Row containers that act as click targets; rl_intro is the only one with no paired value
	 * view, because its click passes the id instead of text.
	 */
	private RelativeLayout rl_name,rl_address,rl_lxr,rl_mobile,rl_postcode,rl_xz,rl_gm,rl_dwjb,rl_clrq,rl_fax,rl_intro;
	/**
	 * Value views filled in onSuccess and read back in onClick, so the text shown is exactly what
	 * the edit screen receives.
	 */
	private TextView tv_name_xm,tv_address_xm,tv_lxr_xm,tv_mobile_xm,tv_postcode_xm,tv_xz_xm,tv_gm_xm,tv_dwjb_xm,tv_clrq_xm,tv_fax_xm;
	/**
	 * Written only in onSuccess: the reply's id, or 0 when the reply has none; it stays null until
	 * a non-empty reply arrives.
	 */
	private Number id;
	/**
	 * Taken from the intent extras; either is null if the caller did not supply it, and both are
	 * sent unchanged with the request.
	 */
	private String orgcode,username;

	@Override
	protected void loadViewLayout() 
	{
		super.setContentView(R.layout.activity_home_sy_yxqydetail_info);

		// 获得前一页面传来的参数
		Intent intent = this.getIntent();
		// orgcode goes to the request as its own argument, while username travels inside the
		// parameter map built in loadData.
		orgcode = intent.getStringExtra("orgcode");
		username = intent.getStringExtra("username");
		initViews();
	}

	private void initViews() 
	{
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);

		mTitle.setText("企业名片");
	}

	@Override
	protected void findViewById() 
	{
		// Every row registers this activity as its listener, so all taps go through the single
		// switch in onClick keyed by view id.
		rl_name = (RelativeLayout) findViewById(R.id.rl_name);
		rl_name.setOnClickListener(this);
		tv_name_xm = (TextView) findViewById(R.id.tv_name_xm);

		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_address.setOnClickListener(this);
		tv_address_xm = (TextView) findViewById(R.id.tv_address_xm);

		rl_lxr = (RelativeLayout) findViewById(R.id.rl_lxr);
		rl_lxr.setOnClickListener(this);
		tv_lxr_xm = (TextView) findViewById(R.id.tv_lxr_xm);

		rl_mobile = (RelativeLayout) findViewById(R.id.rl_mobile);
		rl_mobile.setOnClickListener(this);
		tv_mobile_xm = (TextView) findViewById(R.id.tv_mobile_xm);

		rl_postcode = (RelativeLayout) findViewById(R.id.rl_postcode);
		rl_postcode.setOnClickListener(this);
		tv_postcode_xm = (TextView) findViewById(R.id.tv_postcode_xm);

		rl_xz = (RelativeLayout) findViewById(R.id.rl_xz);
		rl_xz.setOnClickListener(this);
		tv_xz_xm = (TextView) findViewById(R.id.tv_xz_xm);

		rl_gm = (RelativeLayout) findViewById(R.id.rl_gm);
		rl_gm.setOnClickListener(this);
		tv_gm_xm = (TextView) findViewById(R.id.tv_gm_xm);

		rl_dwjb = (RelativeLayout) findViewById(R.id.rl_dwjb);
		rl_dwjb.setOnClickListener(this);
		tv_dwjb_xm = (TextView) findViewById(R.id.tv_dwjb_xm);

		rl_clrq = (RelativeLayout) findViewById(R.id.rl_clrq);
		rl_clrq.setOnClickListener(this);
		tv_clrq_xm = (TextView) findViewById(R.id.tv_clrq_xm);

		rl_fax = (RelativeLayout) findViewById(R.id.rl_fax);
		rl_fax.setOnClickListener(this);
		tv_fax_xm = (TextView) findViewById(R.id.tv_fax_xm);

		// The intro row has no value view; its click handler uses the id field stored from the
		// reply.
		rl_intro = (RelativeLayout) findViewById(R.id.rl_intro);
		rl_intro.setOnClickListener(this);
	}

	@Override
	protected void processLogic() 
	{
		// Only starts the request; the views are filled later, when the response handler calls
		// back.
		loadData();
	}
	/**
	 * 加载数据
	 */
	public void loadData() 
	{
		// The parameter map carries only username; orgcode is passed separately in the call below.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("username", username);
		// The anonymous subclass keeps the full generic type at runtime, so Gson can parse the
		// reply as a list of string-keyed maps.
		TypeToken<List<Map<String,Object>>> typeToken = new TypeToken<List<Map<String,Object>>>(){};
		BeanFactory.getHomeModel().YOUXIUQIYEDETAIL(map,orgcode,HomeSyYxqyDetailInfoActivity.this,new GsonHttpResponseHandler<List<Map<String,Object>>>(typeToken) 
		{
			@Override
			public void onFailure(Throwable e) 
			{
				// A failed request closes the loading dialog and shows the exception message as a
				// long toast; the views and id keep their previous values.
				super.onFailure(e);
				LoadingDialog.dismiss();
				MyToast.showToast(HomeSyYxqyDetailInfoActivity.this, e.getMessage(), Toast.LENGTH_LONG);
			}
			@Override
			public void onStart() 
			{
				super.onStart();
				// The loading dialog opens when the request starts and is closed at the end of
				// onSuccess or in onFailure.
				LoadingDialog.show(HomeSyYxqyDetailInfoActivity.this, "加载数据中,请稍后...");
			}

			@Override
			public void onFinish() 
			{
				// Defers to the parent handler only; the dialog is closed in onSuccess or
				// onFailure, not here.
				super.onFinish();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(List<Map<String, Object>> data) 
			{
				super.onSuccess(data);

				Log.d("data", "data>>>>>>>>>>>>>>><"+data);

				// With a null or empty list nothing is filled in and id stays as it was, but the
				// dialog is still closed below.
				if(data!=null && data.size()>0)
				{
					// Only the first element is used; any further elements in the list are
					// ignored.
					Map<String,Object>  dataMap = data.get(0);
					Map<String,Object> mapTemp = (Map<String, Object>) dataMap.get("data");

					// Each field follows the same rule: a missing key or JSON null writes an empty
					// string, so the row is cleared instead of keeping the layout's text.
					String name = (String) mapTemp.get("name");
					if (name!=null) 
					{
						tv_name_xm.setText(name);
					}else
					{
						tv_name_xm.setText("");
					}

					String address = (String) mapTemp.get("address");
					if (address!=null) 
					{
						tv_address_xm.setText(address);
					}else
					{
						tv_address_xm.setText("");
					}

					String lxr = (String) mapTemp.get("lxr");
					if (lxr!=null) 
					{
						tv_lxr_xm.setText(lxr);
					}else
					{
						tv_lxr_xm.setText("");
					}

					String mobile = (String) mapTemp.get("mobile");
					if (mobile!=null) 
					{
						tv_mobile_xm.setText(mobile);
					}else
					{
						tv_mobile_xm.setText("");
					}

					String postcode = (String) mapTemp.get("postcode");
					if (postcode!=null) 
					{
						tv_postcode_xm.setText(postcode);
					}else
					{
						tv_postcode_xm.setText("");
					}

					String xz = (String) mapTemp.get("xz");
					if (xz!=null) 
					{
						tv_xz_xm.setText(xz);
					}else
					{
						tv_xz_xm.setText("");
					}

					String gm = (String) mapTemp.get("gm");
					if (gm!=null) 
					{
						tv_gm_xm.setText(gm);
					}else
					{
						tv_gm_xm.setText("");
					}

					String dwjb = (String) mapTemp.get("dwjb");
					if (dwjb!=null) 
					{
						tv_dwjb_xm.setText(dwjb);
					}else
					{
						tv_dwjb_xm.setText("");
					}

					String clrq = (String) mapTemp.get("clrq");
					if (clrq!=null) 
					{
						tv_clrq_xm.setText(clrq);
					}else
					{
						tv_clrq_xm.setText("");
					}

					String fax = (String) mapTemp.get("fax");
					if (fax!=null) 
					{
						tv_fax_xm.setText(fax);
					}else
					{
						tv_fax_xm.setText("");
					}

					// Under Gson's default handling of Object values, a JSON number is read as a
					// Double, so the intro page gets it as a whole number below.
					Number idValue = (Number) mapTemp.get("id");
					// A missing id becomes 0, so in that case the intro screen receives "0".
					if (idValue!=null) 
					{
						id = idValue;
					}else
					{
						id = 0;
					}
				}

				// This sits outside the size check, so the dialog opened in onStart closes for
				// empty replies too.
				LoadingDialog.dismiss();
			}
		});
	}

	@Override
	protected void setListener() 
	{
		// The back button only finishes this screen; no state is handed back to the caller.
		mBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) 
	{
		// Each case below is keyed to a row id registered in findViewById; taps on any other view
		// fall through to default and do nothing.
		switch (v.getId()) 
		{
		case R.id.rl_name:
			// The text is trimmed before it is sent, e.g. "  Foo  " becomes "Foo".
			String name = tv_name_xm.getText().toString().trim();
			Bundle bn1 = new Bundle();
			// All ten rows send the same type "2". The edit screen reads both values with
			// getStringExtra, which returns them because they are stored as String objects.
			bn1.putSerializable("type", "2");
			bn1.putSerializable("textViews", name);
			Intent into1 = new Intent();
			into1.setClass(HomeSyYxqyDetailInfoActivity.this, HomeSyYxqyDetailInfoEditActivity.class);
			into1.putExtras(bn1);
			startActivity(into1);
			// Slide-in animation for the new screen; the same pair is used for every row.
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		case R.id.rl_address:
			String address = tv_address_xm.getText().toString().trim();
			Bundle bn2 = new Bundle();
			bn2.putSerializable("type", "2");
			bn2.putSerializable("textViews", address);
			Intent into2 = new Intent();
			into2.setClass(HomeSyYxqyDetailInfoActivity.this, HomeSyYxqyDetailInfoEditActivity.class);
			into2.putExtras(bn2);
			startActivity(into2);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		case R.id.rl_lxr:
			String lxr = tv_lxr_xm.getText().toString().trim();
			Bundle bn3 = new Bundle();
			bn3.putSerializable("type", "2");
			bn3.putSerializable("textViews", lxr);
			Intent into3 = new Intent();
			into3.setClass(HomeSyYxqyDetailInfoActivity.this, HomeSyYxqyDetailInfoEditActivity.class);
			into3.putExtras(bn3);
			startActivity(into3);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		case R.id.rl_mobile:
			String mobile = tv_mobile_xm.getText().toString().trim();
			Bundle bn4 = new Bundle();
			bn4.putSerializable("type", "2");
			bn4.putSerializable("textViews", mobile);
			Intent into4 = new Intent();
			into4.setClass(HomeSyYxqyDetailInfoActivity.this, HomeSyYxqyDetailInfoEditActivity.class);
			into4.putExtras(bn4);
			startActivity(into4);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		case R.id.rl_postcode:
			String postcode = tv_postcode_xm.getText().toString().trim();
			Bundle bn5 = new Bundle();
			bn5.putSerializable("type", "2");
			bn5.putSerializable("textViews", postcode);
			Intent into5 = new Intent();
			into5.setClass(HomeSyYxqyDetailInfoActivity.this, HomeSyYxqyDetailInfoEditActivity.class);
			into5.putExtras(bn5);
			startActivity(into5);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		case R.id.rl_xz:
			String xz = tv_xz_xm.getText().toString().trim();
			Bundle bn6 = new Bundle();
			bn6.putSerializable("type", "2");
			bn6.putSerializable("textViews", xz);
			Intent into6 = new Intent();
			into6.setClass(HomeSyYxqyDetailInfoActivity.this, HomeSyYxqyDetailInfoEditActivity.class);
			into6.putExtras(bn6);
			startActivity(into6);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		case R.id.rl_gm:
			String gm = tv_gm_xm.getText().toString().trim();
			Bundle bn7 = new Bundle();
			bn7.putSerializable("type", "2");
			bn7.putSerializable("textViews", gm);
			Intent into7 = new Intent();
			into7.setClass(HomeSyYxqyDetailInfoActivity.this, HomeSyYxqyDetailInfoEditActivity.class);
			into7.putExtras(bn7);
			startActivity(into7);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		case R.id.rl_dwjb:
			String dwjb = tv_dwjb_xm.getText().toString().trim();
			Bundle bn8 = new Bundle();
			bn8.putSerializable("type", "2");
			bn8.putSerializable("textViews", dwjb);
			Intent into8 = new Intent();
			into8.setClass(HomeSyYxqyDetailInfoActivity.this, HomeSyYxqyDetailInfoEditActivity.class);
			into8.putExtras(bn8);
			startActivity(into8);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		case R.id.rl_clrq:
			String clrq = tv_clrq_xm.getText().toString().trim();
			Bundle bn9 = new Bundle();
			bn9.putSerializable("type", "2");
			bn9.putSerializable("textViews", clrq);
			Intent into9 = new Intent();
			into9.setClass(HomeSyYxqyDetailInfoActivity.this, HomeSyYxqyDetailInfoEditActivity.class);
			into9.putExtras(bn9);
			startActivity(into9);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		case R.id.rl_fax:
			String fax = tv_fax_xm.getText().toString().trim();
			Bundle bn10 = new Bundle();
			bn10.putSerializable("type", "2");
			bn10.putSerializable("textViews", fax);
			Intent into10 = new Intent();
			into10.setClass(HomeSyYxqyDetailInfoActivity.this, HomeSyYxqyDetailInfoEditActivity.class);
			into10.putExtras(bn10);
			startActivity(into10);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		case R.id.rl_intro:
			Bundle bn11 = new Bundle();
			// The id is passed as text. Following the Gson double noted in onSuccess, 12.0 becomes
			// 12 and then "12", and a fractional 12.7 is truncated to "12". If no reply has set id
			// yet, the conditional yields null and the concatenation produces the text "null".
			bn11.putSerializable("id",(id == null ? null : id.intValue())+"");
			Intent into11 = new Intent();
			into11.setClass(HomeSyYxqyDetailInfoActivity.this, HomeSyYxqyDetailInfoHtmlActivity.class);
			into11.putExtras(bn11);
			startActivity(into11);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
			break;
		default:
			break;
		}
	}
}
