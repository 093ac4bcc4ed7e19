package com.seltemex.seltemex.common;

/**
 * Shared enums. In BulbLine, each OFF lamp adds 25 to the light mask alpha.
 */
public class Constants 
{

	/** An enumeration of Bulb states*/
	public enum BulbState { ON, OFF }
	
	/**
	 * Stored in AnimatedCharacter.CharacterType; the comment on each constant gives the character
	 * it stands for.
	 */
	public enum Characters 
	{ 
		DRUMMER, 			// TABLA LAADY
		FLUTE_GUY, 			// THE FLUTIST (MAZEAN)
		MONEY_MAN, 			// MUSICAL GROUP MANAGER
		SAGAT_GIRL, 		// TELMAT EL SAGAT (THE CUPS PLAYER)
		SINGER_MALE, 		// MUSICAL GROUP SINGER (RAGAL)
		BELLY_DANCER, 		// BELLY DANCER (GHWAZY)
		SINGER_FEMALE, 		// MUSINCAL GROUP (SOPRANO)
		ZAGHROTA_GIRL_NUBA, // ZAGHROTA GIRL (NUBIAN DANCER)
		ZAGHROTA_GIRL_ALEX, // ZAGHROTA GIRL (ALEXANDRIA DANCER)
		ZAGHROTA_GIRL_CAIRO,// ZAGHROTA GIRL (CAIRO DANCER)
		ZAGHROTA_GIRL_SINAI,// ZAGHROTA GIRL (SINAI DANCER)
		ZAGHROTA_GIRL_UPPER_EGYPT // ZAGHROTA GIRL (ALSAYEDA DANCER)
	}
}
