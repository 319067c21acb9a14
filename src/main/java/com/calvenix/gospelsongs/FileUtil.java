package com.calvenix.gospelsongs;

import android.os.Environment;

import java.io.File;

public class FileUtil {
	
	public static boolean isExistFile(String _path) {
		return new File(_path).exists();
	}
	
	/**
	 * Creates the folder together with any missing parent folders.
	 */
	public static void makeDir(String _path) {
		new File(_path).mkdirs();
	}
	
	public static String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
