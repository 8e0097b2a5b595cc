package it.android.lightcircles;

/**
 * Class which represent one level of the game ruled by 3 attributes:
 * <p>
 * - a number associated to the level </br>
 * - a score done in case of completed level </br>
 * - a background resource linked to the modality
 */

public class LevelThumb {
	
	private Integer background;
	private String number;
	private int score, color;
	private String modality;
	
	public LevelThumb(Integer bg, String num, int col, String mod, int scr) {
		super();
		
		background = bg;
		number = num;
		color = col;
		modality = mod;
		score = scr;
	}
	
	public String getNumber() {
		return number;
	}
	
	public int getScore() {
		return score;
	}
	
	public Integer getBackground() {
		return background;
	}
	
	public int getColor() {
		return color;
	}

	/**
	 * Score 0, or a modality with no match, gives score_zero.
	 */
	public int getScoreResource() {
		int resourceID = R.drawable.score_zero;
		if(score != 0) {
			// Modality is matched by case-sensitive substring; a score outside 1 to 3 falls
			// through to the later checks.
			if(modality.contains("simple"))
				switch (score) {
					case 1: return R.drawable.score_simple_one;
					case 2: return R.drawable.score_simple_two;
					case 3: return R.drawable.score_simple_three;
				}
			if(modality.contains("cylinder"))
				switch (score) {
					case 1: return R.drawable.score_cylinder_one;
					case 2: return R.drawable.score_cylinder_two;
					case 3: return R.drawable.score_cylinder_three;
				}
			if(modality.contains("toroid"))
				switch (score) {
					case 1: resourceID = R.drawable.score_toroid_one; break;
					case 2: resourceID = R.drawable.score_toroid_two; break;
					case 3: resourceID = R.drawable.score_toroid_three; break;
				}
		}
		return resourceID;
	}
}
