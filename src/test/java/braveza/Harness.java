package braveza;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.IntPredicate;

import javax.swing.JFileChooser;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

/** Test helper: writes small data sets, drives FrameMain on the Swing thread and answers its dialogs.*/
class Harness {
	/** Writes NAME.gri and NAME.0000t.dat on an nx by ny grid: step 0 a vortex around the centre,
	 * step 1 the uniform stream (1, 0.6); channel c holds x for c=0 and y for c=1. No .dat files if !withData.*/
	static File writeDataSet(File dir, String name, int nx, int ny, int steps, boolean withData) throws IOException {
		File gri = new File(dir, name+".gri");
		try(DataOutputStream out = new DataOutputStream(new FileOutputStream(gri))) {
			String header = "SN4DB "+nx+" "+ny+" 1 2 "+steps+" 0.1";
			// Header padded to 40 bytes. The grid points follow with x running fastest, the
			// reverse of the transposed test.
			out.writeBytes(String.format("%-40s", header));
			for(int y=0; y<ny; y++) for(int x=0; x<nx; x++)
				writeFloats(out, x, y, 0);
		}
		for(int t=0; withData && t<steps; t++)
			try(DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, String.format("%s.%05d.dat", name, t))))) {
				for(int y=0; y<ny; y++) for(int x=0; x<nx; x++) {
					// Offsets from the centre (nx-1)/2: for nx = 5 the centre is x = 2.
					float cx = x-(nx-1)/2f, cy = y-(ny-1)/2f;
					// Five floats per point: the velocity x, y, z, then channel 0 = x and channel
					// 1 = y.
					if(t==0) writeFloats(out, -cy, cx, 0, x, y);
					else writeFloats(out, 1, 0.6f, 0, x, y);
				}
			}
		return gri;
	}

	static void writeFloats(DataOutputStream out, float... values) throws IOException {
		for(float v : values)
			out.writeInt(DataSet.swap(Float.floatToIntBits(v)));
	}

	interface Action { void run() throws Exception; }

	/** runs the action on the Swing thread and waits for it; events it queued run before this returns */
	static void onEdt(Action a) throws Exception {
		Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			// The Runnable cannot throw a checked exception, so it is kept and rethrown on the
			// calling thread.
			try { a.run(); } catch(Exception e) { thrown[0] = e; }
		});
		// Events the action queued lie behind it; an empty task waits until they have run.
		SwingUtilities.invokeAndWait(() -> {});
		if(thrown[0] != null) throw thrown[0];
	}

	/** what a user does with a slider: moves it, then lets go of the mouse */
	static void release(JSlider slider, int value) throws Exception {
		onEdt(() -> {
			slider.setValue(value);
			slider.dispatchEvent(mouse(slider, MouseEvent.MOUSE_RELEASED, 1, 1));
		});
	}

	static MouseEvent mouse(Component c, int id, int x, int y) {
		// No modifiers, one click, button 1.
		return new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1);
	}

	/** waits for a showing window that holds a component of the given type, and returns that component */
	static <T extends Component> T waitFor(Class<T> type) throws InterruptedException {
		// 200 tries 50 ms apart, about 10 seconds.
		for(int i=0; i<200; i++) {
			for(Window w : Window.getWindows()) {
				T found = w.isShowing() ? find(w, type) : null;
				if(found != null) return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window with a "+type.getSimpleName());
	}

	static <T extends Component> T find(Component c, Class<T> type) {
		// Depth first; c itself counts, and the first match wins.
		if(type.isInstance(c)) return type.cast(c);
		if(c instanceof Container)
			for(Component child : ((Container)c).getComponents()) {
				T found = find(child, type);
				if(found != null) return found;
			}
		return null;
	}

	/** starts the action, which shows a file chooser, and picks the file in it */
	static void choose(Runnable opensChooser, File file) throws Exception {
		// The chooser may block the click, so it is started without waiting and then found by
		// polling.
		SwingUtilities.invokeLater(opensChooser);
		JFileChooser jfc = waitFor(JFileChooser.class);
		onEdt(() -> {
			jfc.setSelectedFile(file);
			// Picks the file as if the user had confirmed it.
			jfc.approveSelection();
		});
	}

	static FrameMain showFrame() throws Exception {
		FrameMain[] frame = new FrameMain[1];
		onEdt(() -> {
			frame[0] = new FrameMain();
			frame[0].setVisible(true);
		});
		waitForLayout(frame[0]);
		return frame[0];
	}

	/** the editors fill their transfer functions and the view gets its size once they are laid out */
	static void waitForLayout(FrameMain f) throws Exception {
		// Up to about 10 seconds; val[255] stays null until an editor has filled its function.
		for(int i=0; i<200 && (f.tf.val[255]==null || f.tfArrows.val[255]==null
				|| f.tfStreamlines.val[255]==null || f.panelStreamLineRender.getWidth()==0); i++)
			Thread.sleep(50);
		assertTrue("the frame is not laid out", f.tfStreamlines.val[255] != null && f.panelStreamLineRender.getWidth() > 0);
	}

	static int count(BufferedImage img, IntPredicate rgb) {
		int n = 0;
		for(int x=0; x<img.getWidth(); x++) for(int y=0; y<img.getHeight(); y++)
			if(rgb.test(img.getRGB(x, y) & 0xFFFFFF)) n++;
		return n;
	}

	static boolean dark(int rgb) {
		// Dark means an average channel below 64: the sum is under 192.
		return ((rgb>>16 & 0xFF) + (rgb>>8 & 0xFF) + (rgb & 0xFF)) < 3*64;
	}

	static BufferedImage copy(BufferedImage img) {
		// TYPE_INT_RGB drops alpha, so every copied pixel reads back as opaque.
		BufferedImage c = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.getGraphics().drawImage(img, 0, 0, null);
		return c;
	}

	static boolean same(BufferedImage a, BufferedImage b) {
		// Sizes first, then full ARGB values.
		if(a.getWidth()!=b.getWidth() || a.getHeight()!=b.getHeight()) return false;
		for(int x=0; x<a.getWidth(); x++) for(int y=0; y<a.getHeight(); y++)
			if(a.getRGB(x, y) != b.getRGB(x, y)) return false;
		return true;
	}
}
