/*
 * Ordered audio files with a cursor and a repeat count that AudioController advances; RepeatCount
 * 0 plays the list once, and 1 plays it twice.
 */
package com.solretec.solretec.business.audiocontroller;

import java.util.ArrayList;

public class Playlist {

	public	Playlist()
	{
		RepeatCount = 0;
		NextItemIndex = 0;
		ObjFilesList  = new ArrayList<AudioFile>();
	}
	//---------------- Variables Declaration ----------------

	public int 						RepeatCount;
	public int 						NextItemIndex;
	public ArrayList<AudioFile> 	ObjFilesList;

	//---------------- Public Methods ----------------

	public int AddAudioFile(AudioFile objAudioFile)
	{
		ObjFilesList.add(objAudioFile);
		// Returns the index the file was stored at.
		return ObjFilesList.size()-1;
	}

	public void RemoveAudioFileAtIndex(int index)
	{
		ObjFilesList.remove(index);
	}
}
