/*
 * Loads a structured grid of points with per-time-step velocity vectors and extra scalar channels,
 * and answers point queries on it. The constructor parses a text header for the grid sizes,
 * channel count, step count and dt. It then reads every cell's coordinates from the same file, and
 * each step's vectors and channels from a numbered companion file, tracking value ranges as it
 * goes. getV and getA find the enclosing cell of the z=0 layer with getXInd/getYInd and blend its
 * four corner values bilinearly.
 */
package braveza;

import java.awt.geom.Point2D;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class DataSet
{
	/**
	 * Coordinate bounds over every cell, starting at opposite extremes so the first value read
	 * sets both min and max.
	 */
	public float minX;
	public float maxX;
	public float minY;
	public float maxY;
	public float minZ;
	public float maxZ;
	/**
	 * Range of sqrt(vx²+vy²) over all cells and steps; vz is left out.
	 */
	public float minV;
	public float maxV;
	/**
	 * Per-channel value ranges over all cells and steps; getA also returns channelMin for points
	 * outside the grid.
	 */
	public float channelMin[];
	public float channelMax[];
	/**
	 * Indexed [x][y][z]; the index lookups read x along the first index and y along the second, so
	 * coordinates must ascend along those indices.
	 */
	public Cell cells[][][];
	public int sizeX;
	public int sizeY;
	public int sizeZ;
	public int numOfTimesteps;
	public int numOfAdditinalFeatures;
	
	/**
	 * Leaves cells null and all sizes zero.
	 */
	public DataSet() 
	{
		try 
		{
			jbInit();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}

	public float dt = 0;
	public int maxValue;

  // Binary search for the grid column containing x; -1 if outside the grid
  public int getXInd(float x) 
  {
    // left stays at or below x's column and right above it, so the result lies in 0..sizeX-2 and
    // left+1 is valid. Example: columns 0,1,2,3 and x=2.5 give mid=1 then mid=2, returning 2; x=3
    // (maxX) also returns 2.
    int left = 0;
    int right = sizeX - 1;
    if ( (x < minX) || (x > maxX)) 
    {
      return -1;
    }
    else 
    {
      while (left < right - 1) 
      {
        int mid = left + (right - left) / 2;
        if (x < cells[mid][0][0].x) 
        {
          right = mid;
        }
        else 
        {
          left = mid;
        }
      }
      return left;
    }
  }
  /**
   * Same search along y, using the cells at x=0, z=0.
   */
  public int getYInd(float y) 
  {
    int left = 0;
    int right = sizeY - 1;
    if ( (y < minY) || (y > maxY)) 
    {
      return -1;
    }
    else 
    {
      while (left < right - 1) 
      {
        int mid = left + (right - left) / 2;
        if (y < cells[0][mid][0].y) 
        {
          right = mid;
        }
        else 
        {
          left = mid;
        }
      }
      return left;
    }
  }
  /**
   * Same search along z, using the cells at x=0, y=0.
   */
  public int getZInd(float z) 
  {
    int left = 0;
    int right = sizeZ - 1;
    if ( (z < minZ) || (z > maxZ)) 
    {
      return -1;
    }
    else 
    {
      while (left < right - 1) 
      {
        int mid = left + (right - left) / 2;
        if (z < cells[0][0][mid].z) 
        {
          right = mid;
        }
        else 
        {
          left = mid;
        }
      }
      return left;
    }
  }

	public DataSet(String fileName) throws FileNotFoundException, IOException
	{
		DataInputStream dis = new DataInputStream(new FileInputStream(fileName));
		byte header[] = new byte[40];
		dis.read(header, 0, header.length);
		
		minX = Float.MAX_VALUE;
		maxX = -Float.MAX_VALUE;
		minY = Float.MAX_VALUE;
		maxY = -Float.MAX_VALUE;
		minZ = Float.MAX_VALUE;
		maxZ = -Float.MAX_VALUE;
		minV = Float.MAX_VALUE;
		maxV = -Float.MAX_VALUE;
		// Splits on anything but digits, capitals, '.' and ','; the first raw token is always
		// dropped. Commas become dots so a decimal-comma dt still parses. Remaining order: sizeX,
		// sizeY, sizeZ, channels, steps, dt.
		String headerRawTokens[] = (new String(header, "utf-8")).split("[^0-9A-Z.,]");
		ArrayList headerTokens = new ArrayList();
		for (int i = 1; i < headerRawTokens.length; i++)
		{
			if (!headerRawTokens[i].equals(""))
			{
				headerTokens.add(headerRawTokens[i].replace(',', '.'));
			}
		}
		
		sizeX = Integer.parseInt(headerTokens.get(0).toString());
		sizeY = Integer.parseInt(headerTokens.get(1).toString());
		sizeZ = Integer.parseInt(headerTokens.get(2).toString());
		numOfAdditinalFeatures = Integer.parseInt(headerTokens.get(3).toString());
		numOfTimesteps = Integer.parseInt(headerTokens.get(4).toString());
		dt = Float.parseFloat(headerTokens.get(5).toString());
		System.out.println("headerTokens: " + headerTokens);
		
		channelMin = new float[numOfAdditinalFeatures];
		channelMax = new float[numOfAdditinalFeatures];
		
		for (int i = 0; i < numOfAdditinalFeatures; i++)
		{
			channelMin[i] = Float.MAX_VALUE;
			channelMax[i] = -Float.MAX_VALUE;
		}
		
		// x varies fastest in the file; each point is three 4-byte floats, byte-swapped because
		// DataInputStream reads big-endian.
		cells = new Cell[sizeX][sizeY][sizeZ];
		for (int z = 0; z < sizeZ; z++)
		{
			for (int y = 0; y < sizeY; y++)
			{
				for (int x = 0; x < sizeX; x++)
				{
					cells[x][y][z] = new Cell(numOfTimesteps, numOfAdditinalFeatures);
					float xval = Float.intBitsToFloat(swap(dis.readInt()));
					cells[x][y][z].x = xval;
					if (xval > maxX) maxX = xval;
					if (xval < minX) minX = xval;
					float yval = Float.intBitsToFloat(swap(dis.readInt()));
					cells[x][y][z].y = yval;
					if (yval > maxY) maxY = yval;
					if (yval < minY) minY = yval;
					float zval = Float.intBitsToFloat(swap(dis.readInt()));
					cells[x][y][z].z = zval;
					if (zval > maxZ) maxZ = zval;
					if (zval < minZ) minZ = zval;
				}
			}
		}
		
		// Each time step is stored in its own file: <base>.<5-digit index>.dat
		for (int t = 0; t < numOfTimesteps; t++) 
		{
			// Example: "flow.gri" with t=7 gives "flow.00007.dat"; a name without '.' makes
			// substring throw.
			String dataFileName = fileName.substring(0, fileName.lastIndexOf('.')) + "." + this.numToString(t) + ".dat";
			// Closes the previous stream, which is the geometry file on the first pass.
			dis.close();
			dis = new DataInputStream(new FileInputStream(dataFileName));
			for (int z = 0; z < sizeZ; z++) 
			{
				for (int y = 0; y < sizeY; y++) 
				{
					for (int x = 0; x < sizeX; x++) 
					{
						// Each cell record is vx, vy, vz, then one float per channel, in the same
						// x-fastest order as the geometry.
						float vx = Float.intBitsToFloat(swap(dis.readInt()));
						float vy = Float.intBitsToFloat(swap(dis.readInt()));
						float vz = Float.intBitsToFloat(swap(dis.readInt()));
						cells[x][y][z].vx[t] = vx;
						cells[x][y][z].vy[t] = vy;
						cells[x][y][z].vz[t] = vz;
						float norm = (float) Math.sqrt(vx * vx + vy * vy); 
						if (norm < minV) 
						{
							minV = norm;
						}
						if (norm > maxV) 
						{
							maxV = norm;
						}

						for (int a = 0; a < numOfAdditinalFeatures; a++)
						{
							float val = Float.intBitsToFloat(swap(dis.readInt()));
							if (val < channelMin[a]) 
							{
								channelMin[a] = val;
							}
							if (val > channelMax[a]) 
							{
								channelMax[a] = val;
							}
							cells[x][y][z].a[a][t] = val;
						}
					}
				}
			}
		}
		dis.close();
		
	// If x does not vary along the first index, the grid is stored transposed; swap x and y
	if (cells[0][0][0].x == cells[sizeX-1][0][0].x)
    {
      Cell transposed[][][] = new Cell[sizeY][sizeX][sizeZ];
      for (int z = 0; z < sizeZ; z++)
  		{
  			for (int y = 0; y < sizeY; y++)
  			{
  				for (int x = 0; x < sizeX; x++)
  				{
						transposed[y][x][z] = cells[x][y][z];
  				}
  			}
  		}
      cells = transposed;
      sizeX = sizeY;
      // cells[0].length is now the old sizeX. Example: 3×5 becomes 5×3. Only indexing changes; the
      // stored coordinates stay as they were.
      sizeY = cells[0].length;
    }
    System.out.println("data loaded successfully");
	}
	
	private String numToString(int num)
	{
		// Keeps the last five characters, so 42 gives "00042".
		String s = "0000" + num;
		return s.substring(Math.max(s.length() - 5, 0));
	}
	
	// Reverses the byte order (little-endian <-> big-endian)
	public static int swap (int value)
	{
	    // Example: 0x11223344 becomes 0x44332211.
	    int b1 = (value >>  0) & 0xff;
	    int b2 = (value >>  8) & 0xff;
	    int b3 = (value >> 16) & 0xff;
	    int b4 = (value >> 24) & 0xff;
	    return b1 << 24 | b2 << 16 | b3 << 8 | b4 << 0;
	}

	// Bilinear interpolation of the velocity at p
	public void getV(int t, Point2D.Float p ,Point2D.Float velocity)
	{
		int indX = getXInd(p.x);
		int indY = getYInd(p.y);
		if (indX != -1 && indY != -1)
		{
			// Only the z=0 layer is used. Each weight is the area of the sub-rectangle opposite
			// its corner, and g is the cell area. Example: in cell [0,1]×[0,1], p=(0.25,0.5) gives
			// g1=0.375, g2=0.125, g3=0.375, g4=0.125 and g=1.
			float x1 = cells[indX][indY][0].x;
			float x2 = cells[indX + 1][indY][0].x;
			float y1 = cells[indX][indY][0].y;
			float y2 = cells[indX][indY + 1][0].y;
			float g1 = ((x2 - p.x) * (y2 - p.y));
			float g2 = ((p.x - x1) * (y2 - p.y));
			float g3 = ((x2 - p.x) * (p.y - y1));
			float g4 = ((p.x - x1) * (p.y - y1));
			float g = g1 + g2 + g3 + g4;
			velocity.x = (g1 * cells[indX][indY][0].vx[t] + g2 * cells[indX + 1][indY][0].vx[t] + g3 * cells[indX][indY + 1][0].vx[t] + g4 * cells[indX + 1][indY + 1][0].vx[t]) / g;
			velocity.y = (g1 * cells[indX][indY][0].vy[t] + g2 * cells[indX + 1][indY][0].vy[t] + g3 * cells[indX][indY + 1][0].vy[t] + g4 * cells[indX + 1][indY + 1][0].vy[t]) / g;
		}
		else 
		{
			// Points outside the grid get zero velocity.
			velocity.y = 0;
			velocity.x = 0;
		}
	}
	
	public float getA(int t, int channel, Point2D.Float p)
	{
		int indX = getXInd(p.x);
		int indY = getYInd(p.y);
		if (indX != -1 && indY != -1)
		{
  		// Same corner weighting as getV, applied to channel values.
  		float x1 = cells[indX][indY][0].x;
      float x2 = cells[indX + 1][indY][0].x;
			float y1 = cells[indX][indY][0].y;
			float y2 = cells[indX][indY + 1][0].y;
			float g1 = ((x2 - p.x) * (y2 - p.y));
			float g2 = ((p.x - x1) * (y2 - p.y));
			float g3 = ((x2 - p.x) * (p.y - y1));
			float g4 = ((p.x - x1) * (p.y - y1));
			float g = g1 + g2 + g3 + g4;
			float interpolatedA = (g1 * cells[indX][indY][0].a[channel][t] + g2 * cells[indX + 1][indY][0].a[channel][t] + g3 * cells[indX][indY + 1][0].a[channel][t] + g4 * cells[indX + 1][indY + 1][0].a[channel][t]) / g;
			return interpolatedA;
		}
		else 
		{
			return channelMin[channel];
		}
	}
	
	private void jbInit() throws Exception
	{	
	} 
}
