/*
 * Creates and shows a FrameMain on the Swing event dispatch thread.
 */
package braveza;

import javax.swing.SwingUtilities;

public class Main {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new FrameMain().setVisible(true);
			}
		});
	}
}
