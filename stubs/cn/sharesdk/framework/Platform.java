/*
 * Stand-in for ShareSDK's Platform (a share service, not to be had here; no network).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Subclasses fix a platform's name and id, and ShareParams stores each setter's value, which toMap
 * returns as a copy.
 */
public abstract class Platform {
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final int id;

	protected Platform(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** Keeps what its setters get. */
	public static class ShareParams {
		private final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}

		public HashMap<String, Object> toMap() {
			return new HashMap<String, Object>(values);
		}
	}
}
