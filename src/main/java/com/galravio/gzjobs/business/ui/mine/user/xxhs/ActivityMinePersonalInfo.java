/*
 * Shows the signed-in user's personal profile and lets the user edit it field by field.
 * getUserInfoData fetches the record, stores it in mXsjbxxEntity and fills ten text views. Tapping
 * a field opens a text-edit or picker screen, and the reply in onActivityResult updates the view
 * and, for coded fields, the Choose/Xl/Xydepart fields. Saving merges edited text, any picked
 * codes and the original record into a new entity, which submitData posts. Taps and save do
 * nothing until the first fetch has filled mXsjbxxEntity.
 */
package com.galravio.gzjobs.business.ui.mine.user.xxhs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.base.BaseEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView;
import com.galravio.gzjobs.business.ui.mine.entity.BaseMineEntity;
import com.galravio.gzjobs.business.ui.mine.entity.XsjbxxEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人信息修改的界面
 */
public class ActivityMinePersonalInfo extends ActivityBase implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private TextView mtv_user_name; // 用户姓名 -- getXm()
	private TextView mtv_user_sex; // 性别 -- getSexValue()
	private TextView mtv_user_minzu; // 民族 -- getMzValue()
	private TextView mtv_user_csny; // 出生年月 -- getCsrq()
	private TextView mtv_user_jtzz; // 家庭住址 -- getSyd()
	private TextView mtv_user_lxdh; // 联系电话 -- getLxdh()
	private TextView mtv_person_xl; // 学历 -- getXlValue()
	private TextView mtv_person_byxx; // 学校 -- getXymc()
	private TextView mtv_person_bysj; // 毕业时间 -- getBysj()
	private TextView mtv_person_zy; // 专业 -- getZymc()
	private View mLl_minelayout; // 提交
	/**
	 * Record from the last successful fetch, null until then. It supplies the fallback codes at
	 * save time and the current values passed to the edit screens.
	 */
	private XsjbxxEntity mXsjbxxEntity;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * School code and name picked in the school chooser, null until a pick. A non-empty code
	 * overrides the fetched school and is also used to open the major picker.
	 */
	private String XydepartCode = null;
	private String XydepartName = null;
	/**
	 * Education code from the education picker; it replaces the fetched code only when non-empty.
	 */
	private String XldictValue = null;
	/**
	 * Sex and nation codes from their pickers, kept apart from the displayed labels because the
	 * labels are shown and the codes are what gets submitted.
	 */
	private String ChooseSexCode = null;
	private String ChooseMzCode = null;
	/**
	 * Major code and name from the major picker; the code decides whether the pair overrides the
	 * fetched major.
	 */
	private String ChooseZyCode = null;
	private String ChooseZyName = null;
	
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the activity. The delayed refresh-complete callbacks use it.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void loadViewLayout() {
		// Only the title, back and menu views are shown here; their click behaviour is set in
		// setListener.
		super.setContentView(R.layout.activity_mineuser_personalinfo);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("个人资料");
	}

	@Override
	protected void findViewById() {
		mtv_user_name = (TextView) findViewById(R.id.tv_jobqz_xm);
		mtv_user_sex = (TextView) findViewById(R.id.tv_jobqz_xb);
		mtv_user_minzu = (TextView) findViewById(R.id.tv_jobqz_mz);
		mtv_user_csny = (TextView) findViewById(R.id.tv_jobqz_csny);
		mtv_user_jtzz = (TextView) findViewById(R.id.tv_jobqz_jtzc);
		mtv_user_lxdh = (TextView) findViewById(R.id.tv_jobqz_lxdh);
		mtv_person_xl = (TextView) findViewById(R.id.tv_jobqz_xl);
		mtv_person_byxx = (TextView) findViewById(R.id.tv_jobqz_byxx);
		mtv_person_bysj = (TextView) findViewById(R.id.tv_jobqz_bysj);
		mtv_person_zy = (TextView) findViewById(R.id.tv_jobqz_zy);
		mLl_minelayout = findViewById(R.id.ll_minelayout);

		mtv_user_name.setOnClickListener(this);
		mtv_user_sex.setOnClickListener(this);
		mtv_user_minzu.setOnClickListener(this);
		mtv_user_csny.setOnClickListener(this);
		mtv_user_jtzz.setOnClickListener(this);
		mtv_user_lxdh.setOnClickListener(this);
		mtv_person_xl.setOnClickListener(this);
		mtv_person_byxx.setOnClickListener(this);
		mtv_person_bysj.setOnClickListener(this);
		mtv_person_zy.setOnClickListener(this);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Seeds the pull-to-refresh header with the current time in the same pattern stopRefresh
		// uses later.
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat sf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		mPullToRefreshView.setLastUpdated(sf.format(date));
		
	}

	@Override
	protected void processLogic() {
		getUserInfoData();
	}

	/**
	 * Called on start and on every pull, both header and footer, so the text views are overwritten
	 * with server values each time, including any unsaved edits.
	 */
	private void getUserInfoData() {
		// Credentials are read from stored config and joined as "username:password". submitData
		// builds the same string for the save request.
		String mAuthorization = GetPreSetting.getConfig(this, "USERNAME") + ":" + GetPreSetting.getConfig(this, "PASSWORD");
		TypeToken<List<BaseMineEntity<XsjbxxEntity>>> typeToken = new TypeToken<List<BaseMineEntity<XsjbxxEntity>>>() {
		};
		// The handler expects the reply to be a JSON list whose first element wraps the profile
		// record. The TypeToken keeps the generic type so Gson can build that list.
		BeanFactory.getMineModel().getUserInfoTask(this,mAuthorization, new GsonHttpResponseHandler<List<BaseMineEntity<XsjbxxEntity>>>(typeToken) {

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				MyToast.showToast(ActivityMinePersonalInfo.this,
						error.getMessage(), Toast.LENGTH_LONG);
			}

			@Override
			public void onStart() {
				super.onStart();
				LoadingDialog.show(ActivityMinePersonalInfo.this, "正在获取数据,请稍后...");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LoadingDialog.dismiss();
			}

			@Override
			public void onSuccess(List<BaseMineEntity<XsjbxxEntity>> data) {
				// Dismisses the dialog here as well as in onFinish, so it closes even if the
				// success path runs first.
				LoadingDialog.dismiss();
				super.onSuccess(data);
				// Reads only element 0. When its data is null the views keep their old text and
				// mXsjbxxEntity is not changed.
				if (data.get(0).getData() != null) {
					UserInfoData(data);
				}
			}

			// Sets mXsjbxxEntity before filling the views. Each value goes through nullToString,
			// so a missing field is shown as that method's result rather than the text "null".
			private void UserInfoData(List<BaseMineEntity<XsjbxxEntity>> data) {
				mXsjbxxEntity = data.get(0).getData();
				mtv_user_name.setText(CommonUtil.nullToString(mXsjbxxEntity.getXm()));
				mtv_user_sex.setText(CommonUtil.nullToString(mXsjbxxEntity.getSexValue()));
				mtv_user_minzu.setText(CommonUtil.nullToString(mXsjbxxEntity.getMzValue()));
				mtv_user_csny.setText(CommonUtil.nullToString(mXsjbxxEntity.getCsrq()));
				mtv_user_jtzz.setText(CommonUtil.nullToString(mXsjbxxEntity.getSyd()));
				mtv_user_lxdh.setText(CommonUtil.nullToString(mXsjbxxEntity.getLxdh()));
				mtv_person_xl.setText(CommonUtil.nullToString(mXsjbxxEntity.getXlValue()));
				mtv_person_byxx.setText(CommonUtil.nullToString(mXsjbxxEntity.getXymc()));
				mtv_person_bysj.setText(CommonUtil.nullToString(mXsjbxxEntity.getBysj()));
				mtv_person_zy.setText(CommonUtil.nullToString(mXsjbxxEntity.getZymc()));
			}
		});
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//更新
		mLl_minelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Saving before any profile has loaded is ignored, because the fallback codes
				// below come from mXsjbxxEntity.
				if (mXsjbxxEntity == null) {
					return;
				}
				// Builds a new entity rather than editing the fetched one. Free-text fields take
				// the current view text, trimmed. Coded fields take the picked code only when it
				// is non-empty and otherwise fall back to the fetched code. For example, no sex
				// pick keeps getSex(), and a pick stores ChooseSexCode.
				XsjbxxEntity NewXsjbxxEntity = new XsjbxxEntity();
				//姓名
				NewXsjbxxEntity.setXm(mtv_user_name.getText().toString().trim());
				// Only sort values 1 and 2 are passed through; any other value, for example 0, is
				// sent as 1.
				if(mXsjbxxEntity.getSort() == 1 || mXsjbxxEntity.getSort() == 2){
					NewXsjbxxEntity.setSort(mXsjbxxEntity.getSort());
				}else{
					NewXsjbxxEntity.setSort(1);
				}
				//性别
				if(CommonUtil.nullToString(ChooseSexCode).isEmpty()){
					NewXsjbxxEntity.setSex(CommonUtil.nullToString(mXsjbxxEntity.getSex()));
				}else{
					NewXsjbxxEntity.setSex(CommonUtil.nullToString(ChooseSexCode));
				}
				//民族
				if(CommonUtil.nullToString(ChooseMzCode).isEmpty()){
					NewXsjbxxEntity.setMz((CommonUtil.nullToString(mXsjbxxEntity.getMz())));
				}else{
					NewXsjbxxEntity.setMz((CommonUtil.nullToString(ChooseMzCode)));
				}
				//出生年月
				NewXsjbxxEntity.setCsrq(mtv_user_csny.getText().toString().trim());
				//学历
				if(CommonUtil.nullToString(XldictValue).isEmpty()){
					NewXsjbxxEntity.setXl(CommonUtil.nullToString(mXsjbxxEntity.getXl()));
				}else{
					NewXsjbxxEntity.setXl(CommonUtil.nullToString(XldictValue));
				}
				//家庭住址
				NewXsjbxxEntity.setSyd(mtv_user_jtzz.getText().toString().trim());
				//联系电话
				NewXsjbxxEntity.setLxdh(mtv_user_lxdh.getText().toString().trim());
				//学校名称
				if(CommonUtil.nullToString(XydepartCode).isEmpty()){
					NewXsjbxxEntity.setXymc(CommonUtil.nullToString(mXsjbxxEntity.getXymc()));
					// School name and code are taken together from one source, either both fetched
					// or both picked, so they stay paired. The major below follows the same rule.
					NewXsjbxxEntity.setXydm(CommonUtil.nullToString(mXsjbxxEntity.getXydm()));
				}else{
					NewXsjbxxEntity.setXymc(CommonUtil.nullToString(XydepartName));
					NewXsjbxxEntity.setXydm(CommonUtil.nullToString(XydepartCode));
				}
				//毕业时间
				NewXsjbxxEntity.setBysj(mtv_person_bysj.getText().toString().trim());
				//专业
				if(CommonUtil.nullToString(ChooseZyCode).isEmpty()){
					NewXsjbxxEntity.setZymc(CommonUtil.nullToString(mXsjbxxEntity.getZymc()));
					NewXsjbxxEntity.setZydm(CommonUtil.nullToString(mXsjbxxEntity.getZydm()));
				}else{
					NewXsjbxxEntity.setZymc(CommonUtil.nullToString(ChooseZyName));
					NewXsjbxxEntity.setZydm(CommonUtil.nullToString(ChooseZyCode));
				}
				
				//保存请求
				submitData(NewXsjbxxEntity);
				// The screen closes right after the save request is issued, without waiting for
				// its callbacks.
				finish();
			}
		});
	}
	
	/**
	 * 数据保存请求  *
	 */
	public void submitData(XsjbxxEntity newXsjbxxEntity) {
		// The save reply is parsed as a list of BaseEntity, and only the first element's result
		// code is checked.
		TypeToken<List<BaseEntity>> typeToken = new TypeToken<List<BaseEntity>>() {
		};
		String mAuthorization = GetPreSetting.getConfig(this, "USERNAME") + ":" + GetPreSetting.getConfig(this, "PASSWORD");
		// Sends the merged entity with the same "username:password" string that getUserInfoData
		// uses.
		BeanFactory.getMineModel().getMineXxhsSaveInfoTypeTask(ActivityMinePersonalInfo.this,newXsjbxxEntity,mAuthorization,
				new GsonHttpResponseHandler<List<BaseEntity>>(typeToken) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.showToast(ActivityMinePersonalInfo.this, error.getMessage(), Toast.LENGTH_LONG);
					}

					@Override
					public void onStart() {
						super.onStart();
						LoadingDialog.show(ActivityMinePersonalInfo.this, "提交中,请稍后...");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						LoadingDialog.dismiss();
					}

					@Override
					public void onSuccess(List<BaseEntity> data) {
						LoadingDialog.dismiss();
						super.onSuccess(data); // 先运行父类的方法
						if (data.get(0) != null) {
							// Result 4 is reported as success, 3 as a bad password, 2 as bad
							// parameters and 1 as no access. Any other code shows no message. A
							// null first element shows "提交失败".
							if (data.get(0).getResult() == 4) {
								MyToast.showToast(ActivityMinePersonalInfo.this, "提交成功", Toast.LENGTH_LONG);
							} else if (data.get(0).getResult() == 3) {
								MyToast.showToast(ActivityMinePersonalInfo.this, "用户密码或密码不对", Toast.LENGTH_LONG);
							} else if (data.get(0).getResult() == 2) {
								MyToast.showToast(ActivityMinePersonalInfo.this, "请求参数错误", Toast.LENGTH_LONG);
							} else if (data.get(0).getResult() == 1) {
								MyToast.showToast(ActivityMinePersonalInfo.this, "无权限访问", Toast.LENGTH_LONG);
							} 
						}else{
							MyToast.showToast(ActivityMinePersonalInfo.this, "提交失败", Toast.LENGTH_LONG);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Bundle is built per case because each target screen reads different keys. Every case
		// puts "key" equal to its request code, 1 to 10.
		Bundle bundle = null;
		// Field taps are ignored until the profile has loaded, because most cases read current
		// values from mXsjbxxEntity.
		if (mXsjbxxEntity == null) {
			return;
		}
		switch (v.getId()) {
		// Name, birth date, address, phone and graduation time all use the same text-edit screen
		// with the current value in "datas". Sex and nation share one picker and are told apart by
		// "type".
		case R.id.tv_jobqz_xm: // 姓名
			bundle = new Bundle();
			bundle.putString("title", "修改姓名");
			bundle.putString("datas", CommonUtil.nullToString(mXsjbxxEntity.getXm()));
			bundle.putInt("key", 1);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle,1);
			break;
		case R.id.tv_jobqz_xb: // 性别
			bundle = new Bundle();
			bundle.putString("title", "修改性别");
			bundle.putString("type", "SEX");
			bundle.putInt("key", 2);
			Utils.pushLeft_In(this, ActivityUserMineUpdataSex.class, bundle,2);
			break;
		case R.id.tv_jobqz_mz: // 民族
			bundle = new Bundle();
			bundle.putString("title", "修改民族");
			bundle.putString("type", "NATION");
			bundle.putInt("key", 3);
			Utils.pushLeft_In(this, ActivityUserMineUpdataSex.class, bundle,3);
			break;
		case R.id.tv_jobqz_csny: // 出生年月
			bundle = new Bundle();
			bundle.putString("title", "修改出生年月");
			bundle.putString("datas", CommonUtil.nullToString(mXsjbxxEntity.getCsrq()));
			bundle.putInt("key", 4);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle,4);
			break;
		case R.id.tv_jobqz_jtzc: // 家庭住址
			bundle = new Bundle();
			bundle.putString("title", "修改家庭住址");
			bundle.putString("datas", CommonUtil.nullToString(mXsjbxxEntity.getSyd()));
			bundle.putInt("key", 5);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle,5);
			break;
		case R.id.tv_jobqz_lxdh: // 联系电话
			bundle = new Bundle();
			bundle.putString("title", "修改联系电话");
			bundle.putString("datas", CommonUtil.nullToString(mXsjbxxEntity.getLxdh()));
			bundle.putInt("key", 6);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle,6);
			break;
		case R.id.tv_jobqz_xl: // 学历
			bundle = new Bundle();
			bundle.putString("dictCode", "CHAGE");
			bundle.putInt("key", 7);
			Utils.pushLeft_In(this, ActivityCompanyMineChoseXl.class, bundle, 7);
			break;
		case R.id.tv_jobqz_byxx: // 毕业学校
			bundle = new Bundle();
			// Passes the fetched sort value so the school chooser can use it.
			bundle.putInt("type", mXsjbxxEntity.getSort());
			bundle.putInt("key", 8);
			Utils.pushLeft_In(this, ActivityCompanyMineChoseSchool.class, bundle, 8);
			break;
		case R.id.tv_jobqz_bysj: // 毕业时间
			bundle = new Bundle();
			bundle.putString("title", "修改毕业时间");
			bundle.putString("datas", CommonUtil.nullToString(mXsjbxxEntity.getBysj()));
			bundle.putInt("key", 9);
			Utils.pushLeft_In(this, ActivityMinePersonUpdata.class, bundle, 9);
			break;
		case R.id.tv_jobqz_zy: // 专业
			// The major picker needs a school code: a picked one takes precedence, otherwise the
			// fetched getXydm(). If both are empty, the user is asked to pick a school first and
			// no screen opens.
			String departCode = CommonUtil.nullToString(XydepartCode).isEmpty() ? CommonUtil.nullToString(mXsjbxxEntity.getXydm()) : XydepartCode;
			if(!departCode.isEmpty()){
				bundle = new Bundle();
				bundle.putString("title", "选择专业");
				bundle.putString("type", departCode);
				bundle.putInt("key", 10);
				Utils.pushLeft_In(this, ActivityUserMineUpdataZy.class, bundle, 10);
			} else {
				MyToast.showToast(ActivityMinePersonalInfo.this, "请先选择学校", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 界面跳转回来 *
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode, not requestCode, so a field updates only when the returned
		// code is 1 to 10. Any other result code, such as a cancel, falls to default and leaves
		// the fields unchanged.
		switch (resultCode) {
		case 1: // 姓名
			// Text-edit results come back under "datass". Picker results come back as a display
			// "value" and a code "key", and the school chooser returns "departName" and
			// "departCode".
			String Data1 = CommonUtil.nullToString(data.getStringExtra("datass"));
			mtv_user_name.setText(Data1);
			break;
		case 2: // 性别
			String ChooseSex = CommonUtil.nullToString(data.getStringExtra("value"));
			ChooseSexCode = CommonUtil.nullToString(data.getStringExtra("key"));
			mtv_user_sex.setText(ChooseSex);
			break;
		case 3: // 民族
			String ChooseMz = CommonUtil.nullToString(data.getStringExtra("value"));
			ChooseMzCode = CommonUtil.nullToString(data.getStringExtra("key"));
			mtv_user_minzu.setText(ChooseMz);
			break;
		case 4: // 出生年月
			String Data4 = CommonUtil.nullToString(data.getStringExtra("datass"));
			mtv_user_csny.setText(Data4);
			break;
		case 5: // 家庭住址
			String Data5 =data.getStringExtra("datass");
			mtv_user_jtzz.setText(Data5);
			break;
		case 6: // 联系电话
			String Data6 = CommonUtil.nullToString(data.getStringExtra("datass"));
			mtv_user_lxdh.setText(Data6);
			break;
		case 7: // 学历
			String valueRemark = CommonUtil.nullToString(data.getStringExtra("value"));
			XldictValue = CommonUtil.nullToString(data.getStringExtra("key"));
			mtv_person_xl.setText(valueRemark);
			break;
		case 8: // 学校
			XydepartName = CommonUtil.nullToString(data.getStringExtra("departName"));
			// Stores the new school code, which later overrides the fetched school at save time
			// and is used for the major picker.
			XydepartCode = CommonUtil.nullToString(data.getStringExtra("departCode"));
			mtv_person_byxx.setText(XydepartName);
			break;
		case 9: // 毕业时间
			String Data9 = CommonUtil.nullToString(data.getStringExtra("datass"));
			mtv_person_bysj.setText(Data9);
			break;
		case 10: // 专业
			ChooseZyName = CommonUtil.nullToString(data.getStringExtra("value"));
			ChooseZyCode = CommonUtil.nullToString(data.getStringExtra("key"));
			mtv_person_zy.setText(ChooseZyName);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取消息数量(除去聊天室消息)
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		// Returns all unread messages minus those in chat-room conversations. For example, 10
		// unread in total with chat rooms holding 3 and 2 gives 10 - 5 = 5.
		int unreadMsgCountTotal = 0;
		int chatroomUnreadMsgCount = 0;
		unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
		// Iterates every conversation and adds unread counts only for those of type ChatRoom.
		for(EMConversation conversation:EMClient.getInstance().chatManager().getAllConversations().values()){
			if(conversation.getType() == EMConversation.EMConversationType.ChatRoom)
				chatroomUnreadMsgCount=chatroomUnreadMsgCount+conversation.getUnreadMsgCount();
		}
		return unreadMsgCountTotal-chatroomUnreadMsgCount;
	}
	
	
	/**
	 * 刷新完成
	 */
	private void stopRefresh(){
		// Ends the header refresh 300 ms after the pull, stamping the current time as the last
		// update. It does not wait for the fetch to finish.
		mHandler.postDelayed(new Runnable() {
            public void run() {
            	Date date = Calendar.getInstance().getTime();
        		SimpleDateFormat sf = new SimpleDateFormat(
        				"yyyy-MM-dd HH:mm:ss");
            	mPullToRefreshView.onHeaderRefreshComplete(sf.format(date));
            	mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 300);		
	}
	
	/**
	 * 加载完成
	 */
	private void stopLoadMore(){
		// Ends the footer refresh 300 ms later through the same handler, again without waiting for
		// the fetch.
		mHandler.postDelayed(new Runnable() {
            public void run() {
            	mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 300);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull reloads the same profile. There are no extra pages, so it behaves like a
		// header refresh.
		getUserInfoData();
		stopLoadMore();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Starts a new fetch, whose loading dialog shows while the header indicator is stopped on
		// a fixed delay.
		getUserInfoData();
		stopRefresh();
	}
}
