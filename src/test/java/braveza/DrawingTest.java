/*
 * Drives FrameMain through its own buttons, check boxes, sliders and transfer function editor, and
 * compares copies of the streamline renderer's image before and after each change. Each test
 * starts from a freshly shown frame with the 40 by 30 set opened, and the frame is disposed
 * afterwards. Pictures are judged by counting white, dark, black or colour-matched pixels. Sliders
 * are moved through Harness.release, so the frame reacts as it would to a mouse release.
 */
package braveza;

import static braveza.Harness.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The drawing jobs, each through FrameMain's own controls on a 40 by 30 data set: step 0 a vortex, step 1 a uniform stream.*/
public class DrawingTest {
	static final int WHITE = 0xFFFFFF;
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	FrameMain frame;

	@Before
	public void open() throws Exception {
		frame = showFrame();
		choose(() -> frame.btnOpen.doClick(), writeDataSet(tmp.getRoot(), "flow", 40, 30, 2, true));
	}

	@After
	public void close() throws Exception {
		onEdt(() -> frame.dispose());
	}

	/**
	 * Copies the image on the Swing thread into a new picture, so a later redraw cannot change
	 * what a test holds.
	 */
	BufferedImage img() throws Exception {
		BufferedImage[] img = new BufferedImage[1];
		onEdt(() -> img[0] = copy(frame.streamlineRenderer.img));
		return img[0];
	}

	/** streamlines on a white background */
	BufferedImage streamlines() throws Exception {
		onEdt(() -> {
			// The opened set shows channel values and nothing else, as the first test's all-white
			// check proves, so these two clicks leave only streamlines.
			frame.chkDrawValues.doClick();
			frame.checkDrawStreamLines.doClick();
		});
		return img();
	}

	/** arrows on a white background */
	BufferedImage arrows() throws Exception {
		onEdt(() -> {
			frame.chkDrawValues.doClick();
			frame.checkDrawArrows.doClick();
		});
		return img();
	}

	@Test
	public void channelValuesFollowTheListAndTheCheckBox() throws Exception {
		BufferedImage channel0 = img();
		onEdt(() -> frame.comboChannel.setSelectedIndex(1));
		BufferedImage channel1 = img();
		assertFalse(same(channel0, channel1));
		// channel 1 is y: the top row gets the first colour
		assertEquals(Color.RED.getRGB(), channel1.getRGB(channel1.getWidth()-1, 0));
		onEdt(() -> frame.chkDrawValues.doClick());
		// With values off and no lines or arrows drawn, not one pixel differs from white.
		assertEquals(0, count(img(), rgb -> rgb != WHITE));
	}

	@Test
	public void aPointMovedInTheEditorRedrawsTheView() throws Exception {
		BufferedImage before = img();
		PanelTF editor = frame.panelTF;
		onEdt(() -> {
			// The test treats the second control point as yellow; dragging it to a quarter of its
			// x moves that colour towards low values, and since channel 0 holds x, a column at an
			// eighth of the width turns yellow.
			Point yellow = (Point)editor.controlPoints.get(1);
			editor.dispatchEvent(mouse(editor, MouseEvent.MOUSE_PRESSED, yellow.x, yellow.y));
			editor.dispatchEvent(mouse(editor, MouseEvent.MOUSE_DRAGGED, yellow.x/4, yellow.y));
			// a drag ends with a release and no click
			editor.dispatchEvent(mouse(editor, MouseEvent.MOUSE_RELEASED, yellow.x/4, yellow.y));
		});
		BufferedImage after = img();
		int x = after.getWidth()/4, y = after.getHeight()/2;
		assertNotEquals(before.getRGB(x, y), after.getRGB(x, y));
		assertEquals(Color.YELLOW.getRGB(), after.getRGB(x/2, y));
	}

	@Test
	public void arrowsTakeTheirColoursSizeAndStep() throws Exception {
		BufferedImage uniform = arrows();
		Set<Integer> tfColours = new HashSet<>();
		for(Color c : frame.tfArrows.val) tfColours.add(c.getRGB() & WHITE);
		assertTrue(count(uniform, tfColours::contains) > 100);
		onEdt(() -> frame.chkUniformArrows.doClick());
		assertFalse(same(uniform, img()));
		// The second click restores the check box, so the step test below differs from the first
		// picture in the step alone.
		onEdt(() -> frame.chkUniformArrows.doClick());
		// A step of 20 draws fewer arrows: under half the non-white pixels of the default.
		release(frame.sliderArrowStep, 20);
		assertTrue(count(img(), rgb -> rgb != WHITE) < count(uniform, rgb -> rgb != WHITE) / 2);
	}

	@Test
	public void arrowsFollowTheSelectedTimestepAndKeepTheirSize() throws Exception {
		arrows();
		release(frame.sliderArrowStep, 17);
		release(frame.sliderArrowsSize, 100);
		release(frame.sliderTimestep, 1);
		BufferedImage img = img();
		// every 20 pixels an arrow of length 13 along (1, 0.6): ahead of each base it is drawn, behind and beyond it is not
		for(int i=20; i<img.getWidth()-20; i+=20) for(int j=20; j<img.getHeight()-20; j+=20) {
			// The offset (8, 5) lies about 9.4 pixels along the 0.6 slope, inside the length 13;
			// (16, 10) lies about 18.9 pixels out, beyond the tip; (-4, -2) lies behind the base.
			// The loop bounds keep every sample 20 pixels from the edges.
			assertNotEquals(WHITE, img.getRGB(i+8, j+5) & WHITE);
			assertEquals(WHITE, img.getRGB(i-4, j-2) & WHITE);
			assertEquals(WHITE, img.getRGB(i+16, j+10) & WHITE);
		}
	}

	@Test
	public void streamlinesFollowTheirSettings() throws Exception {
		int dark = count(streamlines(), Harness::dark);
		// A larger separation gives fewer lines: under three quarters of the dark pixels.
		release(frame.sliderDistSep, 100);
		assertTrue(count(img(), Harness::dark) < dark * 3 / 4);
		release(frame.sliderDistTest, 80);
		release(frame.sliderDT, 20);
		release(frame.sliderTimestep, 1);
		onEdt(() -> {
			// Each label shows its slider value scaled: sep 100 gives 0.1, testing 80 gives 0.8,
			// dt 20 gives 0.02.
			assertEquals("0.1", frame.lblSepDist.getText());
			assertEquals("0.8", frame.lblTestingDist.getText());
			assertEquals("0.02", frame.lblDT.getText());
			assertEquals("1", frame.lblTimeStep.getText());
		});
		// Back to the vortex, so the integration scheme alone makes the difference below.
		release(frame.sliderTimestep, 0);
		BufferedImage rungeKutta = img();
		onEdt(() -> frame.chkRunge_kutta.doClick());
		assertFalse(same(rungeKutta, img()));
	}

	@Test
	public void glyphsDrawArrowsAlongTheLines() throws Exception {
		BufferedImage lines = streamlines();
		onEdt(() -> frame.chkEnableGlyphs.doClick());
		BufferedImage glyphs = img();
		assertTrue(count(glyphs, Harness::dark) > count(lines, Harness::dark));
		release(frame.sliderGlyphWidth, 100);
		assertTrue(count(img(), Harness::dark) > count(glyphs, Harness::dark));
		release(frame.sliderGlyphLength, 90);
		// A glyph length of 90 reads 0.09 on its label.
		onEdt(() -> assertEquals("0.09", frame.lblStepSize.getText()));
		assertFalse(same(glyphs, img()));
	}

	@Test
	public void taperingWidensTheLinesUpToTheThickness() throws Exception {
		int thin = count(streamlines(), Harness::dark);
		onEdt(() -> frame.checkEnableTapering.doClick());
		int tapered = count(img(), Harness::dark);
		release(frame.sliderThickness, 10);
		// Tapering adds dark pixels at the default thickness, and thickness 10 adds more still.
		assertTrue(thin < tapered);
		assertTrue(tapered < count(img(), Harness::dark));
	}

	@Test
	public void textureColoursTheLinesThroughItsTransferFunction() throws Exception {
		BufferedImage lines = streamlines();
		onEdt(() -> frame.drawTexture.doClick());
		BufferedImage sine = img();
		// the texture runs through grey and white: fewer dark pixels than the black lines
		assertTrue(count(sine, Harness::dark) < count(lines, Harness::dark) / 2);
		// The test calls the first texture sine and the second sawtooth; this check box switches
		// between them.
		onEdt(() -> frame.chkContinousTexture.doClick());
		BufferedImage sawtooth = img();
		assertFalse(same(sine, sawtooth));
		release(frame.jSliderTextureLength, 10);
		assertFalse(same(sawtooth, img()));
	}

	@Test
	public void blurSoftensTheLines() throws Exception {
		// Counts pure black pixels only; after blurring, fewer than half of them are expected to
		// stay.
		int black = count(streamlines(), rgb -> rgb == 0);
		onEdt(() -> frame.blur.doClick());
		assertTrue(count(img(), rgb -> rgb == 0) < black / 2);
	}

	@Test
	public void zoomScrollsPansAndRefitsTheView() throws Exception {
		onEdt(() -> frame.setSize(900, 650));
		int w = img().getWidth(), h = img().getHeight();
		onEdt(() -> {
			int vw = frame.scrollPanelView.getViewport().getWidth(), vh = frame.scrollPanelView.getViewport().getHeight();
			// The image fits the viewport: no larger on either side, and within one pixel of it on
			// at least one.
			assertTrue(w <= vw && h <= vh && (w >= vw-1 || h >= vh-1));
			frame.btnZoomIn.doClick();
		});
		// One zoom step scales both sides by 1.5, to within a pixel.
		assertEquals(w*1.5, img().getWidth(), 1);
		assertEquals(h*1.5, img().getHeight(), 1);
		onEdt(() -> {
			frame.btnZoomIn.doClick();
			frame.btnZoomIn.doClick();
		});
		onEdt(() -> {
			// After three steps, about 3.4 times, both the panel's preferred width and its actual
			// width match the image, which lets the scroll pane pan it.
			assertEquals(frame.streamlineRenderer.img.getWidth(), frame.panelStreamLineRender.getPreferredSize().width);
			assertEquals(frame.streamlineRenderer.img.getWidth(), frame.panelStreamLineRender.getWidth());
			PanelRender view = frame.panelStreamLineRender;
			// Dragging from (300, 200) to (200, 150) moves the picture left by 100 and up by 50,
			// so the viewport is expected at (100, 50).
			view.dispatchEvent(mouse(view, MouseEvent.MOUSE_PRESSED, 300, 200));
			view.dispatchEvent(mouse(view, MouseEvent.MOUSE_RELEASED, 200, 150));
		});
		onEdt(() -> assertEquals(new Point(100, 50), frame.scrollPanelView.getViewport().getViewPosition()));
		onEdt(() -> {
			// Three zoom-outs undo the three zoom-ins and return to the fitted size.
			for(int i=0; i<3; i++) frame.btnZoomOut.doClick();
		});
		assertEquals(w, img().getWidth(), 1);
		assertEquals(h, img().getHeight(), 1);
	}

	@Test
	public void zoomedInThePictureBeyondTheViewIsWhite() throws Exception {
		onEdt(() -> {
			frame.chkDrawValues.doClick();
			frame.btnZoomIn.doClick();
		});
		assertEquals(0, count(img(), rgb -> rgb != WHITE));
	}

	@Test
	public void saveImageWritesThePicture() throws Exception {
		File png = new File(tmp.getRoot(), "picture.png");
		// The save dialog is given the PNG path, and the file read back must match the current
		// view pixel for pixel.
		choose(() -> frame.btnSaveImage.doClick(), png);
		BufferedImage saved = ImageIO.read(png);
		assertTrue(same(img(), saved));
	}
}
