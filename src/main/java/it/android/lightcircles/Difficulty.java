package it.android.lightcircles;

// Interface associated with the xml, don't change the string of enum.
public enum Difficulty {
	/**
	 * The value is the grid side, so EASY is 5 by 5.
	 */
	EASY(5), 
	MEDIUM(6), 
	HARD(7);

	private int difficulty;

	Difficulty(final int value) {
		this.difficulty = value;
	}

	public int getValue() {
		return difficulty;
	}
	/**
	 * Case is ignored, unknown text gives EASY, and the text must not be null.
	 */
	public static Difficulty convertStringToDifficulty(String difficulty) {
		Difficulty d = EASY;
		if(difficulty.compareToIgnoreCase("easy") == 0)
			d =EASY;
		if(difficulty.compareToIgnoreCase("medium")  == 0)
			d = MEDIUM;
		if(difficulty.compareToIgnoreCase("hard") == 0)
			d = HARD;
		return d;
	}
}
