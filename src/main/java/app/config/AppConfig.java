package app.config;

import android.Manifest;

import app.util.AppUtils;

import java.util.HashMap;

public class AppConfig {
	/**
	 * A xcc.baseUrl system property overrides the built-in default. Every API enum appends its
	 * paths to this value.
	 */
	public static final String baseUrl = System.getProperty("xcc.baseUrl", AppUtils.e("\\u68\\u74\\u74\\u70\\u3a\\u2f\\u2f\\u32\\u30\\u33\\u2e\\u30\\u2e\\u31\\u31\\u33\\u2e\\u31\\u30"));
	public static HashMap<String, String[]> permissionGroups = new HashMap<String, String[]>() {{
			put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{"dou"});
		}};
}
