/*
 * Passes only mouse releases to sliderGlyphLength_mouseReleased on the stored FrameMain;
 * MouseAdapter's empty defaults ignore all other mouse events.
 */
package braveza;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameMain_sliderGlyphLength_mouseAdapter extends MouseAdapter 
{
	private FrameMain adaptee;
	FrameMain_sliderGlyphLength_mouseAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e) 
	{
		adaptee.sliderGlyphLength_mouseReleased(e);
	}
}
