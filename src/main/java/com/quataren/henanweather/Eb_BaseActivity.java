/*
 * Base activity for the app's screens. It holds shared dialog ids and the dialogTitle and
 * dialogContent strings. A subclass sets dialogContent and then calls showDialog; onCreateDialog
 * builds a progress dialog or a message dialog from that text. Android keeps a managed dialog once
 * it is built, so callers use removeDialog to make the next showDialog rebuild it with new text.
 * The class also records the screen size in static fields, offers helpers to write and read text
 * files under a folder on external storage, and offers a network check.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import com.quataren.henanweather.view.CustomDialog;
import com.quataren.henanweather.view.CustomProgressBarDialog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class Eb_BaseActivity extends Activity  {
	/**
	 * dialogContent is read only when a dialog is built, so changing it does not update a dialog
	 * that is already showing.
	 */
	protected String dialogTitle, dialogContent;
	protected final int DIALOG_WAINTING = 2001;
	protected final int DIALOG_MSG_NOTE = 2002;
	protected final int DIALOG_MSG_NOTE_END = 2003;
	protected final int DIALOG_SET_NETWORK = 2004;
	public static final int DIALOG_LOGIN = 8004;
	public static final int REQUEST_CODE = 8001;
	public static final int RESULT_CODE_SUCESS = 8002;
	public static final int RESULT_CODE_FAIL = 8003;
	/**
	 * width and height are static and are overwritten each time any subclass runs onCreate, so
	 * they hold the last display size measured.
	 */
	public static int width ;
	public static int height ;
	
	/**
	 * Root folder for write, Read and isExist; each file name is appended to this path.
	 */
	String filePath=Environment.getExternalStorageDirectory()
			.getAbsolutePath()+"/henanweather/";
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		dialogTitle = this.getResources().getString(R.string.note);
		
		WindowManager wm = this.getWindowManager();

		width = wm.getDefaultDisplay().getWidth();

		height = wm.getDefaultDisplay().getHeight();
		Log.v("Ace", getClass().getName());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for any id other than DIALOG_WAINTING and DIALOG_MSG_NOTE, so showDialog with
		// another id creates no dialog.
		Dialog mDialog = null;
		final CustomDialog.Builder customBuilder;
		CustomProgressBarDialog.Builder progressBuilder;
		switch (id) {

		case DIALOG_WAINTING:
			progressBuilder = new CustomProgressBarDialog.Builder(this);
			progressBuilder.setMessage(dialogContent).setCancelListener(
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface arg0) {
							// Cancelling the progress dialog calls a hook that does nothing here;
							// subclasses override it to react.
							CustomProgressBarDialogCancelled();
						}
					});
			mDialog = progressBuilder.create();
			break;
		case DIALOG_MSG_NOTE:
			customBuilder = new CustomDialog.Builder(this);
			customBuilder.setMessage(dialogContent).setCancelListener(
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// CustomDialogCancelled already removes DIALOG_MSG_NOTE, so the
							// removeDialog call that follows repeats the removal for this id.
							CustomDialogCancelled(DIALOG_MSG_NOTE);
							removeDialog(DIALOG_MSG_NOTE);
						}
					}).setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Removing the note on confirm means the next
							// showDialog(DIALOG_MSG_NOTE) builds a new dialog with the current
							// dialogContent.
							removeDialog(DIALOG_MSG_NOTE);
						}
					});
			mDialog = customBuilder.create();

			break;

		default:
			break;
		}
		return mDialog;
	}

	protected void CustomProgressBarDialogCancelled() {

	}

	/**
	 * DIALOG_MSG_NOTE_END also closes the activity after removing its dialog; other ids only drop
	 * the dialog.
	 */
	protected void CustomDialogCancelled(int diaLogId) {
		if (diaLogId == DIALOG_MSG_NOTE) {
			removeDialog(diaLogId);
		} else if (diaLogId == DIALOG_MSG_NOTE_END) {
			removeDialog(diaLogId);
			finish();
		} else if (diaLogId == DIALOG_SET_NETWORK) {
			removeDialog(DIALOG_SET_NETWORK);
		}
	}
	/** 
	*写入文件 
	* @param fileName 文件名不包括路徑
	* @param content 内容 
	*/ 
	@SuppressWarnings("resource")
	public void write(String fileName,String content){ 
		// The text is converted to bytes with the platform default charset, then copied to the
		// file in 512-byte chunks.
		InputStream inputStream = new ByteArrayInputStream(content.getBytes()); 
		OutputStream stream = null; 
		try{ 
		// Missing parent folders are created first, and createNewFile has no effect when the file
		// already exists; the stream then overwrites its contents.
		File file = new File(filePath + File.separator + fileName); 
		//判断文件夹是否存在 
		if (!file.getParentFile().exists()) { 
		// 如果文件夹不存在，则创建新的的文件夹 
		file.getParentFile().mkdirs(); 
		} 
		// 创建新的文件 
		file.createNewFile(); 
		//实例化文件输出流对象 
		stream = new FileOutputStream(file); 
	
		//创建缓存byte型数组 
		byte[] buffer = new byte[512]; 
		//记录读入buffer的长度 
		int count; 
		//读入buffer，如果count大于0 
		while ((count = inputStream.read(buffer)) > 0) { 
		//则将buffer写入文件 
		stream.write(buffer,0,count); 
		} 
		//将缓冲区中的数据全部写出 
		stream.flush(); 
		stream.close(); 
		inputStream.close(); 
		System.out.println("success"); 
	}catch(IOException e){ 
	// An IOException is only printed; the caller gets no signal that the write failed.
	e.printStackTrace(); 
}
	}
	
	/**
	 * Reads a text file under filePath line by line and appends a newline to each line, so "a" and
	 * "b" give "a\nb\n". A directory, a missing file or a read error gives an empty string.
	 */
	public String Read(String urlPath){
		urlPath=filePath+"/"+urlPath;
		System.out.println(urlPath+"========path");
		String result = "";
		File file=new File(urlPath);
		boolean isDirectory=file.isDirectory();
		if (!isDirectory) {
		try {
			InputStream instream = new FileInputStream(file);
			if (instream != null) {
				InputStreamReader inputreader = new InputStreamReader(
				instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = "";
	 while ((line = buffreader.readLine()) != null) {
	        result += line + "\n";
	      }
	    instream.close();
	  }
	}catch (FileNotFoundException e) { 
	}catch (IOException e) {    
	}
	 
	}
		return result;
	  }
	/**
	 * Returns false when the connectivity service or the active network is absent; otherwise it
	 * returns the availability flag of the active network.
	 */
	public boolean isNetworkConnected() {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                result = networkInfo.isAvailable();
            }
        }
        return result;
    }
	/**
	 * Checks only that the root storage folder exists, not any particular file.
	 */
	public boolean isExist(){
		File file=new File(filePath);
		return file.exists();
	}
	
	
}
