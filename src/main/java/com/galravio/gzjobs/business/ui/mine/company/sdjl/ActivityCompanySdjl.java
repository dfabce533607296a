/*
 * Hosts the received-resume screen. It reads a CompanyEntity from the launching Intent, colours
 * the window and status bar, and shows the header with back, title and menu icons. It then places
 * a FragmentCompanySdjlMain built from that entity into the content frame, and the back icon
 * closes the activity.
 */
package com.galravio.gzjobs.business.ui.mine.company.sdjl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.gzjobs.DemoApplication;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyEntity;

/**
 * 收到的简历列表页
 * 
 */
@SuppressLint({ "ResourceAsColor", "Recycle" })
public class ActivityCompanySdjl extends FragmentActivity {

	private TextView mainHeaderTitle;//标题
	private ImageView mBackHeader,mMenuHeader;//返回 菜单
	private int fragmentContentId; //内容ID
	private CompanyEntity mCompanyEntity;//企业对象
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult);
		Intent intent = this.getIntent();
		// The launching Intent must carry extras with a Serializable under "entity"; with no
		// extras, getExtras() returns null and this line throws.
		mCompanyEntity=(CompanyEntity) intent.getExtras().getSerializable("entity");
		//沉浸式状态栏
		this.getWindow().setBackgroundDrawable(
						getResources().getDrawable(R.color.header_bg_styles));
		DemoApplication.setBarColor(this,R.color.header_bg_styles);
		fragmentContentId = R.id.fl_consult;
		// initView must run before the back listener is attached below, since it is what assigns
		// mBackHeader.
		initView();
		processLogic();
		mBackHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
	
	}
	
	// Adds the main fragment into the frame stored in fragmentContentId, so that field must be set
	// before this runs.
	private void processLogic() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(fragmentContentId, FragmentCompanySdjlMain.newInstance(mCompanyEntity));
		ft.commit();
	}

	private void initView() {
		mainHeaderTitle = (TextView) findViewById(R.id.activity_header_title);
		mBackHeader = (ImageView) findViewById(R.id.activity_header_back);
		mMenuHeader = (ImageView) findViewById(R.id.activity_header_menu);
		mainHeaderTitle.setVisibility(View.VISIBLE);
		mBackHeader.setVisibility(View.VISIBLE);
		mMenuHeader.setVisibility(View.VISIBLE);
		mainHeaderTitle.setText("收到简历");
	
	}
	
}
