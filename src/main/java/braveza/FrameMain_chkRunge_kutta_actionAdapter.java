/*
 * Delegates each action event to chkRunge_kutta_actionPerformed on the FrameMain it keeps from its
 * constructor, adding no logic.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_chkRunge_kutta_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_chkRunge_kutta_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.chkRunge_kutta_actionPerformed(e);
	}
}
