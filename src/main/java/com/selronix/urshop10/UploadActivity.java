package com.selronix.urshop10;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.selronix.urshop10.model.Constant;
import com.selronix.urshop10.util.WebViewImageUploadHelper;

import java.io.File;
import java.util.Date;

/**
 * 업로드할 파일 선택 (upload_type : img, file, video, camera)
 */
public class UploadActivity extends Activity {

	public static Activity myUploadActivity;

	/**
	 * Set only on the camera path; null for every other type.
	 */
	public File mTempFile;

	private String upload_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUploadActivity = this;

		upload_type = getIntent().getStringExtra("upload_type");

		Intent intent;
		if ("camera".equals(upload_type)) {
			// 촬영한 사진을 저장할 파일
			File saveFolder = new File(Constant.DIRECTORY_PHOTO_PATH);
			saveFolder.mkdirs();
			mTempFile = new File(saveFolder, "photo_" + new Date().getTime() + ".jpg");
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			if ("img".equals(upload_type)) {
				intent.setType("image/*");
			} else if ("video".equals(upload_type)) {
				intent.setType("video/*");
			} else {
				intent.setType("*/*");
			}
			intent = Intent.createChooser(intent, "파일을 선택하세요");
		}
		startActivityForResult(intent, WebViewImageUploadHelper.KITKAT_FILECHOOSER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 선택 취소
		if (resultCode != RESULT_OK) {
			finish();
		} else if ("camera".equals(upload_type)) {
			WebViewImageUploadHelper.getInstance(this, null).updateContent();
		} else if (intent != null) {
			WebViewImageUploadHelper.getInstance(this, null).updateContent(intent.getData());
		} else {
			finish();
		}
	}
}
