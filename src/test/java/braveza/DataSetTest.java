/*
 * Reads small data sets written by Harness and checks DataSet's header fields, its sampling of
 * velocities and channel values at fractional points, what it returns outside the grid, and how it
 * turns back a grid stored with y running fastest.
 */
package braveza;

import static org.junit.Assert.*;

import java.awt.geom.Point2D;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataSetTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void valuesAreInterpolatedInsideTheGridAndBoundedOutside() throws Exception {
		DataSet ds = new DataSet(Harness.writeDataSet(tmp.getRoot(), "flow", 5, 4, 2, true).getPath());
		assertEquals(0.1f, ds.dt, 1e-6);
		// maxX and maxY are the last grid coordinates, one less than the 5 by 4 size.
		assertEquals(4, ds.maxX, 0);
		assertEquals(3, ds.maxY, 0);
		Point2D.Float v = new Point2D.Float();
		// the vortex (-cy, cx) around (2, 1.5) is linear, so bilinear interpolation gives it exactly
		ds.getV(0, new Point2D.Float(2.5f, 0.25f), v);
		assertEquals(1.25f, v.x, 1e-5);
		assertEquals(0.5f, v.y, 1e-5);
		// Step 1 is the uniform stream (1, 0.6), so even a point near the far corner reads 0.6.
		ds.getV(1, new Point2D.Float(3.9f, 2.9f), v);
		assertEquals(0.6f, v.y, 1e-5);
		// Channel 1 holds y, so the value at y 1.75 is 1.75 whatever x is.
		assertEquals(1.75f, ds.getA(0, 1, new Point2D.Float(0.5f, 1.75f)), 1e-5);
		// Beyond maxX the velocity reads zero, and below the grid a channel value equals that
		// channel's minimum.
		ds.getV(0, new Point2D.Float(4.5f, 1f), v);
		assertEquals(0, v.x, 0);
		assertEquals(0, v.y, 0);
		assertEquals(ds.channelMin[0], ds.getA(0, 0, new Point2D.Float(1f, -1f)), 0);
	}

	@Test
	public void aTransposedGridIsTurnedBack() throws Exception {
		// 4 columns in x and 6 rows in y, stored with y running fastest: the header gives 6 first
		File gri = tmp.newFile("tr.gri");
		try(DataOutputStream out = new DataOutputStream(new FileOutputStream(gri))) {
			// The header fields follow Harness's order: the two grid sizes, 1, one channel, one
			// step and dt 0.1, padded to 40 bytes.
			out.writeBytes(String.format("%-40s", "SN4DB 6 4 1 1 1 0.1"));
			for(int x=0; x<4; x++) for(int y=0; y<6; y++)
				Harness.writeFloats(out, x, y, 0);
		}
		try(DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(tmp.getRoot(), "tr.00000.dat")))) {
			for(int x=0; x<4; x++) for(int y=0; y<6; y++)
				Harness.writeFloats(out, x, y, 0, y*y);
		}
		DataSet ds = new DataSet(gri.getPath());
		assertEquals(4, ds.sizeX);
		assertEquals(6, ds.sizeY);
		assertEquals(3, ds.cells[3][5][0].x, 0);
		assertEquals(5, ds.cells[3][5][0].y, 0);
		Point2D.Float v = new Point2D.Float();
		ds.getV(0, new Point2D.Float(2.5f, 4.5f), v);
		assertEquals(2.5f, v.x, 1e-5);
		assertEquals(4.5f, v.y, 1e-5);
		// Channel 0 holds y squared: halfway between y 4 and 5 it is (16+25)/2 = 20.5.
		assertEquals(20.5f, ds.getA(0, 0, new Point2D.Float(1f, 4.5f)), 1e-5);
	}
}
