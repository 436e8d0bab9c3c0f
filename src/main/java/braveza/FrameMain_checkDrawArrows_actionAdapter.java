/*
 * Hands every action event to checkDrawArrows_actionPerformed of the FrameMain held from
 * construction, with no handling of its own.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_checkDrawArrows_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_checkDrawArrows_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.checkDrawArrows_actionPerformed(e);
	}
}
