/*
 * Three level modes, each carrying a lowercase name returned by toString; convertStringToModality
 * maps a name back, ignoring case.
 */
package it.android.lightcircles;

public enum Modality {

	SIMPLE("simple"), CYLINDER("cylinder"), TOROID("toroid");

	// Value of the modality
	private String modality;

	Modality(String name) {
		modality = name;
	}

	/**
	 * Unmatched strings fall back to SIMPLE; a null argument throws.
	 */
	public static Modality convertStringToModality(String modality) {
		Modality modalityLocal = SIMPLE;
		if (modality.compareToIgnoreCase("simple") == 0)
			modalityLocal = SIMPLE;
		if (modality.compareToIgnoreCase("cylinder") == 0)
			modalityLocal = CYLINDER;
		if (modality.compareToIgnoreCase("toroid") == 0)
			modalityLocal = TOROID;

		return modalityLocal;
	}

	@Override
	public String toString(){
		return modality;
	}
	
}
