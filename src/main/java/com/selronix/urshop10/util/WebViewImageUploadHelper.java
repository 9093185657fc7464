/*
 * Lets a WebView page attach files and upload them. The page calls one of the open methods with a
 * form key and a file-name prefix, which either shows a camera/gallery list dialog or starts
 * UploadActivity. The picked result comes back through updateContent, which turns it into a File,
 * records it under the current key in a static map and passes it to updateImage. updateImage
 * Base64-encodes the file off the main thread, posts it with its key, prefixed name and MIME type,
 * and reports the outcome to the page through javascript: URLs; send later posts every collected
 * file at once as multipart. The key must be set by an open call before updateContent runs, since
 * the map entry and page callbacks use it.
 */
package com.selronix.urshop10.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.Toast;

import com.selronix.urshop10.MainActivity;
import com.selronix.urshop10.R;
import com.selronix.urshop10.UploadActivity;
import com.selronix.urshop10.model.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public class WebViewImageUploadHelper {

    private static final int INTENT_CALL_GALLERY = 3001;
    private static final int INTENT_CALL_CAMERA = 4001;
    private static final int INTENT_CALL_VIDEO = 5001;


    /**
     * Request codes that callGallery and callCamera pass to startActivityForResult, so the
     * activity's result handling receives these values rather than the INTENT_CALL_* ones.
     */
    public static final int KITKAT_FILECHOOSER = 10002;
    public static final int KITKAT_CAMERA = 10003;


    private WebView mWebView;

    /**
     * Shared instance, replaced by a fresh one each time getInstance gets a non-null WebView.
     */
    private static WebViewImageUploadHelper mHelper;

    private Context mContext;
    private CommonDialogs mDialog;
    private DialogInterface.OnClickListener mDialogCallbackListener;

    private File mTempFile;


    /**
     * Static so collected files outlive instance replacement; keyed by the page's field key, so a
     * second file for the same key replaces the first.
     */
    private static HashMap<String, File> mContent;
    /**
     * Set by every open method and nulled by clear and clearId; used both as the map key and as
     * the argument of the page's JavaScript callbacks.
     */
    private String mKey;
    private String mThumbnailId;


    /**
     * Prefix for the server-side name: prefix "abc" and file "photo_123.jpg" give
     * "abc_photo_123.jpg".
     */
    private String  mTmp_file_name ;

    private WebViewImageUploadHelper(Context context) {

        Log.e("ssk"," WebViewImageUploadHelper () 실행" );

        mContext = context;

        mDialog = new CommonDialogs(context);

        // Dialog row 0 starts the camera and row 1 the gallery, matching the order of
        // dialog_select_list built in open.
        mDialogCallbackListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(which==0){
                    callCamera(INTENT_CALL_CAMERA);
                } else if (which==1) {
                    callGallery(INTENT_CALL_GALLERY);
                }

            }
        };

    }

    /**
     * With a WebView, builds a new instance bound to it and to the given context; with null,
     * returns the last instance unchanged, which is null if none was ever built.
     */
    public static final WebViewImageUploadHelper getInstance(Context context ,
                                                             WebView webView) {

        Log.e("ssk"," WebViewImageUploadHelper getInstance () 실행  mHelper="+ mHelper );

        if (webView != null) {
            mHelper = new WebViewImageUploadHelper(context);
            mHelper.mWebView = webView;
            // 전송(send)할 때까지 모은 파일은 유지
            if (mContent == null) mContent = new HashMap<String, File>();
        }

        return mHelper;
    }

    /**
     * Remembers key and prefix, then shows the two-item chooser whose selection reaches
     * mDialogCallbackListener.
     */
    public final void open(String key , String tmp_file_name) {

        Log.e("ssk", " open () 실행");

        mKey = key;
        mTmp_file_name = tmp_file_name;

        String[] select_picture = mContext.getResources().getStringArray(
                        R.array.select_picture);
        // Only the first two entries of the resource array are used, so it must hold at least two.
        final String[] dialog_select_list = {select_picture[0], select_picture[1]};

        mDialog.showListDialog(null, dialog_select_list, mDialogCallbackListener);



    }


    /**
     * Like the other open_* methods, stores key and prefix and starts UploadActivity in a new task
     * from MainActivity.mContext; only the upload_type extra differs ("img" here).
     */
    public final void open_img(String key , String tmp_file_name) {

        Log.e("ssk", " open_img () 실행");

        mKey = key;
        mTmp_file_name = tmp_file_name;

        Intent intent = new Intent( MainActivity.mContext , UploadActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("upload_type", "img");
        MainActivity.mContext.startActivity(intent);


    }

    public final void open_file(String key , String tmp_file_name) {

        Log.e("ssk", " open_file () 실행");

        mKey = key;
        mTmp_file_name = tmp_file_name;

        Intent intent = new Intent( MainActivity.mContext , UploadActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("upload_type", "file");
        MainActivity.mContext.startActivity(intent);


    }

    public final void open_video(String key , String tmp_file_name ) {

        Log.e("ssk", " open_video () 실행");

        mKey = key;
        mTmp_file_name = tmp_file_name;

        Intent intent = new Intent( MainActivity.mContext , UploadActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("upload_type", "video");
        MainActivity.mContext.startActivity(intent);


    }

    public final void open_camera(String key , String tmp_file_name) {

        Log.e("ssk", " open_camera () 실행");

        mKey = key;
        mTmp_file_name = tmp_file_name;

        Intent intent = new Intent( MainActivity.mContext , UploadActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("upload_type", "camera");
        MainActivity.mContext.startActivity(intent);


    }


    /**
     * Picks an image through a chooser; the result arrives under KITKAT_FILECHOOSER. mContext must
     * be a MainActivity or the cast throws.
     */
    public void callGallery(int requestCode) {

        Log.e("ssk", " callGallery () 실행");

        Intent i = new Intent();
        i.setAction(Intent.ACTION_PICK);
        i.setType("image/*");

        ((MainActivity)mContext ).startActivityForResult(Intent.createChooser(i, "File Chooser"), KITKAT_FILECHOOSER);

    }

    /**
     * Asks the camera app to write straight into mTempFile via EXTRA_OUTPUT, so the photo's
     * location is known before the result returns under KITKAT_CAMERA.
     */
    public void callCamera(int requestCode) {

        Log.e("ssk", " callCamera () 실행");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File saveFolder = new File(Constant.DIRECTORY_PHOTO_PATH);
        if (!saveFolder.exists()) {
            // mkdir creates only the last directory level, so the parent of DIRECTORY_PHOTO_PATH
            // must already exist.
            saveFolder.mkdir();
        }

        // Millisecond timestamp keeps names distinct across captures, e.g.
        // photo_1700000000000.jpg.
        mTempFile = new File(saveFolder, "photo_" + new Date().getTime() + ".jpg");
        Uri uri = Uri.fromFile(mTempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        ((MainActivity)mContext ).startActivityForResult(intent, KITKAT_CAMERA );

    }


    /**
     * Posts every file collected in mContent as one multipart request, each part named by its key.
     * The return value is fixed at true; the outcome reaches the page only through the alert in
     * onPostExecute.
     */
    public final boolean send(final String url) {

        Log.e("ssk"," send () 실행" );

        new AsyncTask<Void, Void, Boolean>() {

            private String mResponse;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                // updateContent 로 모은 파일을 각자의 키로 한 번에 전송
                MultipartEntityBuilder files = MultipartEntityBuilder.create();
                for (String key : mContent.keySet()) {
                    files.addBinaryBody(key, mContent.get(key));
                }
                HttpEntity entity = files.build();
                // SyncHttpClient blocks doInBackground until the response handler has run, so
                // mResponse is already set when the next line reads it.
                new SyncHttpClient().post(mContext, url, entity, entity.getContentType().getValue(), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String html_result) {
                        mResponse = html_result;
                    }
                });
                // Only a body of exactly "OK" counts; a failed request leaves mResponse null,
                // which gives false.
                return "OK".equals(mResponse);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result) {

                    // clear empties the shared map so the sent files are not posted again by a
                    // later send.
                    clear();
                    mWebView.loadUrl("javascript:alert(\""+"정상적으로 이미지가 등록되었습니다.." + "\");");
                } else {

                    mWebView.loadUrl("javascript:alert(\""+"정상적으로 이미지가 등록되지 않았습니다.<br> 다시 시도해 주시기 바랍니다." + "\");");
                }
            }

        }.execute();
        return true;
    }


    /**
     * Handles a picked Uri: a null Uri does nothing, an unresolvable one stops after uriToFile's
     * toast, otherwise the file is stored under mKey and uploaded.
     */
    public final void updateContent(Uri fileUri) {

        Log.e("ssk"," updateContent () 실행"+ fileUri);

        if (fileUri != null) {

            File file = uriToFile(fileUri);

            Log.e("ssk"," updateContent () 실행2 file"+ file );

            // uriToFile already told the user that the file could not be attached
            if (file == null) {
                return;
            }

            String type = getMimeType(fileUri);

            Log.e("ssk"," updateContent() 실행3 fileUri="+ fileUri +" file="+ file +", type="+ type  );

            mContent.put(mKey, file);
            updateImage( file , type);

        }

    }

    /**
     * Handles a photo captured by UploadActivity, read from its static mTempFile, which must be
     * set before this call.
     */
    public final void updateContent() {

        Log.e("ssk"," updateContent () 실행" );


        Uri fileUri = Uri.fromFile(((UploadActivity)UploadActivity.myUploadActivity).mTempFile);

        Log.e("ssk"," updateContent () 실행2 fileUri="+ fileUri  );

        // Media scan broadcast makes the new photo visible to gallery apps.
        mContext.sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri) );

        File file = ((UploadActivity)UploadActivity.myUploadActivity).mTempFile;

        Log.e("ssk"," updateContent () 실행3 file="+ file  );

        // If the resolver reports no type for this file Uri, updateImage falls back to image/jpg.
        String type =  getMimeType(fileUri);

        Log.e("ssk"," updateContent () 실행4 type="+ type  );

        mContent.put(mKey, file);
        updateImage( file , type);

        ((UploadActivity)UploadActivity.myUploadActivity).mTempFile=null;

    }


    /**
     * Three stages: onPreExecute tells the page app_upload_ing(key); doInBackground encodes the
     * file; onPostExecute posts it and, on success, calls app_upload_start(key, name), clears the
     * ids and finishes UploadActivity, otherwise calls uploadFailed.
     */
    private void updateImage(final File file , final String type) {

        Log.e("ssk"," updateImage () 실행");

        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {


                super.onPreExecute();

                mWebView.loadUrl("javascript:app_upload_ing('"+ toJsString(mKey) +"')");

            }

            @Override
            protected String doInBackground(Void... params) {

                // Any MIME type containing "video" is encoded by videoToString; everything else,
                // including a null type, by imgToString.
                if (type != null && type.contains("video")) { // 비디오

                    return videoToString(file);
                }
                return imgToString(file);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                String file_type = type ;
                Log.e("ssk"," onPostExecute() 1 file_type="+ file_type);

                String file_base64_str = result;
                if (file_type == null) {

                    file_type = "image/jpg";
                }

                // 파일을 읽지 못했으면 올리지 않는다
                if (file_base64_str == null || file_base64_str.equals("")) {
                    uploadFailed();
                    return;
                }

                Log.e("ssk"," onPostExecute() 2 ");

                // Computed here because clearId in the callback nulls mKey, while this name is
                // still needed by the callback.
                final String ok_file_name = mTmp_file_name+"_"+ file.getName();

                RequestParams params = new RequestParams();
                params.put("file_column_name", mKey);
                params.put("file_ok_file_name", ok_file_name);
                params.put("file_mimeType", file_type);
                params.put("file_base64_str", file_base64_str);


                // 파일 내용을 Base64 문자열로 담아 POST 요청을 보낸다.

                AsyncHttpClient client = new AsyncHttpClient();
                client.post("https://upload.example/APP/kitkat_file_upload.php", params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess( String html_result ) {


                        Log.d("mylog", "----------- 이디지 등록 결과 : " + html_result);
                        // Any body other than exactly "OK" is a failure, including an empty body.
                        if (!"OK".equals(html_result)) {
                            uploadFailed();
                            return;
                        }

                        mWebView.loadUrl("javascript:app_upload_start('"+ toJsString(mKey) +"','"+ toJsString(ok_file_name) +"')");

                        // clearId rather than clear, so the file stays in mContent for a later
                        // send.
                        clearId();


                        UploadActivity.myUploadActivity.finish();

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        uploadFailed();
                    }
                });

            }

        }.execute();
    }

    // 업로드 실패 : 첨부에서 빼고, 페이지에 알리고 업로드 화면을 닫는다
    private void uploadFailed() {
        // Must run before clearId, which nulls mKey; removes only this key's file so send will not
        // include it.
        mContent.remove(mKey);
        mWebView.loadUrl("javascript:alert(\""+"정상적으로 이미지가 등록되지 않았습니다.<br> 다시 시도해 주시기 바랍니다." + "\");");
        clearId();
        UploadActivity.myUploadActivity.finish();
    }


    public static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '.' || c == '-') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // Pads the hex code to four digits, e.g. space 0x20 becomes "0020".
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * The type comes from the ContentResolver only; null when it has none for the Uri.
     */
    public String getMimeType(Uri fileUri) {

        Log.e("ssk"," getMimeType () 실행 1 " );

        ContentResolver cR = mContext.getContentResolver();

        Log.e("ssk"," getMimeType () 실행 2 " );

        MimeTypeMap.getSingleton();

        Log.e("ssk"," getMimeType () 실행 3 " );

        String type = cR.getType(fileUri);

        Log.e("ssk"," getMimeType () 실행 4 type="+type );

        return type;

    }

    /**
     * Turns a Uri into a filesystem path in two stages. Paths containing ':' are treated as
     * document Uris whose id after the colon is a MediaStore _ID, looked up in the video or image
     * table by MIME type. If that yields nothing, the Uri itself is queried for the DATA column
     * (content scheme) or its path is used directly. Any exception in either stage is swallowed
     * and leaves the path empty.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private File uriToFile(Uri fileUri) {

        Log.e("ssk", " uriToFile () 실행 uri=" + fileUri);

        int columnIndex;
        String filePath = "";
        File file = null;

        String type = getMimeType( fileUri );

        Log.e("ssk", " uriToFile () 실행2 type=" + type);

        try {

            Log.e("ssk", " uriToFile () 실행2 uri.getPath =" + fileUri.getPath() );

            if(fileUri.getPath().contains(":")) {

                Log.e("ssk", " uriToFile () 실행  2-1  " );

                String wholeID = DocumentsContract.getDocumentId(fileUri);

                Log.e("ssk", " uriToFile () 실행  2-2  wholeID="+ wholeID  );

// Split at colon, use second item in the array
                String id = wholeID.split(":")[1];


                String[] column = {MediaStore.Images.Media.DATA};
                String sel = MediaStore.Images.Media._ID + "=?";

                // A null type throws here and is caught, so such Uris are resolved by the fallback
                // instead.
                if (type.contains("video")) { // 비디오

                    Log.e("ssk", " uriToFile () 실행 video  ");

                    String[] column2 = {MediaStore.Video.Media.DATA};

                    Cursor cursor = mContext.getContentResolver().
                            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    column2, sel, new String[]{id}, null);

                    columnIndex = cursor.getColumnIndex(column2[0]);
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(columnIndex);
                    }
                    cursor.close();

                } else {

                    Log.e("ssk", " uriToFile () 실행3 ");

                    Log.e("ssk", " uriToFile () 실행4 column=" + column);

                    Cursor cursor = mContext.getContentResolver().
                            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    column, sel, new String[]{id}, null);

                    Log.e("ssk", " uriToFile () 실행5 cursor=" + cursor);

                    columnIndex = cursor.getColumnIndex(column[0]);

                    Log.e("ssk", " uriToFile () 실행6 columnIndex=" + columnIndex);

                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(columnIndex);
                    }

                    Log.e("ssk", " uriToFile () 실행6 filePath=" + filePath);
                    cursor.close();

                }

            }
        } catch (Exception e1) {

        }

        // Runs when the document lookup was skipped, failed or found no row.
        if (filePath.equals("")) {

            try {
                Log.e("ssk", " uriToFile () 실행 9 ");

                String id = fileUri.getLastPathSegment();

                Log.e("ssk", " uriToFile () 실행 91 id=" + id);

                String imageColumns[] = {MediaStore.Images.Media.DATA};

                Log.e("ssk", " uriToFile () 실행 92 imageColumns=" + imageColumns);


                String scheme = fileUri.getScheme();
                // A Uri without a scheme throws here; the catch leaves filePath empty.
                if (scheme.equalsIgnoreCase("content")) {

                    Cursor cursor = mContext.getContentResolver().query(fileUri, imageColumns, null, null, null);

                    if (cursor.moveToFirst()) {
                        int columnIndex3 = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        filePath = cursor.getString(columnIndex3);
                    }
                    cursor.close();
                } else {
                    filePath = fileUri.getPath();
                }

                Log.e("ssk", " uriToFile () 실행 93 filePath=" + filePath);
            } catch (Exception e1) {
            }
        }




        // An empty path shows a toast and returns null, which updateContent treats as "do not
        // attach". The file's existence is not checked here.
        if( filePath.equals("")) {

            Toast.makeText(  mContext ,"파일첨부 실패 하였습니다. 해당 파일이 실제 존재 하는 파일인지 확인 바랍니다." , Toast.LENGTH_LONG).show();

            return null;
        }else{

            file = new File(filePath );
        }


        return file;

    }

    /**
     * Drops collected files as well as the ids; clearId keeps the files for send.
     */
    public final void clear() {

        Log.e("ssk"," clear () 실행" );

        mContent.clear();
        mKey = null;
        mThumbnailId = null;
    }


    public final void clearId() {

        Log.e("ssk"," clearId () 실행" );

        mKey = null;
        mThumbnailId = null;
    }


    /**
     * Reads the whole file into memory in 1 KB chunks and returns it as single-line Base64
     * (NO_WRAP). Returns "" if reading fails. If the file cannot be opened the stream stays null,
     * the close in finally throws, and the return there yields null; updateImage treats both null
     * and "" as failure.
     */
    public String imgToString(File objFile) {



        Log.e("ssk"," imgToString () 실행" );



        String fileString = "";

        FileInputStream objFileIS = null;

        ByteArrayOutputStream objByteArrayOS = null;



        try {

            objFileIS = new FileInputStream(objFile);



        } catch (IOException e) {

            e.printStackTrace();

        }



        try {

            objByteArrayOS = new ByteArrayOutputStream();

            byte[] byteBufferString = new byte[1024];

            for (int readNum; (readNum = objFileIS.read(byteBufferString)) != -1;) {

                objByteArrayOS.write(byteBufferString, 0, readNum);

            }



            byte[] bytes = objByteArrayOS.toByteArray();


            fileString = Base64.encodeToString(bytes, Base64.NO_WRAP);

        } catch (IOException e) {

            e.printStackTrace();

        }


        finally {

            try {

                objFileIS.close();
                objByteArrayOS.close();

            } catch (Exception e2) {

                e2.printStackTrace();

                return null;

            }

        }





        return fileString;

    }

    /**
     * Reads the whole file into memory in 8 KB chunks; the DEFAULT flag, unlike imgToString's
     * NO_WRAP, breaks the Base64 into lines. An open or read error returns "", which updateImage
     * treats as failure.
     */
    public String videoToString(File  objFile ) {

        Log.e("ssk", " videoToString () 실행"  );

        String videodata = "";
        try {
            FileInputStream v_input = new FileInputStream(objFile);

            ByteArrayOutputStream objByteArrayOS = new ByteArrayOutputStream();

            byte[] byteBufferString = new byte[8192];

            for ( int readNum; (readNum = v_input.read(byteBufferString) )!=-1;) {

                objByteArrayOS.write( byteBufferString, 0 , readNum);

                System.out.println("read " + readNum + " bytes,");

            }

            v_input.close();
            Log.e("ssk", " videoToString () 실행2 " );
            //String 형태의 바이너리 리턴

            videodata = Base64.encodeToString( objByteArrayOS.toByteArray() ,Base64.DEFAULT);
            Log.e("ssk", " videoToString () 실행3 "   );


        } catch (IOException ex) {

            ex.printStackTrace();

        }

        return videodata;

    }
}
