/*
 * Shows the signed-in user's achievement photos in a grid, lets the user pick new ones from the
 * album and upload them, and opens a detail page for a tapped photo. Picking and uploading share
 * the static Bimp.tempSelectBitmap list: the upload button clears it, AlbumActivity fills it,
 * onActivityResult uploads when it is not empty, and upload clears it again. Both requests send a
 * "username:password" string built from stored config. The grid reloads in onResume and after an
 * upload the server reports as successful.
 */
package com.galravio.gzjobs.business.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.base.BaseEntity;
import com.galravio.gzjobs.business.common.ResultPageEntity;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.mine.adapter.MineCommonGrfcListAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.MinePhotoEntity;
import com.galravio.gzjobs.photo.AlbumActivity;
import com.galravio.gzjobs.photo.Base64Coder;
import com.galravio.gzjobs.photo.Bimp;
import com.galravio.gzjobs.photo.ImageItem;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成果展示：用户的照片，从相册上传新照片，点击查看或删除
 */
public class ActivityMineCommonGrfcList extends ActivityBase {

	/**
	 * Request code for the album pick; onActivityResult checks only this code, not the result
	 * code.
	 */
	private static final int REQUESTCODE_ALBUM = 1;
	private GridView mGridView;
	private MineCommonGrfcListAdapter mAdapter;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_minegrfcgridview_common);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mSend.setVisibility(View.VISIBLE);
		mTitle.setText("成果展示");
		mSend.setText("上传");
	}

	@Override
	protected void findViewById() {
		mGridView = (GridView) findViewById(R.id.lv_mine_common_gridview);
	}

	@Override
	protected void processLogic() {
		mAdapter = new MineCommonGrfcListAdapter(this);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears leftovers so only photos picked in this round are uploaded, since
				// AlbumActivity counts what is already in the list against its limit.
				Bimp.tempSelectBitmap.clear();
				startActivityForResult(new Intent(ActivityMineCommonGrfcList.this, AlbumActivity.class), REQUESTCODE_ALBUM);
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActivityMineCommonGrfcList.this, PagePhotoDetail.class);
				// The MinePhotoEntity is passed whole as a Serializable extra.
				intent.putExtra("fileEntity", mAdapter.getItem(position));
				startActivity(intent);
			}
		});
	}

	/** 每次回到此界面（如删除照片后）重新读取照片 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return, including after the album closes, because
		// onActivityResult runs before onResume.
		loadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaving the album with Back adds nothing, and the list was cleared before launch, so the
		// empty check stops an upload when nothing was picked.
		if (requestCode == REQUESTCODE_ALBUM && !Bimp.tempSelectBitmap.isEmpty()) {
			upload();
		}
	}

	private String authorization() {
		// Joins the stored USERNAME and PASSWORD config values with a colon.
		return GetPreSetting.getConfig(this, "USERNAME") + ":" + GetPreSetting.getConfig(this, "PASSWORD");
	}

	private void loadData() {
		TypeToken<List<ResultPageEntity<MinePhotoEntity>>> typeToken = new TypeToken<List<ResultPageEntity<MinePhotoEntity>>>() {
		};
		BeanFactory.getMineModel().getMineGetGrfcListTypeTask(this, GetPreSetting.getConfig(this, "USERNAME"), authorization(),
				new GsonHttpResponseHandler<List<ResultPageEntity<MinePhotoEntity>>>(typeToken) {
					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
						MyToast.showToast(ActivityMineCommonGrfcList.this, throwable.getMessage(), Toast.LENGTH_LONG);
					}

					@Override
					public void onSuccess(List<ResultPageEntity<MinePhotoEntity>> data) {
						super.onSuccess(data);
						// The response is a list of pages; only the first page's data is shown,
						// and a null or empty response leaves the grid as it was.
						if (data != null && !data.isEmpty() && data.get(0).getData() != null) {
							mAdapter.setData(data.get(0).getData());
						}
					}
				});
	}

	/** 把选择的图片（JPEG，Base64）作为 pic1..N、文件名作为 picName1..N 上传 */
	private void upload() {
		Map<String, String> pics = new HashMap<String, String>();
		Map<String, String> picNames = new HashMap<String, String>();
		// Keys are 1-based: the first picked image becomes pic1 and picName1, the ninth pic9 and
		// picName9.
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			ImageItem item = Bimp.tempSelectBitmap.get(i);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Each bitmap is re-encoded as JPEG at quality 60 and then as Base64 with line breaks;
			// the matching picName holds the file name of the original path.
			item.getBitmap().compress(Bitmap.CompressFormat.JPEG, 60, stream);
			pics.put("pic" + (i + 1), new String(Base64Coder.encodeLines(stream.toByteArray())));
			picNames.put("picName" + (i + 1), new File(item.getImagePath()).getName());
		}
		// Cleared once the payload is built, so the next pick starts from an empty selection.
		Bimp.tempSelectBitmap.clear();
		TypeToken<List<BaseEntity>> typeToken = new TypeToken<List<BaseEntity>>() {
		};
		BeanFactory.getMineModel().getMineGetGrfcSaveTypeTask(this, pics, picNames, authorization(),
				new GsonHttpResponseHandler<List<BaseEntity>>(typeToken) {
					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
						MyToast.showToast(ActivityMineCommonGrfcList.this, throwable.getMessage(), Toast.LENGTH_LONG);
					}

					@Override
					public void onStart() {
						super.onStart();
						// Paired with the dismiss in onFinish.
						LoadingDialog.show(ActivityMineCommonGrfcList.this, "上传中,请稍后...");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						LoadingDialog.dismiss();
					}

					@Override
					public void onSuccess(List<BaseEntity> data) {
						super.onSuccess(data);
						// Only a first entry with result 4 counts as success and triggers a
						// reload; any other code, or an empty response, shows the failure toast.
						if (data != null && !data.isEmpty() && data.get(0).getResult() == 4) {
							MyToast.showToast(ActivityMineCommonGrfcList.this, "上传成功", Toast.LENGTH_SHORT);
							loadData();
						} else {
							MyToast.showToast(ActivityMineCommonGrfcList.this, "上传失败", Toast.LENGTH_SHORT);
						}
					}
				});
	}
}
