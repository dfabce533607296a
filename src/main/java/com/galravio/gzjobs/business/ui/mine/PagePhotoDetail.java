/*
 * Shows one album photo, received as a serialized MinePhotoEntity under the "fileEntity" extra,
 * and relabels the title bar's send button to delete it. loadViewLayout reads mFileEntity from the
 * intent, and both processLogic and the delete click dereference it, so the activity needs that
 * extra. Deletion sends the photo id with the stored USERNAME:PASSWORD authorization. The page
 * closes only when the response reports success.
 */
package com.galravio.gzjobs.business.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.mine.entity.MinePhotoEntity;
import com.galravio.gzjobs.business.ui.mine.entity.PhotoDelEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 *  相册详情
 */
public class PagePhotoDetail extends ActivityBase {

	private ImageView mIv_img;
	private MinePhotoEntity mFileEntity;

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.page_photos_details);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.GONE);
		mSend.setVisibility(View.VISIBLE);
		mTitle.setText("相册详情");
		mSend.setText("删除");
		mFileEntity = (MinePhotoEntity) getIntent().getSerializableExtra("fileEntity");
	}

	@Override
	protected void findViewById() {
		mIv_img = (ImageView)findViewById(R.id.iv_img);
	}

	@Override
	protected void processLogic() {
		// The photo name is appended to the upload-file base path; when the name is empty, no
		// image load is started.
		if(!CommonUtil.nullToString(mFileEntity.getPhoto()).isEmpty()){
			DisplayImageUtils.displayNetImage("http://files.example/jobs/uploadfile/"+CommonUtil.nullToString(mFileEntity.getPhoto()), mIv_img, R.drawable.mine_user_infoheader);
		}
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PagePhotoDetail.this.finish();
			}
		});
		mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				laodDataSc(mFileEntity.getId());
			}
		});
	}

	private void laodDataSc(String ids) {
		TypeToken<List<PhotoDelEntity>> typeToken = new TypeToken<List<PhotoDelEntity>>() {};
		String mAuthorization = GetPreSetting.getConfig(this, "USERNAME") + ":" + GetPreSetting.getConfig(this, "PASSWORD");
		BeanFactory.getMineModel().getMineGetGrfcdelTypeTask(this, ids, mAuthorization,
				new GsonHttpResponseHandler<List<PhotoDelEntity>>(typeToken) {
					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
						MyToast.showToast(PagePhotoDetail.this, throwable.getMessage(), Toast.LENGTH_LONG);
					}
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onFinish() {
					}
					@Override
					public void onSuccess(List<PhotoDelEntity> data) {
						LoadingDialog.dismiss();
						super.onSuccess(data);
						// Only the first element's isok flag decides between the success toast
						// with close and the failure toast.
						if(data.get(0).getIsok()){
							MyToast.showToast(PagePhotoDetail.this, "删除成功！", Toast.LENGTH_SHORT);
							PagePhotoDetail.this.finish();
						}else{
							MyToast.showToast(PagePhotoDetail.this, "删除失败！", Toast.LENGTH_SHORT);
						}
					}
				});
	}
}
