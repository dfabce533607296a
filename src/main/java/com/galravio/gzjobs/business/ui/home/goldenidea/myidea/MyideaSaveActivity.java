/*
 * Screen for writing a new idea with a title, body text and photos, then posting it to the server.
 * Picked photos live in the shared list Bimp.tempSelectBitmap, filled by the album screen or by
 * the camera result here, and the grid adapter draws straight from that list. onResume refreshes
 * the grid so photos added while another screen was in front appear. On submit each photo becomes
 * JPEG Base64 text joined by "|" and goes to loadData with the title and body. The shared list is
 * emptied on back, or after the server confirms success.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.myidea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.photo.ActionSheetDialog;
import com.galravio.gzjobs.photo.ActionSheetDialog.OnSheetItemClickListener;
import com.galravio.gzjobs.photo.ActionSheetDialog.SheetItemColor;
import com.galravio.gzjobs.photo.AlbumActivity;
import com.galravio.gzjobs.photo.Base64Coder;
import com.galravio.gzjobs.photo.Bimp;
import com.galravio.gzjobs.photo.FileUtils;
import com.galravio.gzjobs.photo.GalleryActivity;
import com.galravio.gzjobs.photo.ImageItem;
import com.galravio.gzjobs.photo.SysConstants;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.ClearEditText;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加发布的金点子
 *
 */
public class MyideaSaveActivity extends ActivityBase {
	private ClearEditText goodidea_title, goodidea_content;
	private Button goodidea_bt_submit;
	private GridView gridView;
	private GridAdapter adapter;// 自定义的适配器
	/**
	 * Folder on external storage where camera shots are written; getPhotopath creates it on
	 * demand.
	 */
	private String pathUrl = Environment.getExternalStorageDirectory()
			+ "/PhotoDemo/";// 创建存图片的路径
	/**
	 * Set in photo() just before the camera starts and read again in onActivityResult to find the
	 * same file, so the two calls must stay paired.
	 */
	private String imageName;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_goodidea_save);
		// title部分的头部格式
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);

		setTitle("添加");
	}

	@Override
	protected void onResume() {// 照相会挂起,所以要在这里刷新一次view
		// Needs the adapter that Init built from findViewById; a photo added in onActivityResult
		// only shows after this refresh.
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	protected void findViewById() {
		goodidea_title = (ClearEditText) findViewById(R.id.goodidea_title);
		goodidea_content = (ClearEditText) findViewById(R.id.goodidea_content);
		goodidea_bt_submit = (Button) findViewById(R.id.goodidea_bt_submit);
		Init();
	}

	public void Init() {
		gridView = (GridView) findViewById(R.id.noScrollgridview);
		// A fully transparent drawable removes the default press highlight from grid cells.
		gridView.setSelector(new ColorDrawable(0));// 设置跳转颜色透明
		adapter = new GridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {// 图片点击事件

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The cell just past the last photo is the add button; for example with 2
						// photos, positions 0 and 1 open GalleryActivity and position 2 opens the
						// picker.
						if (position == Bimp.tempSelectBitmap.size()) {// +按钮
							ShowPickDialog();// 启动选择图片弹框
						} else {// 其他图片的监听
							Intent intent = new Intent(MyideaSaveActivity.this,
									GalleryActivity.class);
							intent.putExtra("ID", position);
							startActivity(intent);
						}
					}
				});
		// 提交方法
		goodidea_bt_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String photos = "";// 图片Base64数据,以"|"分隔
				String goodidea_titles = goodidea_title.getText().toString()
						.trim();
				String goodidea_contents = goodidea_content.getText().toString()
						.trim();

				// Title and body are checked after trimming, so text made only of spaces is
				// rejected and focus moves to the empty field.
				if (goodidea_titles.isEmpty()) {
					Toast.makeText(MyideaSaveActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
					goodidea_title.requestFocus();
					return;
				}
				if (goodidea_contents.isEmpty()) {
					Toast.makeText(MyideaSaveActivity.this, "请填写一点内容吧!", Toast.LENGTH_SHORT)
							.show();
					goodidea_content.requestFocus();
					return;
				}
				// With no photos, the else-path sends an empty pics string.
				if (Bimp.tempSelectBitmap.size() > 0) {
					for (int j = 0; j < Bimp.tempSelectBitmap.size(); j++) {
						BitmapDrawable bd = new BitmapDrawable(
								Bimp.tempSelectBitmap.get(j).getBitmap());
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// Each bitmap is compressed to JPEG at quality 60 before Base64 encoding,
						// so the upload is smaller than the raw pixels.
						Bimp.tempSelectBitmap.get(j).getBitmap()
								.compress(CompressFormat.JPEG, 60, baos);

						byte[] bitmapBytes = baos.toByteArray();
						// Each encoding is prepended, so photos A then B give "A|" and then
						// "B|A|"; the order sent is the reverse of the selection order.
						photos = new String(Base64Coder.encodeLines(bitmapBytes))
								+ "|" + photos;

					}
					Log.d("photos", "photos>>>>>>>>>>>>>>>>>>><" + photos);
					// 去掉末尾的分隔符
					photos = photos.substring(0, photos.length() - 1);
					Log.d("photos", "photos>>>>>>>>>>>>>>>>>>><1>>>" + photos);

					loadData(goodidea_titles, goodidea_contents, photos);
					return;
				}
				loadData(goodidea_titles, goodidea_contents, photos);
			}
		});
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The photo list is shared outside this screen, so leaving clears it to start the
				// next visit empty.
				Bimp.tempSelectBitmap.clear();// 清除选择图片
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back does the same cleanup as the title bar back button and returns true, so
		// the default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bimp.tempSelectBitmap.clear();// 清除选择图片
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void processLogic() {

	}

	/**
	 * Adapter draws the selected photos plus one trailing add cell.
	 */
	public class GridAdapter extends BaseAdapter {// 适配器
		private LayoutInflater inflater; // 视图容器
		private int selectedPosition = -1;// 选中的位置
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// Shows one cell per photo plus the add cell; once the list holds SysConstants.NUM_MAX
			// photos the add cell is left out, so the count stops at NUM_MAX.
			return (Bimp.tempSelectBitmap.size() == SysConstants.NUM_MAX) ? SysConstants.NUM_MAX
					: (Bimp.tempSelectBitmap.size() + 1);
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled cells reuse the ViewHolder kept in the view tag instead of inflating and
			// looking up the ImageView again.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Photo cells read the bitmap at the same index in the shared list, so the list and
			// the count above must not change between getCount and getView.
			if (position == Bimp.tempSelectBitmap.size()) {// +1加照片
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				if (position == SysConstants.NUM_MAX) {// 已达上限时隐藏
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
						.getBitmap());
			}

			return convertView;
		}

		@SuppressWarnings("unused")
		public class ViewHolder {
			public ImageView image;
		}
	}

	private void ShowPickDialog() {
		// The sheet cannot be dismissed by a tap outside it; "album" opens AlbumActivity with a
		// slide animation and "camera" calls photo().
		new ActionSheetDialog(MyideaSaveActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
				.addSheetItem("从相册选择", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent intent = new Intent(MyideaSaveActivity.this, AlbumActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
					}
				}).addSheetItem("拍照上传", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						photo();
					}
				}).show();
	}

	/*******************************************************************调系统相机*****************************************************************************/
	public void photo() {
		Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		// A millisecond timestamp gives each shot a distinct file name in the same folder.
		imageName = System.currentTimeMillis() + ".jpg";
		File out = new File(getPhotopath(imageName));
		Uri uri = Uri.fromFile(out);
		// With EXTRA_OUTPUT the camera writes the full image to this file rather than returning it
		// in the result Intent; request code 1 is the one onActivityResult checks.
		intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intentPhote, 1);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so a cancelled capture adds nothing.
		if (requestCode == 1 && resultCode == -1) {
			// The captured file is read back through FileUtils with 1000 by 1000 bounds, saved
			// again under the same name, and added to the shared list as a new ImageItem.
			Bitmap bm = FileUtils.getBitmapFromUrl(getPhotopath(imageName), 1000, 1000);
			FileUtils.saveScalePhoto(bm, pathUrl, imageName);
			ImageItem takePhoto = new ImageItem();
			takePhoto.setImagePath(getPhotopath(imageName));
			takePhoto.setBitmap(bm);
			Bimp.tempSelectBitmap.add(takePhoto);
		}

	}

	@SuppressLint("NewApi")
	private String getPhotopath(String imageName) {
		File file = new File(pathUrl);
		// mkdirs is called each time, so the folder exists before the camera or FileUtils writes
		// into it.
		file.mkdirs();// 创建照片的存储目录
		return pathUrl + imageName;
	}

	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a square 1:1 crop sized 128 by 128, returned inline in the
		// result data under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * <li>提交数据</li>
	 */
	public void loadData(String title, String content, String pics) {

		String userName = GetPreSetting.getConfig(this,
				"USERNAME");

		// Without a saved user name the login screen opens and nothing is sent.
		if (userName.isEmpty()) {
			Intent intent = new Intent(this,
					ActivityLogin.class);
			startActivity(intent);
		} else {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title);
			map.put("content", content);
			map.put("pics", pics);

			final TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
			};
			// The credential passed with the request is the saved user name and password joined by
			// a colon.
			String mAuthorization = GetPreSetting.getConfig(this,
					"USERNAME")
					+ ":"
					+ GetPreSetting.getConfig(this, "PASSWORD");

			BeanFactory.getHomeModel().MYIDEASAVE(map, this, mAuthorization,
					new GsonHttpResponseHandler<List<Map<String, Object>>>(
							typeToken) {

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							MyToast.showToast(MyideaSaveActivity.this,
									error.getMessage(), Toast.LENGTH_LONG);
						}

						@Override
						public void onStart() {
							super.onStart();
							// The loading dialog opens when the request starts and closes in
							// onFinish; onSuccess closes it too.
							LoadingDialog.show(
									MyideaSaveActivity.this,
									"加载数据中,请稍后...");
						}

						@Override
						public void onFinish() {
							super.onFinish();
							LoadingDialog.dismiss();
						}

						@Override
						public void onSuccess(List<Map<String, Object>> data) {
							super.onSuccess(data);
							Log.d("data",
									"data>>>>>>>>>>>>>>>>>>>>>>>><" + data);

							// Only the "result" value of the first map is read: "1" means no
							// access, "2" bad parameters, "3" wrong user name or password, "4"
							// success, and any other value shows nothing.
							if (data.size() > 0) {
								String result = (String) data.get(0).get(
										"result");
								Log.d("result",
										"result>>>>>>>>>>>>>>>>>>>>>>>><" + result);

								if (result.equals("1")) {
									Toast.makeText(
											MyideaSaveActivity.this,
											"无权访问",
											200).show();
								} else if (result.equals("2")) {
									Toast.makeText(
											MyideaSaveActivity.this,
											"参数错误",
											200).show();
								} else if (result.equals("3")) {
									Toast.makeText(
											MyideaSaveActivity.this,
											"用户名密码不对",
											200).show();
								}
								else if (result.equals("4")) {
									Toast.makeText(
											MyideaSaveActivity.this,
											"成功",
											200).show();
									// On success the screen opens MyideaActivity, empties the
									// shared photo list so the next form starts blank, and
									// finishes.
									Utils.pushLeftIn(MyideaSaveActivity.this,MyideaActivity.class,null);
									Bimp.tempSelectBitmap.clear();
									finish();
								}

							}
							LoadingDialog.dismiss();
						}
					});
		}
	}

}
