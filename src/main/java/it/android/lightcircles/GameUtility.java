/*
 * Turns an XML level file into Level objects. loadLevels walks each level element and reads the
 * text of its difficulty, type, matrix and moves children through getCharacterDataFromElement. It
 * then converts that text with the difficulty and modality parsers and
 * convertStringToBooleanArray. A separate helper maps a day value to a color.
 */
package it.android.lightcircles;

import android.graphics.Color;
import android.util.Log;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GameUtility {
	/**
	 * Returns the text of the element's first child, or "?" when that child is not character data,
	 * as with an empty element.
	 */
	public static String getCharacterDataFromElement(final Element e) {
		final Node child = e.getFirstChild();
		String datastr;
		if (child instanceof CharacterData) {
			final CharacterData cd = (CharacterData) child;
			datastr = cd.getData();
		}
		else 
			datastr = "?";
		return datastr;
	}
	/**
	 * Reads the first n*n characters row by row into an n by n grid, where n is the difficulty
	 * value. A '1' gives true, a '0' gives false, and any other character leaves the cell null.
	 * For n = 5, characters 5 to 9 fill row 1. A string shorter than n*n throws an index
	 * exception.
	 */
	public static Boolean[][] convertStringToBooleanArray(final String matrix, 
			final Difficulty difficulty) {
		int[] size = { difficulty.getValue(), difficulty.getValue() }; // n * n matrix
		Boolean[][] boolMatrix = (Boolean[][]) Array.
		newInstance(Boolean.class, size); 

		int c = 0;
		char[] characterArray = matrix.toCharArray();
		for(int i = 0; i < difficulty.getValue(); i++) {
			for (int j = 0; j < difficulty.getValue(); j++) {
				if (characterArray[c] == '0') 
					boolMatrix[i][j] = false; 
				if (characterArray[c] == '1') 
					boolMatrix[i][j] = true; 
				c++;
			}
		}
		return boolMatrix;
	}
	protected static Vector<Level> loadLevels(final InputStream source) { 
	// Create Vector of levels from a xml source
		final Vector<Level> vectorLevel = new Vector<Level>(); 
		
		final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setExpandEntityReferences(false);
		try { 
			final DocumentBuilder db = dbf.newDocumentBuilder();
			// Any exception from here on, such as a missing tag or a moves text that is not a
			// number, is logged and stops the loop, so the list returned holds only the levels
			// read before it.
			final Document doc = db.parse(source);
			// Levels keep their document order, which is the order the 0-based index from the
			// level list refers to.
			final NodeList nodes = doc.getElementsByTagName("level");
			for (int i = 0; i < nodes.getLength(); i++) {
				final Element element = (Element) nodes.item(i);
				//difficulty
				final NodeList difficultyNodes = element.getElementsByTagName("difficulty");
				final Element difficultyElement = (Element) difficultyNodes.item(0);
				final Difficulty difficulty = 
					Difficulty.convertStringToDifficulty
					(GameUtility.getCharacterDataFromElement(difficultyElement));

				//modality
				final NodeList typeNodes = element.getElementsByTagName("type");
				final Element modalityElement = (Element) typeNodes.item(0);
				final Modality modality = Modality.convertStringToModality(
						GameUtility.getCharacterDataFromElement(modalityElement));
				
				//matrix
				final NodeList matrixNodes = element.getElementsByTagName("matrix");
				final Element matrixElement = (Element) matrixNodes.item(0);
				final Boolean[][] matrix = GameUtility.convertStringToBooleanArray(
						GameUtility.getCharacterDataFromElement(matrixElement),
						difficulty);
				
				//moves
				final NodeList movesNodes = element.getElementsByTagName("moves");
				final Element movesElement = (Element) movesNodes.item(0);
				final int predictedMoves = Integer.parseInt(
						GameUtility.getCharacterDataFromElement(movesElement));

				final Level level = new Level(predictedMoves, difficulty, modality, 
						matrix);
				vectorLevel.add(level);	
			}
		} catch (Exception e) {
			Log.e("Exception in GameUtility", e.toString());
		}
		return vectorLevel;
	}
	public static int chooseColor(final int day) {
		final int color;
		// Day 31 gives white and every other value a light blue.
		if (day == 31) color = Color.WHITE;
		else color = Color.rgb(0, 208, 255);
		return color;
	}
}
