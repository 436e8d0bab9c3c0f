/*
 * Forwards mouse presses and releases to the two matching FrameMain handlers, so a press is always
 * reported before its release; every other mouse event falls to MouseAdapter's empty defaults.
 */
package braveza;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameMain_panelStreamLineRender_mouseAdapter extends MouseAdapter 
{
	private FrameMain adaptee;
	FrameMain_panelStreamLineRender_mouseAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void mousePressed(MouseEvent e) 
	{
		adaptee.panelStreamLineRender_mousePressed(e);
	}

	public void mouseReleased(MouseEvent e) 
	{
		adaptee.panelStreamLineRender_mouseReleased(e);
	}
}
