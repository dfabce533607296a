/*
 * Shows one entry of the shared selection list, chosen by the int extra "ID", with a title such as
 * 2/5 and a button that removes the entry.
 */
package com.galravio.gzjobs.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;

/**
 * 查看一张已选择的图片（int extra "ID"），可删除
 */
public class GalleryActivity extends ActivityBase {

	private int position;
	private ImageView gallery_image;
	private Button photo_bt_del;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.plugin_camera_gallery);
		// The index defaults to 0 when the extra is missing, and it must lie within
		// Bimp.tempSelectBitmap for the get to succeed.
		position = getIntent().getIntExtra("ID", 0);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mTitle.setText((position + 1) + "/" + Bimp.tempSelectBitmap.size());
	}

	@Override
	protected void findViewById() {
		gallery_image = (ImageView) findViewById(R.id.gallery_image);
		photo_bt_del = (Button) findViewById(R.id.photo_bt_del);
	}

	@Override
	protected void processLogic() {
		gallery_image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		photo_bt_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removal is by index, so later items shift down by one place.
				Bimp.tempSelectBitmap.remove(position);
				finish();
			}
		});
	}
}
