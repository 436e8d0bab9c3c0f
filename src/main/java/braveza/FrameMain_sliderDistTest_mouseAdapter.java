/*
 * Passes only mouse releases to sliderDistTest_mouseReleased on the stored FrameMain;
 * MouseAdapter's empty defaults ignore all other mouse events.
 */
package braveza;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameMain_sliderDistTest_mouseAdapter extends MouseAdapter 
{
	private FrameMain adaptee;
	FrameMain_sliderDistTest_mouseAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e) 
	{
		adaptee.sliderDistTest_mouseReleased(e);
	}
}
