/*
 * Builds, once per process, a map of every file under assets, keyed by its path relative to the
 * assets root, by listing directories recursively.
 */
package com.elvabex.newbuycar.common;

import android.content.Context;
import android.content.res.AssetManager;

import com.elvabex.newbuycar.model.AssetFileInfo;

import java.io.IOException;
import java.util.HashMap;

public class AssetManagerHelper {
	// assets 在运行中不变，只遍历一次
	private static HashMap<String, AssetFileInfo> FileList = null;

	/*
	 * 获取assets下所有文件,以相对路径为键
	 */
	public static HashMap<String, AssetFileInfo> GetFileList(Context context) {
		// Only the first call walks the assets; later calls return the same map whatever context
		// they pass.
		if (FileList == null) {
			FileList = new HashMap<String, AssetFileInfo>();
			AddFiles(context.getAssets(), "", FileList);
		}
		return FileList;
	}

	private static void AddFiles(AssetManager am, String path, HashMap<String, AssetFileInfo> list) {
		try {
			String[] names = am.list(path);
			// AssetManager.list returns no names for a file, so that path becomes an entry such as
			// "a/b.txt". A listing failure drops that whole subtree.
			if (names.length == 0) {
				list.put(path, new AssetFileInfo(path));
			}
			for (String name : names) {
				// At the root, names are used bare, so keys have no leading slash.
				AddFiles(am, path.isEmpty() ? name : path + "/" + name, list);
			}
		} catch (IOException e) {
		}
	}
}
