/*
 * Passes only mouse releases to sliderDT_mouseReleased on the stored FrameMain; MouseAdapter's
 * empty defaults ignore other mouse events.
 */
package braveza;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameMain_sliderDT_mouseAdapter extends MouseAdapter 
{
	private FrameMain adaptee;
	FrameMain_sliderDT_mouseAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e) 
	{
		adaptee.sliderDT_mouseReleased(e);
	}
}
