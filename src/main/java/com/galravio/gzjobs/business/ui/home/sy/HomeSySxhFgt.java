package com.galravio.gzjobs.business.ui.home.sy;

import com.galravio.gzjobs.business.ui.home.recruitment.RecruitLiveFgt;

/**
 * 双选会：校内现场招聘会列表（与招聘会的现场招聘相同，jobsway 为 1），点击进入招聘会详情
 */
public class HomeSySxhFgt extends RecruitLiveFgt {
}
