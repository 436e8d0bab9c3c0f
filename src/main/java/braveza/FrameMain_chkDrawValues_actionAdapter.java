/*
 * Delegates each action event to chkDrawValues_actionPerformed on the FrameMain it keeps from its
 * constructor, adding no logic.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_chkDrawValues_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_chkDrawValues_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.chkDrawValues_actionPerformed(e);
	}
}
