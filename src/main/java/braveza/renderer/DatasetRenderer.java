/*
 * Abstract base for drawing a DataSet into the public img BufferedImage.
 */
package braveza.renderer;

import braveza.DataSet;

import java.awt.image.BufferedImage;

public abstract class DatasetRenderer {
    DataSet dataset;
    public BufferedImage img;
    protected int[] grayScales = new int[1];
    int w, h;
    /**
     * Rendering runs at once, so w and h are still zero if nothing set them earlier.
     */
    public void setDataSet(DataSet dataset) {
        this.dataset = dataset;
        doRendering();
    }

    public abstract void doRendering();
    public abstract void setDrawingArea(int w,int h);
}
