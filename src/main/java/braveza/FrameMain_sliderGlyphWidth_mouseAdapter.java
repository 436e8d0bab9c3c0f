/*
 * Passes only mouse releases to sliderGlyphWidth_mouseReleased on the stored FrameMain;
 * MouseAdapter's empty defaults ignore all other mouse events.
 */
package braveza;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameMain_sliderGlyphWidth_mouseAdapter extends MouseAdapter 
{
	private FrameMain adaptee;
	FrameMain_sliderGlyphWidth_mouseAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e) 
	{
		adaptee.sliderGlyphWidth_mouseReleased(e);
	}
}
