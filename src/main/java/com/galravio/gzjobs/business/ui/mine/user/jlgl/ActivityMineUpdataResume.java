/*
 * Shows a job-seeker resume passed in by the caller, lets the user edit it field by field, and
 * posts the edited resume back to the server. loadViewLayout reads the JobqzEntity and
 * XsjbxxEntity extras, findViewById binds the views and routes their taps to onClick, and
 * processLogic fills the views from the entity. Each tap opens an editor or picker screen with a
 * numeric key. onActivityResult matches the returned result code to that number, writes the value
 * into the shared entity and updates the matching row. Tapping the save row calls addData, which
 * sends the whole entity with the stored login pair and reports the server's result code.
 */
package com.galravio.gzjobs.business.ui.mine.user.jlgl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.CircleImageView;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The resume entity is the one piece of shared state here: every edit changes it in place, and
 * nothing is sent to the server until the save row is tapped.
 */
@SuppressLint("ResourceAsColor")
public class ActivityMineUpdataResume extends ActivityBase implements android.view.View.OnClickListener {
	
	/**
	 * Resume id taken when the screen loads; it is written back into the entity right before each
	 * save.
	 */
	private int id;
	private CircleImageView mImg_usre_head;
	private TextView mTv_user_name;
	private TextView mTv_user_nameinfo;
	private TextView mTv_user_sexinfo;
	private TextView mTv_user_csnyinfo;
	private TextView mTv_user_phoneinfo;
	private TextView tv_person_qqinfo;
	private TextView mtv_person_emailinfo;
	private TextView mtv_person_xlinfo;
	private TextView mtv_person_xymcinfo;
	private TextView mtv_person_zyinfo;
	private TextView mtv_person_wyspinfo;
	private TextView mtv_person_zwpjinfo;
	private TextView mtv_person_jyjlinfo;
	private TextView mtv_person_zykcinfo;
	private TextView mtv_person_qzyxinfo;
	private TextView mtv_person_gzdqinfo;
	private TextView mtv_person_xzyqinfo;
	private TextView mtv_person_dgsjinfo;
	private TextView mtv_person_gztjinfo;
	private TextView tv_bjuser_jbxx;
	private TextView tv_bjuser_jysp;
	private TextView tv_bjuser_qzyx;
	private TextView tv_user_jlname;
	private View mLl_mineslayout;
	/**
	 * School department code; it stays null until the school picker returns (case 8), and the
	 * major row will not open until it is non-empty, so a major can only be chosen after a school
	 * in the same visit.
	 */
	private String XydepartCode = null;
	/**
	 * Codes from the education, sex, major and salary pickers; each is copied into the entity as
	 * soon as it arrives and is not read anywhere else here.
	 */
	private String ChooseXlCode = null;
	private String ChooseSexCode=null;
	private String ChooseZyCode=null;
	private String XsdydictValue=null;
	/**
	 * Resume being edited; every value row shows one of its fields, and every returned edit is
	 * written into it before it is displayed.
	 */
	public JobqzEntity entity;
	/**
	 * Student record passed in under the data extra; only its sort value is read here, and it is
	 * used as the school picker's type.
	 */
	public XsjbxxEntity mXsjbxxEntity;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_user_resume);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		
		// Both extras must be present: entity is dereferenced right below, and mXsjbxxEntity is
		// read when the school row is tapped.
		entity=(JobqzEntity) getIntent().getSerializableExtra("entity");
		mXsjbxxEntity = (XsjbxxEntity) getIntent().getSerializableExtra("data");
		id = entity.getId();
		
		setTitle("修改简历");
		
	}

	@Override
	protected void findViewById() {
		// Binds every view once; processLogic, onClick and onActivityResult all read these fields.
		mImg_usre_head = (CircleImageView) findViewById(R.id.img_usre_head);
		mTv_user_name = (TextView) findViewById(R.id.tv_user_name);
		mTv_user_nameinfo = (TextView) findViewById(R.id.tv_user_nameinfo);
		mTv_user_sexinfo = (TextView) findViewById(R.id.tv_user_sexinfo);
		mTv_user_csnyinfo = (TextView) findViewById(R.id.tv_user_csnyinfo);
		mTv_user_phoneinfo = (TextView) findViewById(R.id.tv_user_phoneinfo);
		tv_person_qqinfo = (TextView) findViewById(R.id.tv_user_qqinfo);
		mtv_person_emailinfo = (TextView) findViewById(R.id.tv_user_emailinfo);
		mtv_person_xlinfo = (TextView) findViewById(R.id.tv_user_xlinfo);
		mtv_person_xymcinfo = (TextView) findViewById(R.id.tv_user_xymcinfo);
		mtv_person_zyinfo = (TextView) findViewById(R.id.tv_user_zyinfo);
		mtv_person_wyspinfo = (TextView) findViewById(R.id.tv_user_wyspinfo);
		mtv_person_zwpjinfo = (TextView) findViewById(R.id.tv_user_zwpjinfo);
		mtv_person_jyjlinfo = (TextView) findViewById(R.id.tv_user_jyjlinfo);
		mtv_person_zykcinfo = (TextView) findViewById(R.id.tv_user_zykcinfo);
		mtv_person_qzyxinfo = (TextView) findViewById(R.id.tv_user_qzyxinfo);
		mtv_person_gzdqinfo = (TextView) findViewById(R.id.tv_user_gzdqinfo);
		mtv_person_xzyqinfo = (TextView) findViewById(R.id.tv_user_xzyqinfo);
		mtv_person_dgsjinfo = (TextView) findViewById(R.id.tv_user_dgsjinfo);
		mtv_person_gztjinfo = (TextView) findViewById(R.id.tv_user_gztjinfo);
		tv_bjuser_jbxx = (TextView) findViewById(R.id.tv_user_jbxx);
		tv_bjuser_jysp = (TextView) findViewById(R.id.tv_user_jysp);
		tv_bjuser_qzyx = (TextView) findViewById(R.id.tv_user_qzyx);
		
		tv_user_jlname = (TextView) findViewById(R.id.tv_user_jlname);
		
		
		// The three section headers and the resume name row route to onClick; the headers only
		// show a hint toast.
		tv_bjuser_jbxx.setOnClickListener(this);
		tv_bjuser_jysp.setOnClickListener(this);
		tv_bjuser_qzyx.setOnClickListener(this);
		tv_user_jlname.setOnClickListener(this);
		
		// Each value row below opens its own editor through onClick.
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
		
		
		mLl_mineslayout = findViewById(R.id.ll_mineslayout);
		
		// onClick has no case for this layout's id, so this listener does nothing by itself; the
		// save listener set in setListener replaces it if that runs afterwards.
		mLl_mineslayout.setOnClickListener(this);
		
		
	}

	/**
	 * Fills every row from entity, passing each value through CommonUtil.nullToString first.
	 */
	@Override
	protected void processLogic() {
		// The name appears twice, in the header and in the basic-information row; only the row is
		// refreshed when the name editor returns.
		mTv_user_name.setText(CommonUtil.nullToString(entity.getXm()));
		mTv_user_nameinfo.setText(CommonUtil.nullToString(entity.getXm()));
		mTv_user_sexinfo.setText(CommonUtil.nullToString(entity.getSexValue()));
		mTv_user_csnyinfo.setText(CommonUtil.nullToString(entity.getCsrq()));
		mTv_user_phoneinfo.setText(CommonUtil.nullToString(entity.getLxdh()));
		tv_person_qqinfo.setText(CommonUtil.nullToString(entity.getQq()));
		mtv_person_emailinfo.setText(CommonUtil.nullToString(entity.getEmail()));
		mtv_person_xlinfo.setText(CommonUtil.nullToString(entity.getXlValue()));
		mtv_person_xymcinfo.setText(CommonUtil.nullToString(entity.getXymc()));
		mtv_person_zyinfo.setText(CommonUtil.nullToString(entity.getZymc()));
		mtv_person_wyspinfo.setText(CommonUtil.nullToString(entity.getNl()));
		mtv_person_zwpjinfo.setText(CommonUtil.nullToString(entity.getZwpj()));
		mtv_person_jyjlinfo.setText(CommonUtil.nullToString(entity.getJyjl()));
		mtv_person_zykcinfo.setText(CommonUtil.nullToString(entity.getZxkc()));
		// Both desired positions share one row, joined by a comma; the position editor returns
		// them separately as data1 and data2, and case 14 rebuilds the same format.
		mtv_person_qzyxinfo.setText(CommonUtil.nullToString(entity.getZw1()) + "," + CommonUtil.nullToString(entity.getZw2()));
		mtv_person_gzdqinfo.setText(CommonUtil.nullToString(entity.getGzdq()));
		mtv_person_xzyqinfo.setText(CommonUtil.nullToString(entity.getYqxc()));
		mtv_person_dgsjinfo.setText(CommonUtil.nullToString(entity.getDgsj()));
		mtv_person_gztjinfo.setText(CommonUtil.nullToString(entity.getGztj()));
		tv_user_jlname.setText(CommonUtil.nullToString(entity.getTitle()));
		
		// The photo file name is appended to a fixed upload base address; the default header
		// drawable is passed for when no image is shown.
		DisplayImageUtils.displayNetImage("http://campus.example/jobs/uploadfile/"+CommonUtil.nullToString(entity.getPhoto()), mImg_usre_head, R.drawable.mine_user_infoheader);
	}

	/**
	 * Each editable row builds a bundle with a title, the current value and a numeric key, and
	 * starts the editor through Utils.pushLeft_In with that same key as the request code.
	 */
	@Override
	public void onClick(View v) {
		// Stays null for the header rows, which only toast.
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.tv_user_jlname:// 简历名
			bundle = new Bundle();
			bundle.putString("title", "简历名称");
			bundle.putString("datas", CommonUtil.nullToString(entity.getTitle()));
			// The number 19 goes both into the bundle and in as the request code; onActivityResult
			// expects the editor to return 19 as its result code.
			bundle.putInt("key", 19);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 19);
			break;
		case R.id.tv_user_jbxx:// 基本信息
			MyToast.showToast(ActivityMineUpdataResume.this, "点击对应的信息进行修改", Toast.LENGTH_SHORT);
			break;
		case R.id.tv_user_nameinfo:// 姓名
			bundle = new Bundle();
			bundle.putString("title", "姓名");
			bundle.putString("datas", CommonUtil.nullToString(entity.getXm()));
			bundle.putInt("key", 1);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 1);
			break;
		case R.id.tv_user_sexinfo:// 性别
			bundle = new Bundle();
			bundle.putString("title", "修改性别");
			// The sex picker gets a dictionary type instead of the current value, and it returns
			// both a key and a display value.
			bundle.putString("type", "SEX");
			bundle.putInt("key", 2);
			Utils.pushLeft_In(this, ActivityUserMineUpdataSex.class, bundle, 2);
			break;
		case R.id.tv_user_csnyinfo:// 出生年月
			bundle = new Bundle();
			bundle.putString("title", "出生年月");
			bundle.putString("datas", CommonUtil.nullToString(entity.getCsrq()));
			bundle.putInt("key", 3);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 3);
			break;
		case R.id.tv_user_phoneinfo:// 电话
			bundle = new Bundle();
			bundle.putString("title", "电话");
			bundle.putString("datas", CommonUtil.nullToString(entity.getLxdh()));
			bundle.putInt("key", 4);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 4);
			break;
		case R.id.tv_user_qqinfo:// qq
			bundle = new Bundle();
			bundle.putString("title", "QQ");
			bundle.putString("datas", CommonUtil.nullToString(entity.getQq()));
			bundle.putInt("key", 5);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 5);
			break;
		case R.id.tv_user_emailinfo:// 邮箱
			bundle = new Bundle();
			bundle.putString("title", "邮箱");
			bundle.putString("datas", CommonUtil.nullToString(entity.getEmail()));
			bundle.putInt("key", 6);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 6);
			break;
		case R.id.tv_user_jysp:// 教育水平
			MyToast.showToast(ActivityMineUpdataResume.this, "点击对应的信息进行修改", Toast.LENGTH_SHORT);
			break;
		case R.id.tv_user_xlinfo:// 学历
			bundle = new Bundle();
			// The education picker is opened by dictionary code, with no current value passed.
			bundle.putString("dictCode", "CHAGE");
			bundle.putInt("key", 7);
			Utils.pushLeft_In(this, ActivityCompanyMineChoseXl.class, bundle, 7);
			break;
		case R.id.tv_user_xymcinfo:// 学院名称
			bundle = new Bundle();
			// Reads sort from the student record, so the data extra must have been supplied.
			bundle.putInt("type", mXsjbxxEntity.getSort());
			bundle.putInt("key", 8);
			Utils.pushLeft_In(this, ActivityCompanyMineChoseSchool.class, bundle, 8);
			break;
		case R.id.tv_user_zyinfo:// 专业
			// Guarded by XydepartCode, which only case 8 of onActivityResult sets; with no school
			// chosen yet in this visit, a hint is shown instead of the major list.
			if(!CommonUtil.nullToString(XydepartCode).isEmpty()){
			bundle = new Bundle();
			bundle.putString("title", "选择专业");
			// The chosen school's code is the major list's type, so the majors offered follow the
			// school.
			bundle.putString("type", XydepartCode);
			bundle.putInt("key", 9);
			Utils.pushLeft_In(this, ActivityUserMineUpdataZy.class, bundle, 9);
			}else{
				MyToast.showToast(ActivityMineUpdataResume.this, "请先选择学校", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.tv_user_wyspinfo:// 外语水平
			bundle = new Bundle();
			bundle.putString("title", "外语水平");
			bundle.putString("datas", CommonUtil.nullToString(entity.getNl()));
			bundle.putInt("key", 10);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 10);
			break;
		case R.id.tv_user_zwpjinfo:// 自我评价
			bundle = new Bundle();
			bundle.putString("title", "自我评价");
			bundle.putString("datas", CommonUtil.nullToString(entity.getZwpj()));
			bundle.putInt("key", 11);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 11);
			break;
		case R.id.tv_user_jyjlinfo:// 教育经历
			bundle = new Bundle();
			bundle.putString("title", "教育经历");
			bundle.putString("datas", CommonUtil.nullToString(entity.getJyjl()));
			bundle.putInt("key", 12);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 12);
			break;
		case R.id.tv_user_zykcinfo:// 主修课程
			bundle = new Bundle();
			bundle.putString("title", "主修课程");
			bundle.putString("datas", CommonUtil.nullToString(entity.getZxkc()));
			bundle.putInt("key", 13);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 13);
			break;
		case R.id.tv_user_qzyx:// 求职意向
			MyToast.showToast(ActivityMineUpdataResume.this, "点击对应的信息进行修改", Toast.LENGTH_SHORT);
			break;
		case R.id.tv_user_qzyxinfo:// 职位
			bundle = new Bundle();
			bundle.putString("title", "求职意向");
			bundle.putString("data1", CommonUtil.nullToString(entity.getZw1()));
			bundle.putString("data2", CommonUtil.nullToString(entity.getZw2()));
			bundle.putInt("key", 14);
			// The position editor gets both current positions, so it can return either one
			// changed.
			Utils.pushLeft_In(this, ActivityMineUpdataResumeZw.class, bundle, 14);
			break;
		case R.id.tv_user_gzdqinfo:// 工作地区
			bundle = new Bundle();
			bundle.putString("title", "工作地区");
			bundle.putString("datas", CommonUtil.nullToString(entity.getGzdq()));
			bundle.putInt("key", 15);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 15);
			break;
		case R.id.tv_user_xzyqinfo:// 薪资要求
			bundle = new Bundle();
			// The salary picker reads type SALARY and gets 16 under the name keys rather than key;
			// its request code is also 16.
			bundle.putString("type", "SALARY");
			bundle.putInt("keys", 16);
			Utils.pushLeft_In(this, ActivityJobqzSearchChoseXsdy.class, bundle, 16);
			break;
		case R.id.tv_user_dgsjinfo:// 到岗时间
			bundle = new Bundle();
			bundle.putString("title", "到岗时间");
			bundle.putString("datas", CommonUtil.nullToString(entity.getDgsj()));
			bundle.putInt("key", 17);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 17);
			break;
		case R.id.tv_user_gztjinfo:// 工作条件
			bundle = new Bundle();
			bundle.putString("title", "工作条件");
			bundle.putString("datas", CommonUtil.nullToString(entity.getGztj()));
			bundle.putInt("key", 18);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 18);
			break;
		default:
			break;
		}
	}

	/**
	 * Applies one returned edit: it reads the value (plus a key for pickers), writes it into
	 * entity and refreshes only the matching row.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//requestCode 为当初传入的key resultCode为返回的值
		String wysp = null;
		String jyjl = null;
		String zwpj = null;
		String data1 = null;
		String data2 = null;
		String zxkc = null;
		String gzdq = null;
		String gztj = null;
		String dgsj = null;
		String xymc = null;
		String zymc = null;
		String lxdh = null;
		String email = null;
		String csny = null;
		String qq = null;
		String name = null;
		String sex = null;
		String xlmc = null;
		String valueXsdy = null;
		String title = null;
		
		// Dispatches on resultCode, not requestCode, so the editors must finish with a result code
		// equal to the key they were given. RESULT_CANCELED (0) and RESULT_OK (-1) match no case,
		// so backing out of an editor that uses them leaves the resume unchanged.
		switch (resultCode) {
		case 1://姓名
			// Free-text editors return their value under datass.
			name = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setXm(name);
			mTv_user_nameinfo.setText(name);
			break;
		case 2://性别
			sex = CommonUtil.nullToString(data.getStringExtra("value"));
			// The entity's sex value field stores the returned sex key, not the label; the label
			// is what the row shows.
			ChooseSexCode = CommonUtil.nullToString(data.getStringExtra("key"));
			entity.setSexValue(ChooseSexCode);
			mTv_user_sexinfo.setText(sex);
			break;
		case 3:// 出生年月
			csny = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setCsrq(csny);
			mTv_user_csnyinfo.setText(csny);
			break;
		case 4:// 电话
			lxdh = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setLxdh(lxdh);
			mTv_user_phoneinfo.setText(lxdh);
			break;
		case 5:// qq
			qq = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setQq(qq);
			tv_person_qqinfo.setText(qq);
			break;
		case 6:// 邮箱
			email = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setEmail(email);
			mtv_person_emailinfo.setText(email);
			break;
		case 7:// 学历
			xlmc = CommonUtil.nullToString(data.getStringExtra("value"));
			ChooseXlCode = CommonUtil.nullToString(data.getStringExtra("key"));
			// The education code goes to setXl, while the row shows the returned label.
			entity.setXl(ChooseXlCode);
			mtv_person_xlinfo.setText(xlmc);
			break;
		case 8:// 学校名称
			xymc = CommonUtil.nullToString(data.getStringExtra("departName"));
			// Keeping the department code unlocks the major row in onClick.
			XydepartCode = CommonUtil.nullToString(data.getStringExtra("departCode"));
			entity.setXydm(XydepartCode);
			mtv_person_xymcinfo.setText(xymc);
			break;
		case 9:// 专业
			zymc = CommonUtil.nullToString(data.getStringExtra("value"));
			ChooseZyCode = CommonUtil.nullToString(data.getStringExtra("key"));
			entity.setZydm(ChooseZyCode);
			mtv_person_zyinfo.setText(zymc);
			break;
		case 10:// 外语水平
			wysp = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setNl(wysp);
			mtv_person_wyspinfo.setText(wysp);
			break;
		case 11:// 自我评价
			zwpj = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setZwpj(zwpj);
			mtv_person_zwpjinfo.setText(zwpj);
			break;
		case 12:// 教育经历
			jyjl = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setJyjl(jyjl);
			mtv_person_jyjlinfo.setText(jyjl);
			break;
		case 13:// 主修课程
			zxkc = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setZxkc(zxkc);
			mtv_person_zykcinfo.setText(zxkc);
			break;
		case 14:// 求职意向
			data1 = CommonUtil.nullToString(data.getStringExtra("data1"));
			data2 = CommonUtil.nullToString(data.getStringExtra("data2"));
			entity.setZw1(data1);
			entity.setZw2(data2);
			// Uses the same comma-joined format as processLogic.
			mtv_person_qzyxinfo.setText(data1 + "," + data2);
			break;
		case 15:// 工作地区
			gzdq = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setGzdq(gzdq);
			mtv_person_gzdqinfo.setText(gzdq);
			break;
		case 16:// 薪资要求
			valueXsdy = CommonUtil.nullToString(data.getStringExtra("value"));
			XsdydictValue = CommonUtil.nullToString(data.getStringExtra("key"));
			// The salary key is stored in the entity's yqxc field, and the label is displayed.
			entity.setYqxc(XsdydictValue);
			mtv_person_xzyqinfo.setText(valueXsdy);
			break;
		case 17:// 到岗时间
			dgsj = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setDgsj(dgsj);
			mtv_person_dgsjinfo.setText(dgsj);
			break;
		case 18:// 工作条件
			gztj = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setGztj(gztj);
			mtv_person_gztjinfo.setText(gztj);
			break;
		case 19:// 简历名称
			title = CommonUtil.nullToString(data.getStringExtra("datass"));
			entity.setTitle(title);
			tv_user_jlname.setText(title);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void setListener() {
		// Leaves without saving; the edits exist only in entity.
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mLl_mineslayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Puts back the id read at load time before sending.
				entity.setId(id);
				addData();
			}
		});
	}

	protected void addData() {
		// The response is parsed as a list of BaseEntity, and only the first element is checked.
		TypeToken<List<BaseEntity>> typeToken = new TypeToken<List<BaseEntity>>() {};
		// Builds the credential as USERNAME, a colon, then PASSWORD, both read from stored
		// settings; for example, a stored user a and password b give a:b.
		String mAuthorization = GetPreSetting.getConfig(ActivityMineUpdataResume.this, "USERNAME")+ ":"+ GetPreSetting.getConfig(ActivityMineUpdataResume.this, "PASSWORD");

		// Sends the whole entity; the handler shows a loading dialog on start and dismisses it on
		// finish.
		BeanFactory.getMineModel().getMineJlSaveTypeTask(ActivityMineUpdataResume.this, entity, mAuthorization,new GsonHttpResponseHandler<List<BaseEntity>>(typeToken) {
			
									@Override
									public void onFailure(Throwable throwable) {
										super.onFailure(throwable);
										// Shows the throwable's message as the failure text.
										MyToast.showToast(ActivityMineUpdataResume.this,throwable.getMessage(), Toast.LENGTH_LONG);

									}

									@Override
									public void onStart() {
										super.onStart();
										LoadingDialog.show(ActivityMineUpdataResume.this,
												"提交中,请稍后...");
									}

									@Override
									public void onFinish() {
										super.onFinish();
										// Dismisses the dialog whether the request succeeded or
										// failed.
										LoadingDialog.dismiss();
									}

									@Override
									public void onSuccess(List<BaseEntity> data) {
										// Also dismissed here, before the result is checked;
										// onFinish dismisses it again.
										LoadingDialog.dismiss();
										super.onSuccess(data);

										// Result 4 means saved and closes the screen; 3, 2 and 1
										// show credential, parameter and permission messages; any
										// other value shows nothing and keeps the screen open.
										if (data.get(0) != null) {
											if(data.get(0).getResult()==4){
												MyToast.showToast(ActivityMineUpdataResume.this,
														"提交成功", Toast.LENGTH_LONG);
												finish();
											}else if(data.get(0).getResult()==3){
												MyToast.showToast(ActivityMineUpdataResume.this,
														"用户密码或密码不对", Toast.LENGTH_LONG);
											}else if(data.get(0).getResult()==2){
												MyToast.showToast(ActivityMineUpdataResume.this,
														"请求参数错误", Toast.LENGTH_LONG);
											}else if(data.get(0).getResult()==1){
												MyToast.showToast(ActivityMineUpdataResume.this,
														"无权限访问", Toast.LENGTH_LONG);
											}
										} else {
											// A null first element is reported as a failed submit.
											MyToast.showToast(ActivityMineUpdataResume.this,
													"提交失败", Toast.LENGTH_LONG);
										}
									}
								});
	}

}
