/*
 * Passes only mouse releases to sliderDistSep_mouseReleased on the stored FrameMain;
 * MouseAdapter's empty defaults ignore other mouse events.
 */
package braveza;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameMain_sliderDistSep_mouseAdapter extends MouseAdapter 
{
	private FrameMain adaptee;
	FrameMain_sliderDistSep_mouseAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e) 
	{
		adaptee.sliderDistSep_mouseReleased(e);
	}
}
