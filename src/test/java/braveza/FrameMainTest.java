/*
 * Starts the program and checks the main window's layout, opening a data set through the button
 * and through the menu, the timestep going back to zero when another set is opened, the message
 * for a set without data files, and the about box. Harness answers the dialogs from the test
 * thread while the Swing thread shows them.
 */
package braveza;

import static braveza.Harness.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FrameMainTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	FrameMain frame;

	@After
	public void close() throws Exception {
		// frame stays null when a test fails before showing it, hence the check.
		onEdt(() -> { if(frame != null) frame.dispose(); });
	}

	@Test
	public void startShowsTheWindowWithTheViewRight() throws Exception {
		// waitFor then polls the showing windows every 50 ms, up to 200 times, until one of them
		// holds a FrameMain.
		Main.main(new String[0]);
		frame = waitFor(FrameMain.class);
		assertEquals("Flow Visualization", frame.getTitle());
		assertTrue(frame.scrollPanelView.getViewport().getView() instanceof PanelRender);
		assertSame(frame.scrollPanelView, frame.splitRaySect.getRightComponent());
		assertSame(frame.panelControl, frame.splitRaySect.getLeftComponent());
	}

	@Test
	public void openReadsTheDataSetAndShowsChannelZero() throws Exception {
		frame = showFrame();
		File gri = writeDataSet(tmp.getRoot(), "flow", 8, 6, 3, true);
		choose(() -> frame.btnOpen.doClick(), gri);
		onEdt(() -> {
			assertEquals(2, frame.comboChannel.getItemCount());
			assertEquals("channel 0", frame.comboChannel.getItemAt(0));
			assertEquals("channel 1", frame.comboChannel.getItemAt(1));
			assertEquals(0, frame.sliderTimestep.getMinimum());
			// Three steps give a slider from 0 to 2.
			assertEquals(2, frame.sliderTimestep.getMaximum());
			// vy is indexed by step, and step 1 of every cell is the uniform 0.6.
			assertEquals(0.6f, frame.vol.cells[3][2][0].vy[1], 0);
			// channel 0 is x: the left edge gets the first colour, the right edge the last
			int mid = frame.streamlineRenderer.img.getHeight()/2;
			assertEquals(Color.RED.getRGB(), frame.streamlineRenderer.img.getRGB(0, mid));
			assertEquals(frame.tf.val[255].getRGB(), frame.streamlineRenderer.img.getRGB(frame.streamlineRenderer.img.getWidth()-1, mid));
		});
	}

	@Test
	public void openStartsAtTimestepZeroAfterAnotherDataSet() throws Exception {
		frame = showFrame();
		choose(() -> frame.btnOpen.doClick(), writeDataSet(tmp.getRoot(), "three", 8, 6, 3, true));
		// The second set has only two steps, so the slider left at 2 is expected back at 0, on
		// both the slider and its label.
		release(frame.sliderTimestep, 2);
		choose(() -> frame.btnOpen.doClick(), writeDataSet(tmp.getRoot(), "two", 8, 6, 2, true));
		onEdt(() -> {
			assertEquals(0, frame.sliderTimestep.getValue());
			assertEquals("0", frame.lblTimeStep.getText());
			int mid = frame.streamlineRenderer.img.getHeight()/2;
			assertEquals(Color.RED.getRGB(), frame.streamlineRenderer.img.getRGB(0, mid));
		});
	}

	@Test
	public void openWithoutDataFilesSaysSoAndGoesOn() throws Exception {
		frame = showFrame();
		File gri = writeDataSet(tmp.getRoot(), "nodata", 8, 6, 2, false);
		// Opened through the first item of the first menu rather than the button.
		choose(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick(), gri);
		JOptionPane message = waitFor(JOptionPane.class);
		assertEquals("Unable to open file: "+gri.getPath(), message.getMessage());
		// Setting the value answers the message as its OK button would, after which it must no
		// longer be showing.
		onEdt(() -> message.setValue(JOptionPane.OK_OPTION));
		onEdt(() -> {
			assertFalse(message.isShowing());
			assertTrue(frame.isShowing());
			assertEquals(0, frame.comboChannel.getItemCount());
		});
	}

	@Test
	public void helpAboutShowsTheAboutBoxAndOkClosesIt() throws Exception {
		frame = showFrame();
		// invokeLater rather than onEdt, so the test thread stays free to wait for the box even if
		// showing it blocks until it closes.
		SwingUtilities.invokeLater(() -> frame.getJMenuBar().getMenu(1).getItem(0).doClick());
		FrameMain_AboutBox box = waitFor(FrameMain_AboutBox.class);
		assertEquals("About", box.getTitle());
		assertEquals("Flow Visualization", find(box, JLabel.class).getText());
		JButton ok = find(box, JButton.class);
		assertEquals("OK", ok.getText());
		onEdt(() -> ok.doClick());
		assertFalse(box.isShowing());
	}
}
