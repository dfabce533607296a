/*
 * Lets the user pick device images for upload. It loads the media store's image paths, newest
 * first, into a grid, and taps toggle a path in the local selected list. Selection is capped at
 * SysConstants.NUM_MAX, counting items already in Bimp.tempSelectBitmap. Only the OK button
 * decodes the picks and appends them to the shared list; leaving by Back adds nothing.
 */
package com.galravio.gzjobs.photo;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：从手机图片中选择，完成后加入 Bimp.tempSelectBitmap（总数不超过 SysConstants.NUM_MAX）
 */
public class AlbumActivity extends ActivityBase {

	private GridView myGrid;
	private Button ok_button;
	/**
	 * Holds paths picked on this screen only; they reach the shared list only on OK.
	 */
	private final List<String> selected = new ArrayList<String>();
	private AlbumAdapter adapter;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.plugin_camera_album);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mTitle.setText("相册");
	}

	@Override
	protected void findViewById() {
		myGrid = (GridView) findViewById(R.id.myGrid);
		ok_button = (Button) findViewById(R.id.ok_button);
		adapter = new AlbumAdapter();
		myGrid.setAdapter(adapter);
	}

	@Override
	protected void processLogic() {
		List<String> images = new ArrayList<String>();
		// Only the DATA column is read, so each entry is a file path; a null cursor leaves the
		// grid empty.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(cursor.getString(0));
			}
			cursor.close();
		}
		adapter.setData(images);
		showCount();
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = adapter.getItem(position);
				// Deselecting is always allowed, but adding is refused once the total reaches the
				// cap: with 3 already queued and 6 picked here, 3 + 6 = 9 ≥ 9 shows the toast.
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (Bimp.tempSelectBitmap.size() + selected.size() >= SysConstants.NUM_MAX) {
					MyToast.showToast(AlbumActivity.this, "最多只能选择" + SysConstants.NUM_MAX + "张图片", Toast.LENGTH_SHORT);
				} else {
					selected.add(path);
				}
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
		ok_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (String path : selected) {
					// Each pick is decoded to at most about 1000×1000; a file that cannot be read
					// gives null and is skipped, so fewer items than picked may be added.
					Bitmap bitmap = FileUtils.getBitmapFromUrl(path, 1000, 1000);
					if (bitmap != null) {
						ImageItem item = new ImageItem();
						item.setImagePath(path);
						item.setBitmap(bitmap);
						Bimp.tempSelectBitmap.add(item);
					}
				}
				finish();
			}
		});
	}

	private void showCount() {
		// With 3 queued and 2 picked here, the label reads 5/9.
		ok_button.setText("完成(" + (Bimp.tempSelectBitmap.size() + selected.size()) + "/" + SysConstants.NUM_MAX + ")");
	}

	private class AlbumAdapter extends JobBaseAdapter<String> {

		AlbumAdapter() {
			super(AlbumActivity.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(AlbumActivity.this).inflate(R.layout.plugin_camera_select_imageview, parent, false);
			}
			// Thumbnails are decoded from file on each bind, and the check box follows selected so
			// recycled cells show the right state.
			String path = getItem(position);
			((ImageView) convertView.findViewById(R.id.image_view)).setImageBitmap(FileUtils.getBitmapFromUrl(path, 200, 200));
			((CheckBox) convertView.findViewById(R.id.toggle_button)).setChecked(selected.contains(path));
			return convertView;
		}
	}
}
