/*
 * Passes only mouse presses to panelControl_mousePressed on the stored FrameMain; MouseAdapter's
 * empty defaults ignore other mouse events.
 */
package braveza;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameMain_panelControl_mouseAdapter extends MouseAdapter 
{
	private FrameMain adaptee;
	FrameMain_panelControl_mouseAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void mousePressed(MouseEvent e) 
	{
		adaptee.panelControl_mousePressed(e);
	}
}
