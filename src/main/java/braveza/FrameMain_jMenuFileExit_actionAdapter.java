/*
 * Passes each action event it receives to jMenuFileExit_actionPerformed of the FrameMain given at
 * construction.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_jMenuFileExit_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_jMenuFileExit_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.jMenuFileExit_actionPerformed(e);
	}
}
