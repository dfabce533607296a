/*
 * Date-time picker pop-up: the constructor fills five wheels with number ranges set to the present
 * moment, then ties the day wheel's length to the year and month wheels. Each wheel's index is its
 * value minus the start of its range. So onClick rebuilds a Calendar from the indexes alone,
 * passes the Date to the listener if one is set, and always dismisses.
 */
package com.galravio.gzjobs.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.bigkoo.pickerview.lib.ArrayWheelArrayAdapter;
import com.galravio.gzjobs.bigkoo.pickerview.lib.OnWheelChangedListener;
import com.galravio.gzjobs.bigkoo.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * A pop-up of wheels (year, month, day, hour, minute) set to now; its button hands the chosen
 * time to the listener and closes it.
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {

	/** Which parts of the time the wheels show. */
	public enum Type {
		ALL // 年月日时分
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	/**
	 * Value at index 0 of the year wheel, which spans 1900 to 2100, 201 items.
	 */
	private static final int START_YEAR = 1900;
	private final WheelView year, month, day, hour, min;
	private OnTimeSelectListener timeSelectListener;

	public TimePopupWindow(Context context, Type type) {
		super(LayoutInflater.from(context).inflate(R.layout.pw_time, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		View view = getContentView();
		Calendar now = Calendar.getInstance();
		// The listeners are attached only after all wheels are set, so choosing the initial items
		// here does not rebuild the day wheel.
		year = wheel(view, R.id.year, START_YEAR, 2100, now.get(Calendar.YEAR));
		month = wheel(view, R.id.month, 1, 12, now.get(Calendar.MONTH) + 1);
		day = wheel(view, R.id.day, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
		hour = wheel(view, R.id.hour, 0, 23, now.get(Calendar.HOUR_OF_DAY));
		min = wheel(view, R.id.min, 0, 59, now.get(Calendar.MINUTE));
		// The day wheel holds as many days as the chosen month has.
		OnWheelChangedListener monthChanged = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Calendar first = Calendar.getInstance();
				// The month wheel's index is already the zero-based Calendar month. Example: year
				// index 124 and month index 1 give February 2024, whose 29 days make a 1-29 day
				// wheel; a chosen 31st (index 30) is pulled back to index 28 by setAdapter.
				first.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
				day.setAdapter(new ArrayWheelArrayAdapter<Integer>(numbers(1, first.getActualMaximum(Calendar.DAY_OF_MONTH))));
			}
		};
		year.addChangingListener(monthChanged);
		month.addChangingListener(monthChanged);
		view.findViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	private static WheelView wheel(View view, int id, int from, int to, int value) {
		WheelView wheel = (WheelView) view.findViewById(id);
		wheel.setAdapter(new ArrayWheelArrayAdapter<Integer>(numbers(from, to)));
		wheel.setCurrentItem(value - from);
		return wheel;
	}

	private static Integer[] numbers(int from, int to) {
		// Inclusive range: from 1 to 12 gives 12 values.
		Integer[] numbers = new Integer[to - from + 1];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = from + i;
		}
		return numbers;
	}

	/** Whether the wheels go round from their last item to their first. */
	public void setCyclic(boolean cyclic) {
		for (WheelView wheel : new WheelView[] { year, month, day, hour, min }) {
			wheel.setCyclic(cyclic);
		}
	}

	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}

	@Override
	public void onClick(View v) {
		if (timeSelectListener != null) {
			Calendar calendar = Calendar.getInstance();
			// Seconds are set to 0; the day adds 1 because the day wheel starts at 1, while hour
			// and minute start at 0.
			calendar.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
					hour.getCurrentItem(), min.getCurrentItem(), 0);
			timeSelectListener.onTimeSelect(calendar.getTime());
		}
		dismiss();
	}
}
