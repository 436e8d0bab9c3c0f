/*
 * Forwards every action event it receives to the blur_actionPerformed handler of the FrameMain
 * instance given at construction.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_blur_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_blur_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.blur_actionPerformed(e);
	}
}
