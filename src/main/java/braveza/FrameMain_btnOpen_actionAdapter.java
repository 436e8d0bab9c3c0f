/*
 * Passes each action event straight on to btnOpen_actionPerformed of the FrameMain supplied to the
 * constructor, adding no logic.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_btnOpen_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_btnOpen_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.btnOpen_actionPerformed(e);
	}
}
