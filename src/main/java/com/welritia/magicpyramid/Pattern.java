package com.welritia.magicpyramid;

/**
 * Grids are always 6 by 10, whatever raws and elements are given.
 */
public class Pattern {
	public int     data[][] = new int [6][10];
	public float x[][] = new float [6][10];
	public float y[][] = new float [6][10];
	public int raws,elements;
	Pattern(int pyramidraws,int pyramicelements){
		this.raws     = pyramidraws;
		this.elements = pyramicelements;
	}
}
