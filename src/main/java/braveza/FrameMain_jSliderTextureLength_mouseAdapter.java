/*
 * Passes only mouse releases to jSliderTextureLength_mouseReleased on the stored FrameMain;
 * MouseAdapter's empty defaults ignore all other mouse events.
 */
package braveza;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameMain_jSliderTextureLength_mouseAdapter extends MouseAdapter 
{
	private FrameMain adaptee;
	FrameMain_jSliderTextureLength_mouseAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e) 
	{
		adaptee.jSliderTextureLength_mouseReleased(e);
	}
}
