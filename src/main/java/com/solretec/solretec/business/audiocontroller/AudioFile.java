/*
 * One playable item: a raw resource ID, or a file path when IsRecorded is set, plus a looping
 * flag.
 */
package com.solretec.solretec.business.audiocontroller;

public class AudioFile {

	public  int 		RepeatCount;
	public 	boolean		IsLooping;
	public 	boolean		IsRecorded;
	public  String 		FilePath;
	public  int 		FileID;
	
	public	AudioFile()
	{
		RepeatCount = 0;
		IsLooping   = false;
		IsRecorded	= false;
		FilePath	= "";
		FileID		= 0;
	}
}
