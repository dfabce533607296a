/*
 * Binds a list of string-keyed maps to student rows, reusing each row's child views through a
 * holder stored as the row's tag. Each bind loads the row photo from the "photo" value and fills
 * the name, ability and email text from the "xm", "zwjs" and "email" values, with absent keys
 * shown as empty text. Tapping the detail area copies the map into a fresh JobqzEntity and passes
 * it to the OnStudentClickListener given at construction, if there is one. Photo sizing is derived
 * from the screen width once, when a row is inflated.
 */
package com.galravio.gzjobs.business.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.business.ui.home.common.view.HomeImageView;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.utils.DisplayImageUtils;

import java.util.Map;

public class HomeListAdapter extends JobBaseAdapter<Map<String, Object>>
{

	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated, not on every
	 * bind.
	 */
	class ViewHolder
	{
		//学生信息：关注学生、学生名称、学生编号、学生专业、学生能力、邮箱
		
		HomeImageView iv_student_pic;
		TextView tv_student_attention;
		TextView tv_student_name;
		TextView tv_student_num;
		TextView tv_student_ability;
		TextView tv_student_email;
		LinearLayout ll_student_detail;
		LinearLayout ll_attention_student;

	}

	/**
	 * Stays null when the one-argument constructor is used; the detail click handler checks for
	 * that before calling it.
	 */
	private OnStudentClickListener mOnStudentClickListener;
	/**
	 * Kept as an Activity for the screen-width lookup and the Toast; inflation itself uses the
	 * inherited context field.
	 */
	private Activity mContext;

	public HomeListAdapter(Activity context)
	{
		super(context);
		mContext = context;
	}

	public HomeListAdapter(Activity context, OnStudentClickListener onStudentClickListener)
	{
		super(context);
		mContext = context;
		mOnStudentClickListener = onStudentClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		//判断第一个的时候初始化
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.fgt_applyjob_student_items, null);
			holder = new ViewHolder();
			//学生头像
			holder.iv_student_pic = (HomeImageView) convertView.findViewById(R.id.iv_student_pic);
			// Called only on inflation, because a recycled row keeps the layout params already set
			// on its image view.
			initImage(holder.iv_student_pic);
			//学生姓名
			holder.tv_student_name = (TextView) convertView.findViewById(R.id.tv_student_name);
			//学生能力
			holder.tv_student_ability = (TextView) convertView.findViewById(R.id.tv_student_ability);
			//邮箱
			holder.tv_student_email = (TextView) convertView.findViewById(R.id.tv_student_email);

			//学生详情
			holder.ll_student_detail = (LinearLayout) convertView.findViewById(R.id.ll_student_detail);
			//关注学生
			holder.ll_attention_student = (LinearLayout) convertView.findViewById(R.id.ll_attention_student);
			// The follow area is hidden when a row is created, and no bind path makes it visible,
			// so recycled rows keep it hidden too.
			holder.ll_attention_student.setVisibility(View.GONE);
			convertView.setTag(holder);
		}
		else
		{
			// A non-null convertView always came from the branch above, so its tag is this holder
			// type.
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so both click listeners can capture it; the listeners are replaced on
		// every bind, so a recycled row always reports its current item.
		final Map<String, Object> bean = getItem(position);
		DisplayImageUtils.displayNetImage("http://jobs.example/uploadfile/" + bean.get("photo"), holder.iv_student_pic,
				R.drawable.mine_user_infoheader);

		// The null check comes before the cast, so a missing key gives "" rather than null text; a
		// present value is cast to String as is.
		String str=(String) (bean.get("xm") == null ? "" : bean.get("xm"));
		holder.tv_student_name.setText(str);

		str=(String) (bean.get("zwjs") == null ? "" : bean.get("zwjs"));
		holder.tv_student_ability.setText(str);

		str=(String) (bean.get("email") == null ? "" : bean.get("email"));
		holder.tv_student_email.setText(str);
		
		holder.ll_student_detail.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The entity is built at tap time from the captured map, so it reflects the map's
				// contents when the user taps, not when the row was bound.
				JobqzEntity mJobqzEntity=new JobqzEntity();
				String beanStr=bean.get("xm") == null ? "" : (String) bean.get("xm");
				mJobqzEntity.setXm(beanStr);
				// Read through Number so any numeric type works: a parsed value of 12.0 or 12L
				// both become 12 through intValue.
				Number number=(Number) bean.get("id");
				Integer id=(Integer) number.intValue();
				mJobqzEntity.setId(id);
				beanStr=bean.get("title") == null ? "" : (String) bean.get("title");
				mJobqzEntity.setTitle(beanStr);
				beanStr=bean.get("xh") == null ? "" : (String) bean.get("xh");
				mJobqzEntity.setXh(beanStr);
				beanStr=bean.get("sex") == null ? "" : (String) bean.get("sex");
				mJobqzEntity.setSex(beanStr);
				beanStr=bean.get("xl") == null ? "" : (String) bean.get("xl");
				mJobqzEntity.setXl(beanStr);
				beanStr=bean.get("xymc") == null ? "" : (String) bean.get("xymc");
				mJobqzEntity.setXymc(beanStr);
				beanStr=bean.get("csrq") == null ? "" : (String) bean.get("csrq");
				mJobqzEntity.setCsrq(beanStr);
				beanStr=bean.get("zymc") == null ? "" : (String) bean.get("zymc");
				mJobqzEntity.setZymc(beanStr);
				beanStr=bean.get("hylb") == null ? "" : (String) bean.get("hylb");
				mJobqzEntity.setHylb(beanStr);
				beanStr=bean.get("hymc") == null ? "" : (String) bean.get("hymc");
				mJobqzEntity.setHymc(beanStr);
				beanStr=bean.get("lxdh") == null ? "" : (String) bean.get("lxdh");
				mJobqzEntity.setLxdh(beanStr);
				beanStr=bean.get("email") == null ? "" : (String) bean.get("email");
				mJobqzEntity.setEmail(beanStr);
				beanStr=bean.get("qq") == null ? "" : (String) bean.get("qq");
				mJobqzEntity.setQq(beanStr);
				// Absent flags default to false; a present value is cast to Boolean.
				Boolean boolTmp=(Boolean) (bean.get("publictel") == null ? false :bean.get("publictel"));
				mJobqzEntity.setPublictel(boolTmp);
				boolTmp=(Boolean) (bean.get("publishenabled") == null ? false :bean.get("publishenabled"));
				mJobqzEntity.setPublishenabled(boolTmp);
				beanStr=bean.get("address") == null ? "" : (String) bean.get("address");
				mJobqzEntity.setAddress(beanStr);
				beanStr=bean.get("nl") == null ? "" : (String) bean.get("nl");
				mJobqzEntity.setNl(beanStr);
				beanStr=bean.get("zwjs") == null ? "" : (String) bean.get("zwjs");
				mJobqzEntity.setZwjs(beanStr);
				beanStr=bean.get("jyjl") == null ? "" : (String) bean.get("jyjl");
				mJobqzEntity.setJyjl(beanStr);
				beanStr=bean.get("zxkc") == null ? "" : (String) bean.get("zxkc");
				mJobqzEntity.setZxkc(beanStr);
				beanStr=bean.get("zw1") == null ? "" : (String) bean.get("zw1");
				mJobqzEntity.setZw1(beanStr);
				beanStr=bean.get("zw2") == null ? "" : (String) bean.get("zw2");
				mJobqzEntity.setZw2(beanStr);
				beanStr=bean.get("gzdq") == null ? "" : (String) bean.get("gzdq");
				mJobqzEntity.setGzdq(beanStr);
				beanStr=bean.get("dgsj") == null ? "" : (String) bean.get("dgsj");
				mJobqzEntity.setDgsj(beanStr);
				beanStr=bean.get("yqxc") == null ? "" : (String) bean.get("yqxc");
				mJobqzEntity.setYqxc(beanStr);
				beanStr=bean.get("gztj") == null ? "" : (String) bean.get("gztj");
				mJobqzEntity.setGztj(beanStr);
				beanStr=bean.get("zwpj") == null ? "" : (String) bean.get("zwpj");
				mJobqzEntity.setZwpj(beanStr);
				beanStr=bean.get("remark") == null ? "" : (String) bean.get("remark");
				mJobqzEntity.setRemark(beanStr);
				beanStr=bean.get("edittime") == null ? "" : (String) bean.get("edittime");
				mJobqzEntity.setEdittime(beanStr);
				beanStr=bean.get("ipaddr") == null ? "" : (String) bean.get("ipaddr");
				mJobqzEntity.setIpaddr(beanStr);
				beanStr=bean.get("username") == null ? "" : (String) bean.get("username");
				mJobqzEntity.setUsername(beanStr);
				beanStr=bean.get("ext1") == null ? "" : (String) bean.get("ext1");
				mJobqzEntity.setExt1(beanStr);
				beanStr=bean.get("ext2") == null ? "" : (String) bean.get("ext2");
				mJobqzEntity.setExt2(beanStr);
				beanStr=bean.get("ext3") == null ? "" : (String) bean.get("ext3");
				mJobqzEntity.setExt3(beanStr);
				beanStr=bean.get("photo") == null ? "" : (String) bean.get("photo");
				mJobqzEntity.setPhoto(beanStr);
				beanStr=bean.get("xydm") == null ? "" : (String) bean.get("xydm");
				mJobqzEntity.setXydm(beanStr);
				beanStr=bean.get("zydm") == null ? "" : (String) bean.get("zydm");
				mJobqzEntity.setZydm(beanStr);

				// With no listener the entity is built and discarded.
				if (mOnStudentClickListener != null)
				{
					mOnStudentClickListener.onStudentClick(mJobqzEntity);
				}

			}
		});

		// Only shows a short fixed message; nothing else is recorded.
		holder.ll_attention_student.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Toast.makeText(mContext, "关注学生", Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}

	/**
	 * Sets the image width to one sixth of the screen and caps the height at five sixths; on a
	 * 1080 px wide screen that is width 180 and max height 900. The image's layout params must be
	 * LinearLayout.LayoutParams, so its parent has to be a LinearLayout.
	 */
	public void initImage(ImageView mIcon)
	{
		int screenWidth = HomeUtils.getScreenWidth(mContext);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
		lp.width = screenWidth / 6;
		// Height wraps the image here, unlike the grid adapter, which fills the parent.
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		mIcon.setLayoutParams(lp);
		mIcon.setMaxWidth(screenWidth / 6);
		mIcon.setMaxHeight(screenWidth * 5 / 6);
	}

	/**
	 * Receives the entity built from the tapped row's map.
	 */
	public interface OnStudentClickListener
	{
		public void onStudentClick(JobqzEntity jobAppEntity);
	}

}
