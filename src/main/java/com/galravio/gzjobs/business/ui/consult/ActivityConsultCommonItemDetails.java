/*
 * Shows one consult question with its title, question text and reply. loadViewLayout reads the
 * chosen item ("entity") and its category ("entity1") from the extras and titles the screen from
 * the category remark. processLogic then fills the three text views, adding a label to each field
 * only when it has text. The back arrow closes the screen.
 */
package com.galravio.gzjobs.business.ui.consult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultCommonItemEntity;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultHomeEntity;
import com.galravio.gzjobs.utils.CommonUtil;

@SuppressLint("SimpleDateFormat")
public class ActivityConsultCommonItemDetails extends ActivityBase {
	
	private ConsoultHomeEntity mConsoultHomeEntity;
    private ConsoultCommonItemEntity mConsoultCommonItemEntity;
    
	private TextView mTv_consoult_title_item;
	private TextView mTv_consoult_content_item;
	private TextView mTv_consoult_rplaycontent_item;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_consult_item_details);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // These keys match what ActivityConsultCommonItem.onItemClick puts in the bundle, so the
        // extras must contain both entities.
        mConsoultCommonItemEntity =  (ConsoultCommonItemEntity) bundle.getSerializable("entity");
        mConsoultHomeEntity =  (ConsoultHomeEntity) bundle.getSerializable("entity1");
        // The remark goes through CommonUtil.nullToString before isEmpty; when the result is empty
        // the title falls back to 问题搜索 instead of "咨询-" plus the remark.
        if(!CommonUtil.nullToString(mConsoultHomeEntity.getValueRemark()).isEmpty())
            setTitle("咨询-"+mConsoultHomeEntity.getValueRemark());
        else
            setTitle("问题搜索");

	}
    
	@Override
	protected void findViewById() {
		mTv_consoult_title_item = (TextView) findViewById(R.id.tv_consoult_title_item);
		mTv_consoult_content_item = (TextView) findViewById(R.id.tv_consoult_content_item);
		mTv_consoult_rplaycontent_item = (TextView) findViewById(R.id.tv_consoult_rplaycontent_item);
	}
	@Override
	protected void processLogic() {
	    // The same rule holds for all three fields: non-empty text is shown after its label, such
	    // as 标题: for the title, and empty text is shown without a label.
	    if(!mConsoultCommonItemEntity.getTitle().isEmpty())
	        mTv_consoult_title_item.setText("标题:"+mConsoultCommonItemEntity.getTitle());
	    else
	        mTv_consoult_title_item.setText(CommonUtil.nullToString(mConsoultCommonItemEntity.getTitle()));
	    
	    if(!mConsoultCommonItemEntity.getContent().isEmpty())
	        mTv_consoult_content_item.setText("问题:"+mConsoultCommonItemEntity.getContent());
	    else
	        mTv_consoult_content_item.setText(CommonUtil.nullToString(mConsoultCommonItemEntity.getContent()));
        
	    if(!mConsoultCommonItemEntity.getReply().isEmpty())
	        mTv_consoult_rplaycontent_item.setText("回复内容:"+mConsoultCommonItemEntity.getReply());
	    else
	        mTv_consoult_rplaycontent_item.setText(CommonUtil.nullToString(mConsoultCommonItemEntity.getReply()));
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
}
