/*
 * Shows the "Discover" screen with two entries: shake, which opens ShakeActivity, and scan, which
 * opens QRcodeActivity for a result. When a scan returns, onActivityResult reads the scanned text
 * and tries to parse it as a JSON list of maps. The first map's "type" picks the next screen: "1"
 * opens an article web page by id, "2" opens a unit detail screen by id and orgcode. Any other
 * type, or text that is not valid JSON, is opened as a URI with ACTION_VIEW. The click listeners
 * in setListener use ll_yyy and ll_sys, so findViewById must have filled these fields first.
 */
package com.galravio.gzjobs.business.ui.home.discover;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.ui.home.article.ArticleWebActivity;
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailActivity;
import com.galravio.gzjobs.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class DiscoveryActivity extends ActivityBase
{
	/**
	 * The scan result is matched on this code in onActivityResult, so both places must use the
	 * same value.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;

	private LinearLayout ll_yyy, ll_sys;
	private ImageView iv_discover_top;

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.fgt_home_discovery);
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews()
	{
		// mTitle, mBack and mMenu come from ActivityBase and are set up by it, not in this class.
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("发现");

	}

	@Override
	protected void findViewById()
	{
		ll_sys = (LinearLayout) findViewById(R.id.ll_sys);
		ll_yyy = (LinearLayout) findViewById(R.id.ll_yyy);

		iv_discover_top = (ImageView) findViewById(R.id.iv_discover_top);
		// 顶部图片
		initImage(iv_discover_top);

	}

	/**
	 * 设置高度
	 * 
	 * @param mIcon
	 */
	public void initImage(ImageView mIcon)
	{
		int screenHeight = HomeUtils.getScreenHeight(this);
		// The cast only works when the image's parent is a LinearLayout; with any other parent it
		// throws ClassCastException.
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mIcon.getLayoutParams();
		lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		// The banner is one fifth of the screen height, for example 1920 px gives 384 px.
		lp.height = screenHeight / 5;
		mIcon.setLayoutParams(lp);
	}

	@Override
	protected void processLogic()
	{

	}

	@Override
	protected void setListener()
	{

		/*返回*/
		mBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		/*摇一摇*/
		ll_yyy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Utils.pushLeftIn(DiscoveryActivity.this, ShakeActivity.class, null);

			}
		});

		/*扫一扫*/
		ll_sys.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				Intent intent = new Intent();
				intent.setClass(DiscoveryActivity.this, QRcodeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The scanner's result comes back through onActivityResult with
				// SCANNIN_GREQUEST_CODE.
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			/* 处理二维码扫描结果 */
			case SCANNIN_GREQUEST_CODE:
				if (resultCode == RESULT_OK)
				{
					Bundle bundle = data.getExtras();
					String result = bundle.getString("result");// 扫描得到的参数
					TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>()
					{
					};

					Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
					try
					{
						List<Map<String, Object>> rsMapList = gson.fromJson(result, typeToken.getType());
						// A null or empty list does nothing; no screen is opened.
						if (rsMapList != null && rsMapList.size() > 0)
						{
							Map<String, Object> rsMap = rsMapList.get(0);
							String type;
							// A missing "type" becomes "", which falls through to the branch that
							// opens the raw text as a URI.
							if (rsMap.get("type") == null)
							{
								type = "";
							} else
							{
								type = rsMap.get("type") + "";
							}
							// The type is compared as text, so only a value whose string form is
							// exactly "1" or "2" takes these branches.
							if (type != null && "1".equals(type))
							{
								//文章内容
								Bundle mBundle = new Bundle();
								// A missing id becomes 0, and an id that cannot be parsed gives
								// null and skips the jump. For example, an id of 12 builds a URL
								// ending in "/12".
								Number number = rsMap.get("id") == null ? 0 : toNumber(rsMap.get("id"));
								if (number != null)
								{
									String url = "http://portal.example/jobsite/client/app/view/articlecontent/detail/" + number.intValue();
									mBundle.putString("url", url);
									Utils.pushLeftIn(DiscoveryActivity.this, ArticleWebActivity.class, mBundle);
								}
							}
							else if (type != null && "2".equals(type))
							{
								//单位信息
								int id = 0;
								Number number = rsMap.get("id") == null ? 0 : toNumber(rsMap.get("id"));
								if (number != null)
								{
									id = number.intValue();
								}
								String orgcode = rsMap.get("orgcode") == null ? "" : rsMap.get("orgcode") + "";

								// Only a positive id opens the detail screen. A missing, zero or
								// unparsable id does nothing here.
								if (id > 0)
								{
									Bundle mBundle = new Bundle();
									mBundle.putSerializable("orgcode", orgcode);
									mBundle.putSerializable("id", id);
									Intent intent = new Intent();
									intent.putExtras(mBundle);
									intent.setClass(this, HomeSyYxqyDetailActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
								}

							}
							else
							{
								// 不是,直接跳转
								Uri uri = Uri.parse(result);
								// If no installed app can handle the URI, the
								// ActivityNotFoundException is caught and ignored, so the scan has
								// no visible effect.
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								try
								{
									startActivity(intent);
								} catch (ActivityNotFoundException ex)
								{
								}
							}
						}
					} catch (JsonSyntaxException e)
					{
						// 不是,直接跳转
						Uri uri = Uri.parse(result);
						// Text that is not JSON at all, such as a plain web address, ends up here
						// and is opened as a URI.
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						try
						{
							startActivity(intent);
						} catch (ActivityNotFoundException ex)
						{
						}
					}

				}
				break;
			default:
				break;
		}
	}

	/**
	 * Returns a Number unchanged and otherwise parses its string form as a Double, so "42" gives
	 * 42.0. Text that cannot be parsed, such as "abc", gives null.
	 */
	private static Number toNumber(Object value)
	{
		if (value instanceof Number)
		{
			return (Number) value;
		}
		try
		{
			return Double.valueOf(String.valueOf(value));
		} catch (NumberFormatException e)
		{
			return null;
		}
	}
}
