/*
 * Activity that shows a wheel picker filled with four education-level choices through an array
 * wheel adapter.
 */
package com.galravio.gzjobs.bigkoo.pickerview;

import android.os.Bundle;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.bigkoo.pickerview.lib.ArrayWheelArrayAdapter;
import com.galravio.gzjobs.bigkoo.pickerview.lib.WheelView;
import com.galravio.gzjobs.chatuidemo.ui.BaseActivity;

public class CommonXcActivity extends BaseActivity {

	private WheelView country;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_xc);
		// In activity_common_xc the wheel has the id R.id.empty.
		country = (WheelView) findViewById(R.id.empty);

		String countries[] = new String[] { "本科", "研究生", "专科", "高中" };
		// No maximum length is passed, so the adapter reports DEFAULT_LENGTH (-1), which
		// WheelAdapter takes to mean the default wheel width.
		country.setAdapter(new ArrayWheelArrayAdapter<String>(countries));


	}

}
