/*
 * Binds JobqzEntity items into rows of the fragment_jobqz_common_item layout, showing a photo, a
 * name and two labelled text lines. Tapping a row opens JobqzResumeDetails for that entity, while
 * tapping the collect label posts a JobqzJlscEvent on the default EventBus so that a subscriber
 * elsewhere does the work.
 */
package com.galravio.gzjobs.business.ui.home.sy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.XListViewBaseAdapter;
import com.galravio.gzjobs.business.ui.jobqz.JobqzResumeDetails;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.jobqz.evenbus.JobqzJlscEvent;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;

import de.greenrobot.event.EventBus;

/**
 * 首页优秀毕业生适配器
 */
@SuppressLint("ResourceAsColor")
public class HomeSyYxbysAdapter extends XListViewBaseAdapter<JobqzEntity> {

	private  JobqzInterface1 mJobqzInterface1;
	
	
	public HomeSyYxbysAdapter(Context context) {
		super(context);

	}
	
	public HomeSyYxbysAdapter(Context context,JobqzInterface1 jobqzInterface1) {
		super(context);
		this.mJobqzInterface1 =jobqzInterface1;
	}
	
	
	
	
	/**
	 * Rows are recycled: a new view is inflated and its ViewHolder stored as the tag only when
	 * convertView is null, otherwise the holder is read back from the tag, so every view must be
	 * bound again below.
	 */
	@Override
	public View getView(final int position, View convertView) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_jobqz_common_item, null);
			holder = new ViewHolder();

			holder.img_jobqz_head = (ImageView) convertView
					.findViewById(R.id.img_jobqz_head);
			holder.tv_jobqz_username = (TextView) convertView
					.findViewById(R.id.tv_jobqz_username);
			holder.tv_jobqz_zwjs = (TextView) convertView
					.findViewById(R.id.tv_jobqz_zwjs);
			holder.tv_jobqz_zw = (TextView) convertView
					.findViewById(R.id.tv_jobqz_zw);
			holder.tv_minecompany_scjl = (TextView) convertView
					.findViewById(R.id.tv_minecompany_scjl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so both click listeners capture this position's entity; the listeners are replaced
		// on each call, so a recycled row never keeps the previous item's handlers.
		final JobqzEntity bean = getItem(position);
		
		/**设置用户头像*/
		DisplayImageUtils.displayNetImage("http://uploads.example/jobs/uploadfile/"+bean.getPhoto(),
				holder.img_jobqz_head, R.drawable.mine_user_infoheader);

		holder.tv_jobqz_username.setText(CommonUtil.nullToString(bean.getXm()));
		holder.tv_jobqz_zwjs.setText("自我评价:"+						
				   CommonUtil.nullToString(bean.getZwjs()));
		// Both position fields are joined with a 、 separator even when one of them is empty.
		holder.tv_jobqz_zw.setText("应聘职位:"+						
				CommonUtil.nullToString(bean.getZw1())+"、"+
				CommonUtil.nullToString(bean.getZw2()));
		
		
		/*预览简历*/
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,JobqzResumeDetails.class);
				// Passing the entity object as an extra needs JobqzEntity to be Serializable or
				// Parcelable.
				intent.putExtra("entity",bean);
				context.startActivity(intent);
			}
		});
		
		/*收藏简历*/
		holder.tv_minecompany_scjl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No request is made here; the event carries the item id and the row position so
				// the subscriber can tell which item and which row were tapped.
				JobqzJlscEvent upEvent = new JobqzJlscEvent();
				upEvent.setId(bean.getId());
				upEvent.setPosition(position);
				EventBus.getDefault().post(upEvent);
			}
		});
		
		
		return convertView;
	}

	/**
	 * jobqz模块接口回调函数
	 */
	public interface JobqzInterface1 {
		void show(int position);
	}
	
	
	
	static class ViewHolder {
		ImageView img_jobqz_head;
		TextView  tv_jobqz_username;
		TextView  tv_jobqz_zwjs;
		TextView  tv_jobqz_zw;
		/**收藏简历*/
		TextView  tv_minecompany_scjl;
		
	}	

	
	

}
