/*
 * Subclass of AnimatedCharacter that adds only its own serial version id.
 */
package com.seltemex.seltemex.business.bos;

public class MoneyMan extends AnimatedCharacter
{	
	// Serial Version 
	// -------------------------
	private static final long serialVersionUID = 1249790328026811132L;
}
