package com.welritia.magicpyramid;

/**
 * Grids are always 6 by 10, whatever rows and elements are given.
 */
public class Pattern {
	public int     data[][] = new int [6][10];
	public float x[][] = new float [6][10];
	public float y[][] = new float [6][10];
	public int rows,elements;
	Pattern(int pyramidRows,int pyramidElements){
		this.rows     = pyramidRows;
		this.elements = pyramidElements;
	}
}
