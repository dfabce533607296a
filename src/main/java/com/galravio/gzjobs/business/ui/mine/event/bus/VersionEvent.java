/*
 * Mutable event holding an update download URL and a flag for whether to update, which defaults to
 * false.
 */
package com.galravio.gzjobs.business.ui.mine.event.bus;

/**
 * 版本更新：下载地址，以及用户是否选择更新
 */
public class VersionEvent {
	private String url;
	private boolean update;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}
}
