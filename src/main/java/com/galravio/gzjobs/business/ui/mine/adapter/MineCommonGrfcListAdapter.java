package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.MinePhotoEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;

/**
 * 个人风采适配器
 */

public class MineCommonGrfcListAdapter extends JobBaseAdapter<MinePhotoEntity> {

	public MineCommonGrfcListAdapter(Context context) {
		super(context);
	}

	/**
	 * Binds one tile of the personal photo grid.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mine_common_grfcgrid,
					null);
			viewHolder = new ViewHolder();
			viewHolder.mPhoto=(ImageView) convertView.findViewById(R.id.iv_common_grfc);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MinePhotoEntity bean = getItem(position);
		// Loading is skipped when the photo name is empty. The ImageView is reset to the
		// default image in that case, so a recycled tile does not keep its last image.
		if(!CommonUtil.nullToString(bean.getPhoto()).isEmpty()){
			DisplayImageUtils.displayNetImage("http://files.example/jobs/uploadfile/"+CommonUtil.nullToString(bean.getPhoto()),viewHolder.mPhoto,R.drawable.mine_user_infoheader);
		} else {
			viewHolder.mPhoto.setImageResource(R.drawable.mine_user_infoheader);
		}
		return convertView;
	}

	/**
	 * The cached image view of one tile.
	 */
	static class ViewHolder {

		/**相册*/
		ImageView mPhoto;
	}
}
