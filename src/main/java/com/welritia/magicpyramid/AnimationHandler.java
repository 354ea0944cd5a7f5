/*
 * Precomputes evenly spaced points from a start position toward an end position into the shared x
 * and y arrays. The constructor fills all 50 slots, reverb fills 25 and reverbforUp fills 15.
 * Slots past those counts keep points from an earlier path.
 */
package com.welritia.magicpyramid;

public class AnimationHandler {

	float x[] = new float[50];
	float y[] = new float[50];
	float sx,sy;
	int index = 0;
	int steps=0;
	float error2;
	
	AnimationHandler(float x1,float y1,float x2,float y2)
	{
		sx = x2 - x1;
		sy = y2 - y1;
		// Each step is a fiftieth of the distance, so the end point itself is never stored. For
		// example, going from 0 to 100 gives sx 2, and x[49] is 98.
		sx = sx/50;
		sy = sy/50;
		
		x[0]=x1;
		y[0]=y1;
		
			for(int i=1;i<50;i++)
			{
				x[i]=x[i-1]+sx;
				y[i]=y[i-1]+sy;
			}
		
	}
	

	public void reverb(float x1,float y1,float x2,float y2)
	{
		sx = x2 - x1;
		sy = y2 - y1;
		sx = sx/25;
		sy = sy/25;
		
		x[0]=x1;
		y[0]=y1;
		
			for(int i=1;i<25;i++)
			{
				x[i]=x[i-1]+sx;
				y[i]=y[i-1]+sy;
				System.out.println("x..... "+x[i]);
				System.out.println("y..... "+y[i]);
				if(i == 24)
				{
					// Clears Preference.move after the last of the 25 points has been computed.
					Preference.move=0;
				}
			}
		
	}
	
	public void reverbforUp(float x1,float y1,float x2,float y2)
	{
		sx = x2 - x1;
		sy = y2 - y1;
		sx = sx/15;
		sy = sy/15;
		
		x[0]=x1;
		y[0]=y1;
		
			for(int i=1;i<15;i++)
			{
				x[i]=x[i-1]+sx;
				y[i]=y[i-1]+sy;
			}
		
	}
	
}
