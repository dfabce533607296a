/*
 * Shows the user's avatar at full size. The image named by the "pic" extra is loaded from the
 * upload-file base path, with mine_user_infoheader passed as the default drawable.
 */
package com.galravio.gzjobs.business.ui.mine;

import android.view.View;
import android.widget.ImageView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.utils.DisplayImageUtils;

/**
 * 
 *  头像详情
 */
public class PagePhotoHead extends ActivityBase {
	private String pic;
	private ImageView mIv_img;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.page_photos_details);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.GONE);
		mSend.setVisibility(View.VISIBLE);
		mTitle.setText("我的头像");
		mSend.setText("上传");
		
		pic = getIntent().getExtras().getString("pic");
	}

	@Override
	protected void findViewById() {
		mIv_img = (ImageView)findViewById(R.id.iv_img);
	}

	@Override
	protected void processLogic() {
		DisplayImageUtils.displayNetImage("http://files.example/jobs/uploadfile/"+pic, mIv_img, R.drawable.mine_user_infoheader);
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PagePhotoHead.this.finish();
			}
		});
		mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button labelled for upload only closes the page, the same as back.
				PagePhotoHead.this.finish();
			}
		});
	}
}
