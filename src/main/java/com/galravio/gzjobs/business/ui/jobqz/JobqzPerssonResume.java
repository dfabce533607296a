/*
 * Shows one job seeker's resume in read-only text fields. loadViewLayout takes the id from the
 * JobqzEntity passed in the Intent, and findViewById binds the views and the pull-to-refresh
 * control. processLogic starts the detail request, and its success callback fills every field from
 * the first returned record. The id must be set before laoddata runs, and the views must be bound
 * before initData runs. Pull gestures never reload the resume; they only close the refresh header
 * or footer after a short delay.
 */
package com.galravio.gzjobs.business.ui.jobqz;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.CircleImageView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 名称：个人简历
*/
public class JobqzPerssonResume extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	/**
	 * Only its id is read; the fields on screen are filled from the fetched list, not from this
	 * entity.
	 */
	private JobqzEntity mJobqzEntity;
	/**
	 * Holds whatever list initData last received, including an empty one.
	 */
	public List<JobqzEntity> datas;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the activity; it is used only to delay the refresh completions.
	 */
	private Handler mHandler = new Handler();
	private int id; 

	private CircleImageView mImg_usre_head;//头像
	private TextView mTv_user_name;// 姓名
	private TextView mTv_user_nameinfo;// 姓名Value
	private TextView mTv_user_sexinfo;// 性别Value
	private TextView mTv_user_csnyinfo;// 出生年月Value
	private TextView mTv_user_phoneinfo;// 手机Value
	private TextView tv_person_qqinfo;// QQValue
	private TextView mtv_person_emailinfo;// 邮箱Value
	private TextView mtv_person_xlinfo;// 学历Value
	private TextView mtv_person_xymcinfo;// 学校Value
	private TextView mtv_person_zyinfo;// 专业Value
	private TextView mtv_person_wyspinfo;// 外语Value
	private TextView mtv_person_zwpjinfo; // 职位评价
	private TextView mtv_person_jyjlinfo; // 经验记录
	private TextView mtv_person_zykcinfo; // 主修课程
	private TextView mtv_person_qzyxinfo; // 求职意向
	private TextView mtv_person_gzdqinfo; // 工作地区
	private TextView mtv_person_xzyqinfo; // 薪资要求
	private TextView mtv_person_dgsjinfo; // 到岗时间
	private TextView mtv_person_gztjinfo; // 工作条件
	private TextView tv_user_jlname; // 简历名称
	private PullToRefreshView mPullToRefreshView;
	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_jobqz_persson_resume);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mJobqzEntity = new JobqzEntity();
		// The starting Intent must carry a JobqzEntity under "entity"; without it the cast yields
		// null and getId on the next line throws.
		mJobqzEntity = (JobqzEntity) getIntent().getSerializableExtra("entity");
		// Kept for laoddata, which sends it as the key of the detail request.
		id = mJobqzEntity.getId();
		setTitle("个人简历");
	}

	@Override
	protected void findViewById() {
		mImg_usre_head = (CircleImageView) findViewById(R.id.img_usre_head);// 头像
		mTv_user_name = (TextView) findViewById(R.id.tv_user_name);// 名字
		mTv_user_nameinfo = (TextView) findViewById(R.id.tv_user_nameinfo);// 名字Value
		mTv_user_sexinfo = (TextView) findViewById(R.id.tv_user_sexinfo);// 性别Value
		mTv_user_csnyinfo = (TextView) findViewById(R.id.tv_user_csnyinfo);// 生日Value
		mTv_user_phoneinfo = (TextView) findViewById(R.id.tv_user_phoneinfo);// 手机Value
		tv_person_qqinfo = (TextView) findViewById(R.id.tv_user_qqinfo);// qqValue
		mtv_person_emailinfo = (TextView) findViewById(R.id.tv_user_emailinfo);// 邮箱Value
		mtv_person_xlinfo = (TextView) findViewById(R.id.tv_user_xlinfo);// 学历Value
		mtv_person_xymcinfo = (TextView) findViewById(R.id.tv_user_xymcinfo);// 学校Value
		mtv_person_zyinfo = (TextView) findViewById(R.id.tv_user_zyinfo);// 专业Value
		mtv_person_wyspinfo = (TextView) findViewById(R.id.tv_user_wyspinfo);// 外语Value
		mtv_person_zwpjinfo = (TextView) findViewById(R.id.tv_user_zwpjinfo);// 职位评价Value
		mtv_person_jyjlinfo = (TextView) findViewById(R.id.tv_user_jyjlinfo);// 经验记录Value
		mtv_person_zykcinfo = (TextView) findViewById(R.id.tv_user_zykcinfo);// 主修课程Value
		mtv_person_qzyxinfo = (TextView) findViewById(R.id.tv_user_qzyxinfo);// 求职意向Value
		mtv_person_gzdqinfo = (TextView) findViewById(R.id.tv_user_gzdqinfo);// 工作地区Value
		mtv_person_xzyqinfo = (TextView) findViewById(R.id.tv_user_xzyqinfo);// 薪资要求Value
		mtv_person_dgsjinfo = (TextView) findViewById(R.id.tv_user_dgsjinfo);// 到岗时间Value
		mtv_person_gztjinfo = (TextView) findViewById(R.id.tv_user_gztjinfo);// 工作条件Value
		tv_user_jlname = (TextView) findViewById(R.id.tv_user_jlname);// 简历名称
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// This activity answers both pull directions itself, through onHeaderRefresh and
		// onFooterRefresh.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// Seeds the header's last-updated label with the current time, in the same pattern
		// stopRefresh uses later.
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mPullToRefreshView.setLastUpdated(sf.format(date));
	}

	@Override
	protected void processLogic() {
		laoddata();
	}
	/**
	 * 初始化数据
	 */
	private void initData(List<JobqzEntity> data) {
		// Assigned before the empty check, so datas holds even an empty response.
		datas = data;
		// An empty list leaves every view with the text it has from the layout.
		if (data.isEmpty()) {
			return;
		}
		// Only the first record is shown, and any further records are ignored; the name fills both
		// the header and the name row.
		mTv_user_name.setText(CommonUtil.nullToString(data.get(0).getXm()));// 名字
		mTv_user_nameinfo.setText(CommonUtil.nullToString(data.get(0).getXm()));// 名字Value
		mTv_user_sexinfo.setText(CommonUtil.nullToString(data.get(0).getSexValue()));// 性别Value
		mTv_user_csnyinfo.setText(CommonUtil.nullToString(data.get(0).getCsrq()));// 生日Value
		mTv_user_phoneinfo.setText(CommonUtil.nullToString(data.get(0).getLxdh()));// 手机Value
		tv_person_qqinfo.setText(CommonUtil.nullToString(data.get(0).getQq()));// qqValue
		mtv_person_emailinfo.setText(CommonUtil.nullToString(data.get(0).getEmail()));// 邮箱Value
		mtv_person_xlinfo.setText(CommonUtil.nullToString(data.get(0).getXlValue()));// 学历Value
		mtv_person_xymcinfo.setText(CommonUtil.nullToString(data.get(0).getXymc()));// 学校Value
		mtv_person_zyinfo.setText(CommonUtil.nullToString(data.get(0).getZymc()));// 专业Value
		mtv_person_wyspinfo.setText(CommonUtil.nullToString(data.get(0).getNl()));// 外语Value
		mtv_person_zwpjinfo.setText(CommonUtil.nullToString(data.get(0).getZwpj()));// 职位评价Value
		mtv_person_jyjlinfo.setText(CommonUtil.nullToString(data.get(0).getJyjl()));// 经验记录Value
		mtv_person_zykcinfo.setText(CommonUtil.nullToString(data.get(0).getZxkc()));// 主修课程Value
		// Each value passes through nullToString before the two are joined, so a missing part is
		// left blank.
		mtv_person_qzyxinfo.setText(CommonUtil.nullToString(data.get(0).getZw1())+","+CommonUtil.nullToString(data.get(0).getZw2()));// 求职意向Value
		mtv_person_gzdqinfo.setText(CommonUtil.nullToString(data.get(0).getGzdq()));// 工作地区Value
		mtv_person_xzyqinfo.setText(CommonUtil.nullToString(data.get(0).getYqxc()));// 薪资要求Value
		mtv_person_dgsjinfo.setText(CommonUtil.nullToString(data.get(0).getDgsj()));// 到岗时间Value
		mtv_person_gztjinfo.setText(CommonUtil.nullToString(data.get(0).getGztj()));// 工作条件Value
		tv_user_jlname.setText(CommonUtil.nullToString(data.get(0).getTitle()));// 简历名称
		// The image address is the upload base path with the first record's photo value appended,
		// and the default header drawable is passed along with the target view.
		DisplayImageUtils.displayNetImage("http://jobs.example/uploadfile/"+ CommonUtil.nullToString(data.get(0).getPhoto()),mImg_usre_head, R.drawable.mine_user_infoheader);
	}
	/**
	 * Sends the resume id to the detail request; the anonymous TypeToken subclass lets Gson keep
	 * the List<JobqzEntity> element type for parsing.
	 */
	public void laoddata() {
		@SuppressWarnings("serial")
		TypeToken<List<JobqzEntity>> typeToken = new TypeToken<List<JobqzEntity>>() {
		};
		BeanFactory.getJobqzModel().getJobqzResumeDetailsTask(this,
				id, new GsonHttpResponseHandler<List<JobqzEntity>>(typeToken) {

					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);
						// The exception message appears as a long toast, and the fields keep their
						// previous text.
						MyToast.showToast(JobqzPerssonResume.this, t.getMessage(),
								Toast.LENGTH_LONG);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(List<JobqzEntity> data) {
						super.onSuccess(data);
						// Hands the parsed list to initData, which does all the view updates.
						initData(data);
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
	}

	// 刷新
	private void stopRefresh() {
		// Waits 300 ms, then closes the header with the current time as its new last-updated
		// label; no data is reloaded.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Date date = Calendar.getInstance().getTime();
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				mPullToRefreshView.onHeaderRefreshComplete(sf.format(date));
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 300);
	}

	// 加载更多
	private void stopLoadMore() {
		// Waits 300 ms, then closes the footer; no further records are fetched.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 300);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		stopLoadMore();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull only schedules stopRefresh.
		stopRefresh();
	}

}
