/*
 * Shows the question-consulting screen for one consult category under a custom header. onCreate
 * reads the category entity from the intent's "entity" extra and colours the window and status
 * bar. It then sets up the header and, on first creation only, places FragmentConsultQuesstionMain
 * built from that entity into the fl_consult container. The back arrow finishes the activity.
 */
package com.galravio.gzjobs.business.ui.consult;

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
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultHomeEntity;

@SuppressLint({ "ResourceAsColor", "Recycle" })
public class ActivityConsult extends FragmentActivity {
    
    // Category passed in by the caller; it is handed unchanged to the fragment's newInstance.
    private ConsoultHomeEntity mConsoultHomeEntity;
    private TextView mainHeaderTitle;
    private ImageView mBackHeader;
    private ImageView mMenuHeader;
    /** 正文内容容器ID */
    private int fragmentContentId;
    private Bundle bundle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        Intent intent = getIntent();
        // The extras must hold a ConsoultHomeEntity under "entity"; ActivityConsultCommonItem puts
        // exactly this key before starting this screen.
        mConsoultHomeEntity =  (ConsoultHomeEntity) intent.getExtras().getSerializable("entity");
        getWindow().setBackgroundDrawable(
                getResources().getDrawable(R.color.header_bg_styles));
        // 设置沉浸式标题
        DemoApplication.setBarColor(this, R.color.header_bg_styles);        
        // 正文内容容器
        fragmentContentId = R.id.fl_consult;
        // initView must run before the back listener below, because mBackHeader is only assigned
        // there.
        initView();
        // Adds the question fragment into R.id.fl_consult, using the entity read from the extras
        // above; a re-created screen keeps the one the fragment manager restored.
        if (savedInstanceState == null) {
            processLogic();
        }
        mBackHeader.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    // Depends on fragmentContentId and mConsoultHomeEntity, both set earlier in onCreate, so it
    // cannot be called before them.
    private void processLogic() {
        // 获取主页Fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FragmentConsultQuesstionMain fragment = (FragmentConsultQuesstionMain) FragmentConsultQuesstionMain.newInstance(mConsoultHomeEntity);
        ft.add(fragmentContentId, fragment);
        ft.commit();
        
    }
    
    // The header views come from the activity_consult layout, so this only works after
    // setContentView has run.
    private void initView() {
        mainHeaderTitle = (TextView) findViewById(R.id.activity_header_title);
        mBackHeader = (ImageView) findViewById(R.id.activity_header_back);
        mMenuHeader = (ImageView) findViewById(R.id.activity_header_menu);
        mainHeaderTitle.setVisibility(View.VISIBLE);
        mBackHeader.setVisibility(View.VISIBLE);
        mMenuHeader.setVisibility(View.VISIBLE);
        // The title is fixed text and does not use the category's remark, unlike the list and
        // details screens.
        mainHeaderTitle.setText("问题咨询");
        }

}
