package it.android.lightcircles;

import java.lang.reflect.Array;
import java.util.Random;

/**
 * Class which represent one level of the game ruled by:
 * <p>
 * - a modality (SIMPLE, CYLINDER, TOROID)</br>
 * - a difficulty, which is the size of the level matrix</br>
 * - a predicted number of moves
 */
public class Level {
	
	/**
	 * level is the live board and is the caller's array, not a copy; levelCopy is the snapshot
	 * reloadLevel restores.
	 */
	private Boolean[][] level, levelCopy;
	private Difficulty difficulty;
	private Modality modality;
	private int moveCounter;
	private int predictedMove;
	
	public Level() {
		moveCounter = 0;
	}
	
	public Level(int pM, Difficulty d, Modality m, Boolean[][] b) {
		this.predictedMove = pM;
		moveCounter = 0;
		
		difficulty = d;
		modality = m;
		
		level = b;
		
		
		// Both arrays are read as difficulty-sized squares, so b must be at least that large in
		// each dimension.
		int[] tempArray = {d.getValue(), d.getValue()};
        this.levelCopy = (Boolean[][]) Array.newInstance(Boolean.class, tempArray);
        
		for(int i=0; i<d.getValue(); i++) {
            for(int j=0; j<d.getValue(); j++) {
              this.levelCopy[i][j] = b[i][j];
            }
        }
	}
	
	public Difficulty getDifficulty() {
		return difficulty;
	}
	
	public Modality getModality() {
		return modality;
	}
	
	public int getMoveCounter() {
		return moveCounter;
	}
	
	public int getPredictedMove() {
		return predictedMove;
	}
	
	public void reloadLevel() {
		for(int i=0; i<difficulty.getValue(); i++) {
            for(int j=0; j<difficulty.getValue(); j++) {
              // Restores the snapshot taken at construction or by generateRandom, and resets the
              // count.
              level[i][j] = levelCopy[i][j];
            }
        }
		moveCounter = 0;
	}
	
	/**
	 * returns the Boolean value from input coordinates
	 * 
	 * @param x
	 * 			is the row of the level matrix
	 * @param y
	 * 			is the column of the level matrix
	 * @return the value of the current position
	 */
	public Boolean getSpot(int x, int y) {
		return level[x][y];
	}
	
	/**
	 * verify if the entire matrix contains all false, so you win the game
	 * 
	 * @return true if the game is win, false otherwise
	 */
	public boolean checkWin() {
		for(int i=0; i<difficulty.getValue(); i++) {
			for(int j=0; j<difficulty.getValue(); j++) {
				// A true cell is lit; a null cell would throw on unboxing.
				if(level[i][j]) return false;
			}
		}
		return true;
	}
	
	/**
	 * compute the current score from level completed
	 * 
	 * @return the score
	 */
	public int calculateScore () {
		int score;
		
		// With predictedMove 5: 11 or more moves score 1, 6 to 10 score 2, and 5 or fewer score 3.
		if(getMoveCounter() > getPredictedMove() * 2) score = 1;
		else if ((getMoveCounter() > getPredictedMove()) && (getMoveCounter() <= getPredictedMove()*2)) score = 2;
		else score = 3;
		return score;
	}
	
	/**
	 * performs a move at the given position
	 * 
	 * @param row
	 * 			is the row of the level matrix
	 * @param column
	 * 			is the column of the level matrix
	 */
	public void move(int row, int column) {
		// The pressed cell flips first, then its neighbours by modality; every call counts as one
		// move.
		level[row][column] = !level[row][column];
		
		this.moveCounter += 1;		
		// A null modality makes this switch throw NullPointerException.
		switch (this.modality) {
			case SIMPLE: 
				simpleMove(row, column);
				break;
			case CYLINDER:
				cylinderMove(row, column);
			 	break;
			case TOROID: 
				toroidMove(row, column);
				break;
		}
	}
	
	/**
	 * performs a SIMPLE move
	 * 
	 * @param row
	 * 			is the row of the level matrix
	 * @param column
	 * 			is the column of the level matrix
	 * 
	 * @see #move(int, int)
	 */
	private void simpleMove(int row, int column) {
		// Edges do not wrap, so corner and border cells have fewer neighbours.
		if(row>0) level[row-1][column] = !level[row-1][column];
		if(row<difficulty.getValue()-1) level[row+1][column] = !level[row+1][column];
		
		if(column>0) level[row][column-1] = !level[row][column-1];
		if(column<difficulty.getValue()-1) level[row][column+1] = !level[row][column+1];
	}
	
	/**
	 * performs a CYLINDER move
	 * 
	 * @param row
	 * 			is the row of the level matrix
	 * @param column
	 * 			is the column of the level matrix
	 * 
	 * @see #move(int, int)
	 */
	private void cylinderMove(int row, int column) {
		if(row>0) level[row-1][column] = !level[row-1][column];
		if(row<difficulty.getValue()-1) level[row+1][column] = !level[row+1][column];
		
		if(column>0) level[row][column-1] = !level[row][column-1];
		if(column<difficulty.getValue()-1) level[row][column+1] = !level[row][column+1];
			
		// Columns wrap around, so the first and last columns are neighbours; rows do not wrap.
		if(column==0) level[row][difficulty.getValue()-1] = !level[row][difficulty.getValue()-1];
		if(column==difficulty.getValue()-1) level[row][0] = !level[row][0];
	}
	
	/**
	 * performs a TOROID move
	 * 
	 * @param row
	 * 			is the row of the level matrix
	 * @param column
	 * 			is the column of the level matrix
	 * 
	 * @see #move(int, int)
	 */
	private void toroidMove(int row, int column) {
		if(row>0) level[row-1][column] = !level[row-1][column];
		if(row<difficulty.getValue()-1) level[row+1][column] = !level[row+1][column];
			
		// Rows wrap like columns, so every cell has four neighbours.
		if(row==0) level[difficulty.getValue()-1][column] = !level[difficulty.getValue()-1][column];
		if(row==difficulty.getValue()-1) level[0][column] = !level[0][column];
			
		if(column>0) level[row][column-1] = !level[row][column-1];
		if(column<difficulty.getValue()-1) level[row][column+1] = !level[row][column+1];
			
		if(column==0) level[row][difficulty.getValue()-1] = !level[row][difficulty.getValue()-1];
		if(column==difficulty.getValue()-1) level[row][0] = !level[row][0];
	}
	
	/**
	 * generates a randomic level matrix.
	 * This is basically a sequence of random moves
	 * 
	 * @see #move(int, int)
	 */
	public void generateRandom() {
		Random rand = new Random();
		boolean moveFlag = true;
		int matrixDim = difficulty.getValue()*difficulty.getValue();
		
		//start from an all-false matrix, so the generated level
		//can be solved by repeating the same moves
		for(int i=0; i<difficulty.getValue(); i++) {
            for(int j=0; j<difficulty.getValue(); j++) {
            	level[i][j] = false;
            }
		}
		
		// Each cell is pressed with probability one half, and the pass repeats until at least one
		// press happens.
		while(moveFlag) {
			for(int k=0; k<matrixDim; k++) {
				if(rand.nextInt(2) == 1) {
					// k walks the board in row order, e.g. size 3 and k 5 gives row 1, column 2.
					move(k/difficulty.getValue(), k%difficulty.getValue());
					moveFlag = false;
				}
			}
		}
		
		for(int i=0; i<difficulty.getValue(); i++) {
            for(int j=0; j<difficulty.getValue(); j++) {
              // The generated board becomes the reload snapshot.
              levelCopy[i][j] = level[i][j];
            }
        }
		// The generating presses are not the player's moves.
		moveCounter = 0;
	}
}
