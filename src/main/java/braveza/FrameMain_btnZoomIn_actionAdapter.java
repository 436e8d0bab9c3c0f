/*
 * Relays each action event unchanged to btnZoomIn_actionPerformed on the FrameMain that was passed
 * in when the adapter was built.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_btnZoomIn_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_btnZoomIn_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.btnZoomIn_actionPerformed(e);
	}
}
