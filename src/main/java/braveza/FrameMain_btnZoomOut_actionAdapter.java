/*
 * Relays each action event unchanged to btnZoomOut_actionPerformed on the FrameMain that was
 * passed in when the adapter was built.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_btnZoomOut_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_btnZoomOut_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.btnZoomOut_actionPerformed(e);
	}
}
