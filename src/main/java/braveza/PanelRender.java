package braveza;

import braveza.renderer.DatasetRenderer;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/** The view: shows the image of the renderer and renders it again when a transfer function changes.*/
@SuppressWarnings("serial")
public class PanelRender extends JPanel implements TFObserver {
	DatasetRenderer renderer;

	public PanelRender(DatasetRenderer renderer) {
		this.renderer = renderer;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(renderer.img != null)
			g.drawImage(renderer.img, 0, 0, null);
	}

	public void tfChanged() {
		renderer.doRendering();
		repaint();
	}

	//the panel takes the size of the (zoomed) image, so the scroll pane can scroll and pan it
	public void doZooming() {
		if(renderer.img != null)
			setPreferredSize(new Dimension(renderer.img.getWidth(), renderer.img.getHeight()));
		revalidate();
	}
}
