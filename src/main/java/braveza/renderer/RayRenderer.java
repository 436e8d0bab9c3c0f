/*
 * Draws a vector field as small white arrows over a transparent image, one per cell at every tenth
 * x and y, using vx[0] and vy[0] of the cell at third index 0. setDrawingArea replaces the image
 * with an ARGB one of the given size and redraws.
 */
package braveza.renderer;

import braveza.Cell;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class RayRenderer extends DatasetRenderer {
    int xstep = 10; int ystep = 10;
    int[] arrowX = new int[3];
    int[] arrowY = new int[3];

    public void doRendering() {
        if(dataset==null) return;
        Graphics g = img.getGraphics();
        ((Graphics2D)g).setBackground(new Color(0, true)); //transparent, as a new image
        g.clearRect(0,0,img.getWidth(),img.getHeight());
        for(int x=0; x<dataset.sizeX; x+=xstep) for(int y=0; y<dataset.sizeY; y+=ystep) {
            int px = x*img.getWidth()/dataset.sizeX; int py = y*img.getHeight()/dataset.sizeY;
            float norm = norm(dataset.cells[x][y][0]);
            // Arrows are 8 pixels long; a zero vector collapses all corners onto the sample. For
            // vx=3, vy=4: tip at (px+4, py+6), base corners (px+2, py-1) and (px-2, py+1).
            float dx = norm==0? 0f : 8f*dataset.cells[x][y][0].vx[0]/norm;
            float dy = norm==0? 0f : 8f*dataset.cells[x][y][0].vy[0]/norm;
            arrowX[0] = px + (int)dx; arrowY[0] = py + (int)dy;
            arrowX[1] = px + (int)(dy/3); arrowY[1] = py - (int)(dx/3);
            arrowX[2] = px - (int)(dy/3); arrowY[2] = py + (int)(dx/3);
            g.setColor(Color.WHITE);
            g.fillPolygon(arrowX,arrowY,3);
        }
        g.dispose();
    }

    private float norm(Cell c) {
        return (float)Math.sqrt(c.vx[0]*c.vx[0]+c.vy[0]*c.vy[0]);
    }

    public void setDrawingArea(int w, int h) {
        img = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        doRendering();
    }
}
