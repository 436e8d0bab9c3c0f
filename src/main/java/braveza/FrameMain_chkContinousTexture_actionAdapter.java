/*
 * Hands every action event to chkContinousTexture_actionPerformed of the FrameMain held from
 * construction, doing no handling of its own.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_chkContinousTexture_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_chkContinousTexture_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.chkContinousTexture_actionPerformed(e);
	}
}
