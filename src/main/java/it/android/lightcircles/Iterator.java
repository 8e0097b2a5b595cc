/*
 * Mutable holder for a single int value, zero unless the constructor supplies one.
 */
package it.android.lightcircles;

public class Iterator {
	private int i;
	
	public Iterator(int j) {
		this.i = j;
	}
	
	public Iterator() {
		this.i = 0;
	}
	
	public void setIterator(int j) {
		this.i = j;
	}
	
	public int getIterator() {
		return this.i;
	}
}
