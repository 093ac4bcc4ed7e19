/*
 * Serializable data for an animated object: a drawable ID, audio track IDs, and the index of the
 * selected track.
 */
package com.jalsara.jalsara.entities;

import java.io.Serializable;

public class AnimatedObject implements Serializable {

    private static final long serialVersionUID = 919608501503004980L;

    public int DrawableID;
    public int[] ObjAudioTracksList;
    public int SelectedAudioTrack;

}
