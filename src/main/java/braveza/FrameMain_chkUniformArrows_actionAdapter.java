/*
 * Delegates each action event to chkUniformArrows_actionPerformed on the FrameMain it keeps from
 * its constructor, adding no logic of its own.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_chkUniformArrows_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_chkUniformArrows_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.chkUniformArrows_actionPerformed(e);
	}
}
