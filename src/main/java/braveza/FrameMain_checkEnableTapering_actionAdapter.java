/*
 * Hands every action event to checkEnableTapering_actionPerformed of the FrameMain held from
 * construction, doing no handling of its own.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_checkEnableTapering_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_checkEnableTapering_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.checkEnableTapering_actionPerformed(e);
	}
}
