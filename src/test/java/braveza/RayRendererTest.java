package braveza;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import braveza.renderer.RayRenderer;

public class RayRendererTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void drawsWhiteArrowsEveryTenCells() throws Exception {
		DataSet ds = new DataSet(Harness.writeDataSet(tmp.getRoot(), "flow", 40, 30, 1, true).getPath());
		RayRenderer renderer = new RayRenderer();
		// 200 by 150 over 40 by 30 cells: 5 pixels per cell.
		renderer.setDrawingArea(200, 150);
		renderer.setDataSet(ds);
		BufferedImage img = renderer.img;
		for(int x=10; x<40; x+=10) for(int y=10; y<30; y+=10) {
			// the vortex (-cy, cx), 8 pixels long: a third of the way to the tip lies inside the arrow
			float cx = x-19.5f, cy = y-14.5f, norm = (float)Math.hypot(cx, cy);
			// At (10, 10): cx = -9.5, cy = -4.5, norm about 10.51. px = 50 + round(1.14) = 51 and
			// py = 50 + round(-2.41) = 48.
			int px = x*200/40 + Math.round(8*-cy/norm/3), py = y*150/30 + Math.round(8*cx/norm/3);
			assertEquals(Color.WHITE.getRGB(), img.getRGB(px, py));
		}
		// Cell column 2 carries no arrow; the pixel there is 0, black with zero alpha.
		assertEquals(0, img.getRGB(2*200/40, 150/2));
		// Arrows cover under a twentieth of the area, 1500 pixels.
		assertTrue(Harness.count(img, rgb -> rgb != 0) < 200*150/20);

		// a second data set on the same area: only its own arrows remain
		DataSet other = new DataSet(Harness.writeDataSet(tmp.getRoot(), "other", 20, 15, 1, true).getPath());
		renderer.setDataSet(other);
		RayRenderer fresh = new RayRenderer();
		fresh.setDrawingArea(200, 150);
		fresh.setDataSet(other);
		// Reusing the renderer must leave exactly what a new one draws, with none of the old
		// arrows.
		assertTrue(Harness.same(fresh.img, renderer.img));
	}
}
