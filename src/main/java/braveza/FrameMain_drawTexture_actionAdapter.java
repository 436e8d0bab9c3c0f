/*
 * Sends each action event unchanged to drawTexture_actionPerformed on the FrameMain it stored when
 * it was constructed.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_drawTexture_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_drawTexture_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.drawTexture_actionPerformed(e);
	}
}
