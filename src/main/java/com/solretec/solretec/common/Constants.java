/*
 * Share kinds; each sharer posts a link or uploads a picture accordingly.
 */
package com.solretec.solretec.common;

public class Constants {

	public enum ShareType{
		LINK,
		PICTURE
	}
}
