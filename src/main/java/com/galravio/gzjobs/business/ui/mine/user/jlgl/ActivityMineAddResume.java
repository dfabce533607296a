/*
 * Builds a new resume on screen: each row opens an editor activity, and each returned value is
 * written both into the JobqzEntity held in entity and into that row's TextView. The submit layout
 * then posts entity to the server. onClick starts every editor with a number that is also its
 * request code, while onActivityResult switches on the result code, so each editor must answer
 * with the same number it was given. For sex, education level, school, major and salary, entity
 * keeps the picker's code and the row shows only its label.
 */
package com.galravio.gzjobs.business.ui.mine.user.jlgl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.base.BaseEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.jobqz.search.ActivityJobqzSearchChoseXsdy;
import com.galravio.gzjobs.business.ui.mine.entity.XsjbxxEntity;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityCompanyMineChoseSchool;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityCompanyMineChoseXl;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityMinePersonUpdata;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityUserMineUpdataSex;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityUserMineUpdataZy;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.CircleImageView;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 添加简历
 */
@SuppressLint("ResourceAsColor")
public class ActivityMineAddResume extends ActivityBase implements OnClickListener 
{
	//==============================界面数据=============================//
	private CircleImageView 		mImg_usre_head;			// 头像
	
	private TextView 				mTv_user_name;			// 姓名
	private TextView 				tv_user_jlname;			// 简历名称
	private TextView 				mTv_user_nameinfo;		// 姓名
	private TextView 				mTv_user_sexinfo;		// 性别
	private TextView 				mTv_user_csnyinfo;		// 出生年月
	private TextView 				mTv_user_phoneinfo;		// 联系电话
	private TextView				tv_person_qqinfo;		// qq
	
	private TextView				mtv_person_emailinfo;	// 邮箱
	private TextView				mtv_person_xlinfo;		// 学历
	private TextView				mtv_person_xymcinfo;	// 学院名称
	private TextView				mtv_person_zyinfo;		// 专业
	private TextView				mtv_person_wyspinfo;	// 外语水平
	private TextView				mtv_person_zwpjinfo;	// 自我评价
	private TextView				mtv_person_jyjlinfo;	// 教育经历
	private TextView				mtv_person_zykcinfo;	// 主修课程
	private TextView				mtv_person_qzyxinfo;	// 求职意向
	private TextView				mtv_person_gzdqinfo;	// 工作地区
	private TextView				mtv_person_xzyqinfo;	// 薪资要求
	private TextView				mtv_person_dgsjinfo;	// 到岗时间
	private TextView				mtv_person_gztjinfo;	// 工作条件
	
	
	private TextView				tv_bjuser_jbxx;			// 基本信息
	private TextView				tv_bjuser_jysp;			// 技能专长
	private TextView				tv_bjuser_qzyx;			// 求职意向
	private View					mLl_mineslayout;		// 提交
	//====================================================================//
	
	/**
	 * 传过来的对象
	 */
	public XsjbxxEntity mXsjbxxEntity;
	
	/**
	 * 保持数据的对象
	 */
	public JobqzEntity entity;
	
	
	@Override
	protected void loadViewLayout() 
	{
		// Sets the layout and title bar, then prepares the objects the rest of the screen uses.
		// entity starts empty and is filled by onActivityResult. mXsjbxxEntity is read from the
		// "data" extra and is used only for its sort value when the school picker opens.
		super.setContentView(R.layout.activity_mine_user_resume);
		
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		setTitle("添加简历");
		
		// A new entity is made for each activity instance, so every resume starts empty. When
		// addData sends it, any field never edited still holds whatever JobqzEntity starts with.
		entity   = new JobqzEntity();
		mXsjbxxEntity = (XsjbxxEntity) getIntent().getSerializableExtra("data");
	}

	@Override
	protected void findViewById() 
	{
		mImg_usre_head		 = (CircleImageView) findViewById(R.id.img_usre_head);			// 头像
		mTv_user_name		 = (TextView) findViewById(R.id.tv_user_name);					// 姓名
		mTv_user_nameinfo	 = (TextView) findViewById(R.id.tv_user_nameinfo);				// 姓名
		mTv_user_sexinfo	 = (TextView) findViewById(R.id.tv_user_sexinfo);				// 性别
		mTv_user_csnyinfo	 = (TextView) findViewById(R.id.tv_user_csnyinfo);				// 出生年月
		mTv_user_phoneinfo	 = (TextView) findViewById(R.id.tv_user_phoneinfo);				// 联系电话
		tv_person_qqinfo	 = (TextView) findViewById(R.id.tv_user_qqinfo);				// qq
		
		mtv_person_emailinfo = (TextView) findViewById(R.id.tv_user_emailinfo);				// 邮箱
		mtv_person_xlinfo	 = (TextView) findViewById(R.id.tv_user_xlinfo);				// 学历
		mtv_person_xymcinfo	 = (TextView) findViewById(R.id.tv_user_xymcinfo);				// 学院名称
		mtv_person_zyinfo	 = (TextView) findViewById(R.id.tv_user_zyinfo);				// 专业
		mtv_person_wyspinfo  = (TextView) findViewById(R.id.tv_user_wyspinfo);				// 外语水平
		mtv_person_zwpjinfo  = (TextView) findViewById(R.id.tv_user_zwpjinfo);				// 自我评价
		mtv_person_jyjlinfo  = (TextView) findViewById(R.id.tv_user_jyjlinfo);				// 教育经历
		mtv_person_zykcinfo	 = (TextView) findViewById(R.id.tv_user_zykcinfo);				// 主修课程
		mtv_person_qzyxinfo  = (TextView) findViewById(R.id.tv_user_qzyxinfo);				// 求职意向
		mtv_person_gzdqinfo  = (TextView) findViewById(R.id.tv_user_gzdqinfo);				// 工作地区
		mtv_person_xzyqinfo  = (TextView) findViewById(R.id.tv_user_xzyqinfo);				// 薪资要求
		mtv_person_dgsjinfo  = (TextView) findViewById(R.id.tv_user_dgsjinfo);				// 到岗时间
		mtv_person_gztjinfo  = (TextView) findViewById(R.id.tv_user_gztjinfo);				// 工作条件
		
		tv_bjuser_jbxx		 = (TextView) findViewById(R.id.tv_user_jbxx);					// 基本信息
		tv_bjuser_jysp		 = (TextView) findViewById(R.id.tv_user_jysp);					// 技能专长
		tv_bjuser_qzyx		 = (TextView) findViewById(R.id.tv_user_qzyx);					// 求职意向
		
		tv_user_jlname		 = (TextView) findViewById(R.id.tv_user_jlname);				// 简历名称
		
		// The three section headers only route into onClick, where they show a hint toast; the
		// resume-name row opens editor 19.
		tv_bjuser_jbxx.setOnClickListener(this);
		tv_bjuser_jysp.setOnClickListener(this);
		tv_bjuser_qzyx.setOnClickListener(this);
		tv_user_jlname.setOnClickListener(this);
		
		mTv_user_nameinfo.setOnClickListener(this);
		mTv_user_sexinfo.setOnClickListener(this);
		mTv_user_csnyinfo.setOnClickListener(this);
		mTv_user_phoneinfo.setOnClickListener(this);
		tv_person_qqinfo.setOnClickListener(this);
		
		mtv_person_emailinfo.setOnClickListener(this);
		mtv_person_xlinfo.setOnClickListener(this);
		mtv_person_xymcinfo.setOnClickListener(this);
		mtv_person_zyinfo.setOnClickListener(this);
		mtv_person_wyspinfo.setOnClickListener(this);
		mtv_person_zwpjinfo.setOnClickListener(this);
		mtv_person_jyjlinfo.setOnClickListener(this);
		mtv_person_zykcinfo.setOnClickListener(this);
		mtv_person_qzyxinfo.setOnClickListener(this);
		mtv_person_gzdqinfo.setOnClickListener(this);
		mtv_person_xzyqinfo.setOnClickListener(this);
		mtv_person_dgsjinfo.setOnClickListener(this);
		mtv_person_gztjinfo.setOnClickListener(this);
		
		// This listener is replaced in setListener. onClick has no case for ll_mineslayout, so
		// submitting only works because of that replacement.
		mLl_mineslayout = findViewById(R.id.ll_mineslayout);
		mLl_mineslayout.setOnClickListener(this);
	}

	@Override
	protected void processLogic() 
	{
	}
	
	/**
	 * 点击处理:打开对应的编辑页面
	 */
	@Override
	public void onClick(View v)
	{
		// Each case puts a row number under "key" and passes the same number as request code to
		// Utils.pushLeft_In. The reply is matched by result code: for example, the phone row sends
		// 4, and case 4 in onActivityResult stores it.
		switch (v.getId()) 
		{
			case R.id.tv_user_jlname:
			{
				// Plain-text rows send a "title" and an empty "datas" to ActivityMinePersonUpdata.
				// The editor gets an empty string rather than the value currently shown.
				Bundle bundle = new Bundle();
				bundle.putString("title", "简历名称");
				bundle.putString("datas", "");
				bundle.putInt("key", 19);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 19);
			}
				break;
			// The header rows give no editor, only a reminder to tap the individual rows.
			case R.id.tv_user_jbxx:
			{
				MyToast.showToast(ActivityMineAddResume.this, "点击对应的信息进行修改", Toast.LENGTH_SHORT);
			}
				break;
			case R.id.tv_user_nameinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "姓名");
				bundle.putString("datas", "");
				bundle.putInt("key", 1);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 1);
			}
				break;
			case R.id.tv_user_sexinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "修改性别");
				// The sex picker gets "SEX" as its type. It answers with a code and a label,
				// handled in case 2.
				bundle.putString("type", "SEX");
				bundle.putInt("key", 2);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityUserMineUpdataSex.class, bundle, 2);
			}
				break;
			case R.id.tv_user_csnyinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "出生年月");
				bundle.putString("datas", "");
				bundle.putInt("key", 3);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 3);
			}
				break;
			case R.id.tv_user_phoneinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "电话");
				bundle.putString("datas", "");
				bundle.putInt("key", 4);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 4);
			}
				break;
			case R.id.tv_user_qqinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "QQ");
				bundle.putString("datas", "");
				bundle.putInt("key", 5);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 5);
			}
				break;
			case R.id.tv_user_emailinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "邮箱");
				bundle.putString("datas", "");
				bundle.putInt("key", 6);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 6);
			}
				break;
			
			case R.id.tv_user_jysp:
			{
				MyToast.showToast(ActivityMineAddResume.this, "点击对应的信息进行修改", Toast.LENGTH_SHORT);
			}
				break;
			case R.id.tv_user_xlinfo:
			{
				Bundle bundle = new Bundle();
				// The education picker gets the fixed dictionary code "CHAGE" and answers in case
				// 7 with a code and a label.
				bundle.putString("dictCode", "CHAGE");
				bundle.putInt("key", 7);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityCompanyMineChoseXl.class, bundle, 7);
			}
				break;
			case R.id.tv_user_xymcinfo:
			{
				Bundle bundle = new Bundle();
				// Sends the sort value of the passed-in mXsjbxxEntity as "type"; this is the only
				// place that object is read.
				bundle.putInt("type", mXsjbxxEntity.getSort());
				bundle.putInt("key", 8);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityCompanyMineChoseSchool.class, bundle, 8);
			}
				break;
			case R.id.tv_user_zyinfo:
			{
				// The major list needs the school code, so this row depends on an earlier case 8
				// result. Until XydepartCode holds a non-empty code, the picker stays closed and a
				// toast asks for a school first.
				if (!CommonUtil.nullToString(XydepartCode).isEmpty()) 
				{
					Bundle bundle = new Bundle();
					bundle.putString("title", "选择专业");
					bundle.putString("type", XydepartCode);
					bundle.putInt("key", 9);
					Utils.pushLeft_In(ActivityMineAddResume.this, ActivityUserMineUpdataZy.class, bundle, 9);
					
				}else {
					MyToast.showToast(ActivityMineAddResume.this, "请先选择学校", Toast.LENGTH_SHORT);
				}
			}
				break;
			case R.id.tv_user_wyspinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "外语水平");
				bundle.putString("datas", "");
				bundle.putInt("key", 10);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 10);
			}
				break;
			case R.id.tv_user_zwpjinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "自我评价");
				bundle.putString("datas", "");
				bundle.putInt("key", 11);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 11);
			}
				break;
			case R.id.tv_user_jyjlinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "教育经历");
				bundle.putString("datas", "");
				bundle.putInt("key", 12);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 12);
			}
				break;
			case R.id.tv_user_zykcinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "主修课程");
				bundle.putString("datas", "");
				bundle.putInt("key", 13);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 13);
			}
				break;
			
			case R.id.tv_user_qzyx:
			{
				MyToast.showToast(ActivityMineAddResume.this, "点击对应的信息进行修改", Toast.LENGTH_SHORT);
			}
				break;
				
			case R.id.tv_user_qzyxinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "求职意向");
				// Unlike the plain-text rows, this editor receives the two job choices already
				// stored, so reopening it starts from what case 14 saved.
				bundle.putString("data1", CommonUtil.nullToString(entity.getZw1()));
				bundle.putString("data2", CommonUtil.nullToString(entity.getZw2()));
				bundle.putInt("key", 14);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMineUpdataResumeZw.class, bundle, 14);
			}
				break;
			case R.id.tv_user_gzdqinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "工作地区");
				bundle.putString("datas", "");
				bundle.putInt("key", 15);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 15);
			}
				break;
			case R.id.tv_user_xzyqinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("type", "SALARY");
				// The salary picker gets its number under "keys" rather than "key". Its answer is
				// still handled under result code 16.
				bundle.putInt("keys", 16);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityJobqzSearchChoseXsdy.class, bundle, 16);
			}
				break;
			case R.id.tv_user_dgsjinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "到岗时间");
				bundle.putString("datas", "");
				bundle.putInt("key", 17);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 17);
			}
				break;
			case R.id.tv_user_gztjinfo:
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", "工作条件");
				bundle.putString("datas", "");
				bundle.putInt("key", 18);
				Utils.pushLeft_In(ActivityMineAddResume.this, ActivityMinePersonUpdata.class, bundle, 18);
			}
				break;
			default:
				break;
		}
	}
	
	/**
	 * These hold codes returned by the pickers. XydepartCode is also read by onClick to decide
	 * whether the major picker may open; the other four copy values that are stored in entity as
	 * well.
	 */
	private String XydepartCode = null;			// 院校code
	private String ChooseXlCode = null;			// 学历
	private String ChooseSexCode = null;		// 性别
	private String ChooseZyCode = null;			// 专业
	private String XsdydictValue = null;		// 薪资待遇
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Dispatch uses resultCode, not requestCode. RESULT_OK (-1) and RESULT_CANCELED (0) fall
		// to default, so a cancelled editor changes nothing. Text editors return their value under
		// "datass"; pickers return a label under "value" and a code under "key".
		switch (resultCode) 
		{
			case 1:
				// 姓名
				String name = CommonUtil.nullToString(data.getStringExtra("datass"));
				entity.setXm(name);
				mTv_user_nameinfo.setText(name);	
				// The name also fills the header above the form, not only its own row.
				mTv_user_name.setText(name);	
				break;
			case 2:
				// 性别
				String sex = CommonUtil.nullToString(data.getStringExtra("value"));
				// The code goes into entity and the label only to the screen. For example, an
				// answer with key K and value L stores K and shows L; the same split holds for
				// cases 7, 8, 9 and 16.
				ChooseSexCode = CommonUtil.nullToString(data.getStringExtra("key"));
				entity.setSexValue(ChooseSexCode);
				mTv_user_sexinfo.setText(sex);
				break;
			case 3:
				// 出生年月
				String csny = CommonUtil.nullToString(data.getStringExtra("datass"));
				entity.setCsrq(csny);
				mTv_user_csnyinfo.setText(csny);		
				break;
			case 4:
				// 电话
				String lxdh = CommonUtil.nullToString(data.getStringExtra("datass"));
				entity.setLxdh(lxdh);
				mTv_user_phoneinfo.setText(lxdh);
				break;
			case 5:
				// qq
				String qq = CommonUtil.nullToString(data.getStringExtra("datass"));
				entity.setQq(qq);
				tv_person_qqinfo.setText(qq);
				break;
				
			case 6:
				// 邮箱
				String email = CommonUtil.nullToString(data.getStringExtra("datass"));
				entity.setEmail(email);
				mtv_person_emailinfo.setText(email);
				break;
			case 7:
				// 学历
				String xlmc = CommonUtil.nullToString(data.getStringExtra("value"));
				ChooseXlCode = CommonUtil.nullToString(data.getStringExtra("key"));
				entity.setXl(ChooseXlCode);
				mtv_person_xlinfo.setText(xlmc);
				break;
			case 8:
				// 院校
				String xymc = CommonUtil.nullToString(data.getStringExtra("departName"));
				// Storing the school code here is what unlocks the major row. Picking a different
				// school replaces the code but does not clear a major already set in case 9.
				XydepartCode = CommonUtil.nullToString(data.getStringExtra("departCode"));
				entity.setXydm(XydepartCode);
				mtv_person_xymcinfo.setText(xymc);
				break;
			case 9:
				// 专业
				String zymc = CommonUtil.nullToString(data.getStringExtra("value"));
				ChooseZyCode = CommonUtil.nullToString(data.getStringExtra("key"));
				entity.setZydm(ChooseZyCode);
				mtv_person_zyinfo.setText(zymc);
				break;
			case 10:
				// 外语水平
				String wysp = CommonUtil.nullToString(data.getStringExtra("datass"));
				// The foreign-language text is kept in entity through setNl.
				entity.setNl(wysp);
				mtv_person_wyspinfo.setText(wysp);
				break;
			case 11:
				// 自我评价
				String zwpj = CommonUtil.nullToString(data.getStringExtra("datass"));
				entity.setZwpj(zwpj);
				mtv_person_zwpjinfo.setText(zwpj);
				break;
			case 12:
				// 教育经历
				String jyjl = CommonUtil.nullToString(data.getStringExtra("datass"));
				entity.setJyjl(jyjl);
				mtv_person_jyjlinfo.setText(jyjl);
				break;
			case 13:
				// 主修课程
				String zxkc = CommonUtil.nullToString(data.getStringExtra("datass"));
				entity.setZxkc(zxkc);
				mtv_person_zykcinfo.setText(zxkc);
				break;
			case 14:
				// 求职意向
				String data1 = CommonUtil.nullToString(data.getStringExtra("data1"));
				String data2 = CommonUtil.nullToString(data.getStringExtra("data2"));
				entity.setZw1(data1);
				entity.setZw2(data2);
				// Both choices are joined with a comma. For example, "A" and "" display as "A,",
				// and two empty answers display as ",".
				mtv_person_qzyxinfo.setText(data1 + "," +data2);
				break;
			case 15:
				// 工作地区
				String gzdq = CommonUtil.nullToString(data.getStringExtra("datass"));
				entity.setGzdq(gzdq);
				mtv_person_gzdqinfo.setText(gzdq);
				break;
			case 16:
				// 薪资要求
				String valueXsdy = CommonUtil.nullToString(data.getStringExtra("value"));
				XsdydictValue = CommonUtil.nullToString(data.getStringExtra("key"));
				// Salary keeps the picker's key code through setYqxc; only the label is shown.
				entity.setYqxc(XsdydictValue);
				mtv_person_xzyqinfo.setText(valueXsdy);
				break;
			case 17:
				// 到岗时间
				String dgsj = CommonUtil.nullToString(data.getStringExtra("datass"));
				entity.setDgsj(dgsj);
				mtv_person_dgsjinfo.setText(dgsj);
				break;
			case 18:
				// 工作条件
				String gztj = CommonUtil.nullToString(data.getStringExtra("datass"));
				entity.setGztj(gztj);
				mtv_person_gztjinfo.setText(gztj);
				break;
			case 19:
				// Result 19 is the resume name from the tv_user_jlname row. It is stored with
				// setTitle and shown back in that same row.
				String title = CommonUtil.nullToString(data.getStringExtra("datass"));
				entity.setTitle(title);
				tv_user_jlname.setText(title);
				break;
			default:
				break;
		}
	}

	@Override
	protected void setListener() 
	{
		// mLl_mineslayout is assigned only in findViewById, so this method must run after it. Back
		// just finishes the activity, and the unsent entity is dropped with it.
		mBack.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		// 提交
		mLl_mineslayout.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				// This listener replaces the one set in findViewById, so a tap on the submit
				// layout reaches addData instead of onClick.
				addData();
			}
		});
	}
	
	/**
	 * 添加简历
	 */
	protected void addData() 
	{
		// The reply is parsed as a list of BaseEntity, and only its first entry's result code
		// decides the outcome.
		TypeToken<List<BaseEntity>> typeToken = new TypeToken<List<BaseEntity>>() {};
		// The authorization string is built from the saved USERNAME and PASSWORD settings joined
		// by a colon; for example, "u1" and "p1" give "u1:p1". It is sent with entity through
		// getMineJlSaveTypeTask.
		String mAuthorization = String.valueOf(GetPreSetting.getConfig(ActivityMineAddResume.this, "USERNAME")) + ":" 
								+ GetPreSetting.getConfig(ActivityMineAddResume.this, "PASSWORD");
		BeanFactory.getMineModel().getMineJlSaveTypeTask(ActivityMineAddResume.this, 
				entity, mAuthorization, new GsonHttpResponseHandler<List<BaseEntity>>(typeToken) {
					
					@Override
					public void onFailure(Throwable error) 
					{
						super.onFailure(error);
						// A failed request shows the throwable's message for the long toast
						// duration and leaves the screen open, so the user can submit again.
						MyToast.showToast(ActivityMineAddResume.this, error.getMessage(), Toast.LENGTH_LONG);
					}

					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog covers the form from the start of the request.
						// onFinish dismisses it, and onSuccess also dismisses it before calling
						// the superclass.
						LoadingDialog.show(ActivityMineAddResume.this, "提交中,请稍后...");
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						LoadingDialog.dismiss();
					}
					
					@Override
					public void onSuccess(List<BaseEntity> data) 
					{
						LoadingDialog.dismiss();
						super.onSuccess(data);
						
						// Only result 4 counts as saved: it shows a toast and closes the screen.
						// Results 3, 2 and 1 show credential, parameter and permission messages.
						// Any other number shows nothing and keeps the form open. A null first
						// entry shows the generic failure toast.
						if (data.get(0)!=null) 
						{
							if (data.get(0).getResult()==4) 
							{
								MyToast.showToast(ActivityMineAddResume.this, "提交成功", Toast.LENGTH_LONG);
								finish();
							}else if (data.get(0).getResult()==3) {
								MyToast.showToast(ActivityMineAddResume.this, "用户密码或密码不对", Toast.LENGTH_LONG);
							}else if (data.get(0).getResult()==2) {
								MyToast.showToast(ActivityMineAddResume.this, "请求参数错误", Toast.LENGTH_LONG);
							}else if (data.get(0).getResult()==1) {
								MyToast.showToast(ActivityMineAddResume.this, "无权限访问", Toast.LENGTH_LONG);
							}
							
						}else {
							MyToast.showToast(ActivityMineAddResume.this, "提交失败", Toast.LENGTH_LONG);
						}
					}
				});
	}

}
