/*
 * Extends AnimatedObject with three public int fields, whose use is not shown here, and the
 * character's kind.
 */
package com.seltemex.seltemex.business.bos;

import com.seltemex.seltemex.common.Constants;
import com.jalsara.jalsara.entities.AnimatedObject;

public class AnimatedCharacter extends AnimatedObject
{	
	// Serial Version 
	// -------------------------
	private static final long serialVersionUID = 8821629657580048891L;
	
	// public variables
	// ========================
	
	public int Name;	
	public int Description;	
	public int SharedResource;	
	/**
	 * Holds one value of Constants.Characters and stays null until it is assigned.
	 */
	public Constants.Characters CharacterType;
}
