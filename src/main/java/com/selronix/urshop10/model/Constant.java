/*
 * Holds the external-storage folder into which camera captures for upload are written.
 */
package com.selronix.urshop10.model;

import android.os.Environment;

public class Constant {

	// 사진 저장 폴더
	public static final String DIRECTORY_PHOTO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/urshop10";
}
