/*
 * Holds a point's x, y, z coordinates, its velocity components per time step, and one row of
 * per-time-step values for each additional feature.
 */
package braveza;

public class Cell
{
	public float x;
	public float y;
	public float z;
	public float vx[];
	public float vy[];
	public float vz[];
	public float a[][];
	public Cell(int numOfTimeSteps, int numOfAdditionalFeatures)
	{
		vx = new float[numOfTimeSteps];
		vy = new float[numOfTimeSteps];
		vz = new float[numOfTimeSteps];
		a = new float[numOfAdditionalFeatures][numOfTimeSteps];
	}
}
