package com.galravio.gzjobs.business.ui.home.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment 工具：把 Fragment 盖在整个界面上
 */
public class FragmentUtil {

	public static void addFragment(Fragment fragment, boolean addToBackStack, FragmentManager fm) {
		android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction().add(android.R.id.content, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}
}
