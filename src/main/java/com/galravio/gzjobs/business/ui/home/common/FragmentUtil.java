/*
 * Adds the fragment on top of the fl_home_jyt_page container in a single commit; with
 * addToBackStack, Back removes it again, otherwise it stays.
 */
package com.galravio.gzjobs.business.ui.home.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galravio.gzjobs.R;

/**
 * Fragment 工具：把 Fragment（文章页）盖在精英堂、百年贵大的整个页面上
 */
public class FragmentUtil {

	public static void addFragment(Fragment fragment, boolean addToBackStack, FragmentManager fm) {
		android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction().add(R.id.fl_home_jyt_page, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}
}
