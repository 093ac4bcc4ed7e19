/*
 * Copies a raw audio resource to a sounds folder on external storage, registers the file with the
 * media store as a ringtone, and sets it as the device's default ringtone. saveAsRingtone returns
 * false when reading, writing or the media store insert fails, and true otherwise. The file is
 * named after the title with an .mp3 extension, so saving the same title again overwrites the
 * earlier file.
 */
package com.solretec.solretec.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RingtoneChanger {

	/**
	 * <p><strong>Description:</strong> RingtoneChanger set default tone of device.</p>
	 */
	public static boolean saveAsRingtone(Context objContext, int resourceID, String ringtoneTitle){
		Resources res = objContext.getResources();
		InputStream objInputStream = res.openRawResource(resourceID);
		byte[] bytes;
		try {
			bytes = new byte[objInputStream.available()];
			objInputStream.read(bytes);
			objInputStream.close();
		} catch (IOException e) {
			return false;
		}
	
		String strOutputPath;
		String strFileName;
		strOutputPath = Environment.getExternalStorageDirectory().getPath() + "/sounds/";
		strFileName = ringtoneTitle + ".mp3";
	
		// If the folder cannot be made, opening the output stream below throws
		// FileNotFoundException and the method returns false.
		boolean exists = (new File(strOutputPath)).exists();
		if (!exists){
			new File(strOutputPath).mkdirs();
		}
	
		FileOutputStream objFileOutputStream = null;
		try {
			objFileOutputStream = new FileOutputStream(strOutputPath + strFileName);
			objFileOutputStream.write(bytes);
			objFileOutputStream.flush();
			objFileOutputStream.close();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			// The stream was opened before the write failed, so it is closed before reporting
			// failure.
			try {
				objFileOutputStream.close();
			} catch (IOException eClose) {
				// the write has failed already
			}
			return false;
		}
	
		objContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + strOutputPath + strFileName)));
	
		File objFile = new File(strOutputPath, strFileName);
	
		ContentValues objContentValues = new ContentValues();
		// DATA ties the row to the written file; the flags mark it as a ringtone only, not a
		// notification, alarm or music track.
		objContentValues.put(MediaStore.MediaColumns.DATA, objFile.getAbsolutePath());
		objContentValues.put(MediaStore.MediaColumns.TITLE, ringtoneTitle);
		objContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		objContentValues.put(MediaStore.Audio.Media.ARTIST, "Unknown");
		objContentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		objContentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		objContentValues.put(MediaStore.Audio.Media.IS_ALARM, false);
		objContentValues.put(MediaStore.Audio.Media.IS_MUSIC, false);
	
		// Insert it into the database
		Uri objNewUri = objContext.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(objFile.getAbsolutePath()), objContentValues);
		// A refused insert leaves no tone to set, and the current ringtone stays.
		if (objNewUri == null) {
			return false;
		}
		
		//Set the ringtone
		RingtoneManager.setActualDefaultRingtoneUri(objContext, RingtoneManager.TYPE_RINGTONE, objNewUri);
		// True once the file is written and put in the media store.
		return true;
	}
}
