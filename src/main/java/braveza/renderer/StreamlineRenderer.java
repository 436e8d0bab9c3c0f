package braveza.renderer;

import braveza.Cell;
import braveza.DataSet;
import braveza.TransferFunction;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * <p>Description: Renders streamlines using Jobard-Lefer algorithm</p>
 */

public class StreamlineRenderer extends DatasetRenderer {
    /**
     * current timestep
     */
    private int timestep;
    /**
     * constructor
     */
    public StreamlineRenderer() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * background color
     */
    Color backgroundColor = Color.WHITE;
    /**
     * velocity multiplier
     */
    public float dt = 0.05f;
    /**
     * min. distance between streamlines, as a percentage of image dimensions
     */
    private float distSepPerc;
    /**
     * fraction of distSep used during free point detection
     */
    private float distTestPrecentage;
    /**
     * min. distance between streamlines, in the respective datasource units
     */
    float distSep;
    /**
     * used to choose between Euler and Runge-Kutta methods
     */
    private boolean runge_kutta = true;
    /**
     * streamlines color
     */
    private Color streamlinsColor = new Color(0, 0, 0);
    /**
     * whether tapering in on / off
     */
    boolean taperingEnabled;
    /**
     * maximum number of different stroke widths (uniformly distributed between 1 and maxTaperingWidth)
     */
    int maxTaperingWidth = 3;
    /**
     * whether visualization of streamlines as arrows (glyphs) is on / off
     */
    private boolean glyphsEnabled;
    /**
     * length of each arrow, as a percentage of image dimensions
     */
    private float glyphLengthPerc;
    /**
     * width of each arrow, as a percentage of the distance between streamlines
     */
    private float glyphWidthPerc;
    /**
     * whether texture of streamlines is on / off
     */
    boolean drawTexture = false;
    /**
     * length of texture (periods within the brightness cycle)
     */
    float texLength = 1;
    /**
     * whether the brightness of the streamlines is changed continuously. otherwise, "sharp" algorithm is used
     */
    boolean continuousTexture = true;
    /**
     * whether streamline drawing is on / off
     */
    private boolean drawStreamLines = false;
    /**
     * color scale used to visualize streamlines texture
     */
    private Color textureColorScale[] = new Color[256];
    /**
     * whether "vector field channel" arry drawing is on / off
     */
    private boolean drawArrows = false;
    /**
     * whether arrows are drawn with uniform size or proportion so their length
     */
    private boolean uniformArrows = true;
    /**
     * spacing in pixels between drawn arrows
     */
    int arrowStep = 13;
    /**
     * all eows are drawn scaled by some constant c, which is correpsondingly set using this value
     */
    float arrowScale = 8;
    /**
     * current channel value
     */
    int channel = -1;
    /**
     * whether layer drawing is on / off
     */
    private boolean drawChannelValues = true;
    /**
     * transfer function used in channel values visualization
     */
    TransferFunction tf;
    /**
     * TF used to paint arrows
     */
    TransferFunction tfArrows;
    /**
     * TF used to paint streamlines
     */
    TransferFunction tfStreamlines;
    /**
     * whether blurring is on / off
     */
    boolean blur = false;
    /**
     * zooming factor
     */
    private float zoomFactor = 1;
    /**
     * max. limit nuber of lines (for avoiding an endless loop)
     */
    static int MAX_LINES = 100000;
    /**
     * max. limit streamlines steps
     */
    static int MAX_STREAMLINE_ITR = 2000;
    // predefined strokes for various "tapering widths"
    Stroke[] strokes;

    /**
     * setTaperingMaxWidth
     *
     * @param n int
     */
    public void setTaperingMaxWidth(int n) {
        // Index i holds a stroke i + 1 pixels wide, so the widths run 1..n. Tapering indexes up to
        // maxTaperingWidth - 1, so strokes and maxTaperingWidth are changed together. n must be at
        // least 1.
        strokes = new Stroke[n];
        for (int i = 0; i < strokes.length; i++) {
            strokes[i] = new BasicStroke(i + 1);
        }
        maxTaperingWidth = n;
        if (taperingEnabled) {
            doRendering();
        }
    }

    /**
     * main rendering process
     */
    @Override
    public void doRendering() {
        // Order matters: channel values overwrite pixels with setRGB, so they go first, and
        // streamlines and arrows are drawn on top.
        if (img != null) {
            Graphics2D g = (Graphics2D) img.getGraphics();
            RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                                                   RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHints(rh);
            g.setColor(backgroundColor);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
        }
        // channel -1 means there is no channel to show.
        if (drawChannelValues && channel != -1) {
            drawChannelValues();
        }
        if (drawStreamLines) {
            drawStreamLines();
        }
        if (drawArrows) {
            drawArrows();
        }
    }

    /**
     * drawChannelValues
     */
    public void drawChannelValues() {
        if (dataset == null) {
            return;
        }
        Point2D.Float p = new Point2D.Float();
        float min = dataset.channelMin[channel];
        float max = dataset.channelMax[channel];
        Point corner1 = new Point(), corner2 = new Point();
        // corners of layer area in screen coordinates
        getScreenCoords(dataset.minX, dataset.minY, corner1);
        getScreenCoords(dataset.maxX, dataset.maxY, corner2);
        // Subtracting 1 maps the last pixel column and row exactly onto maxX and maxY. Example:
        // corners at x 0 and 101 give width 100, so pixel 100 samples maxX.
        int width = corner2.x - corner1.x - 1;
        int height = corner2.y - corner1.y - 1;
        for (int i = corner1.x; i < corner2.x; i++)
            for (int j = corner1.y; j < corner2.y; j++) {
                // p is data source coordinates
                p.x = dataset.minX + (i - corner1.x) * (dataset.maxX - dataset.minX) / width;
                p.y = dataset.minY + (j - corner1.y) * (dataset.maxY - dataset.minY) / height;
                float a = dataset.getA(timestep, channel, p);
                // Values in [min, max] map to indices 0..255.
                int ind = (int) (255 * (a - min) / (max - min));
                int rgb = tf.val[ind].getRGB();
                img.setRGB(i, j, rgb);
            }
    }

    int arrowX[] = new int[3], arrowY[] = new int[3];
    private float scale;

    /**
     * drawArrows
     */
    private void drawArrows() {
        if (dataset == null) {
            return;
        }
        Graphics2D g = (Graphics2D) img.getGraphics();
        RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                                               RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHints(rh);
        Point p = new Point();
        Point2D.Float p1 = new Point2D.Float();
        // corners of area in screen coordinates
        Point corner1 = new Point(), corner2 = new Point();
        getScreenCoords(dataset.minX, dataset.minY, corner1);
        getScreenCoords(dataset.maxX, dataset.maxY, corner2);
        int width = corner2.x - corner1.x - 1;
        int height = corner2.y - corner1.y - 1;
        // Arrows are placed every arrowStep pixels, with the same pixel-to-data mapping as
        // drawChannelValues.
        for (int i = corner1.x; i < corner2.x; i += arrowStep)
            for (int j = corner1.y; j < corner2.y; j += arrowStep) {
                // p is data source coordinates
                p1.x = dataset.minX + (i - corner1.x) * (dataset.maxX - dataset.minX) / width;
                p1.y = dataset.minY + (j - corner1.y) * (dataset.maxY - dataset.minY) / height;
                int x = dataset.getXInd(p1.x);
                int y = dataset.getYInd(p1.y);
                p.x = i;
                p.y = j;
                float norm = norm(dataset.cells[x][y][0]);
                int ind = (int) (255 * (norm - dataset.minV) / (dataset.maxV - dataset.minV));
                g.setColor(tfArrows.val[ind]);
                float dx = 0, dy = 0;
                // Uniform arrows are arrowScale pixels long, otherwise the length is speed times
                // arrowScale. The norm == 0 test avoids 0 / 0 for a still cell.
                if (uniformArrows) {
                    dx = norm == 0 ? 0 : arrowScale * dataset.cells[x][y][0].vx[timestep] / norm;
                    dy = norm == 0 ? 0 : arrowScale * dataset.cells[x][y][0].vy[timestep] / norm;
                } else {
                    dx = dataset.cells[x][y][0].vx[timestep] * arrowScale;
                    dy = dataset.cells[x][y][0].vy[timestep] * arrowScale;
                }
                // The tip is at p + (dx, dy). The base corners sit at p, offset each way by a
                // third of the arrow vector turned 90 degrees. Arrow vectors are in pixels and do
                // not depend on scale.
                arrowX[0] = p.x + (int) dx;
                arrowY[0] = p.y + (int) dy;
                arrowX[1] = p.x + (int) (dy / 3);
                arrowY[1] = p.y - (int) (dx / 3);
                arrowX[2] = p.x - (int) (dy / 3);
                arrowY[2] = p.y + (int) (dx / 3);
                g.fillPolygon(arrowX, arrowY, 3);
            }
        g.dispose();
    }

    /**
     * norm
     *
     * @param c Cell
     * @return float
     */
    private float norm(Cell c) {
        return (float) Math.sqrt(c.vx[timestep] * c.vx[timestep] + c.vy[timestep] * c.vy[timestep]);
    }

    /**
     * drawStreamLines
     */
    private void drawStreamLines() {
        if (dataset == null) {
            return;
        }
        // set distance between Streamlines
        distSep = distSepPerc * Math.min(dataset.maxX - dataset.minX, dataset.maxY - dataset.minY);
        // Example: a 10 x 20 dataset with distSepPerc 0.05 and distTestPrecentage 0.5 gives
        // distSep 0.5 and distTest 0.25. The 0.001 added to stepSize keeps it positive when
        // glyphLengthPerc is 0. With stepSize 0 the drawing loop below could never end.
        float distTest = distTestPrecentage * distSep;
        // length of each line segment
        float stepSize = glyphLengthPerc *
            Math.min(dataset.maxX - dataset.minX, dataset.maxY - dataset.minY) + 0.001f;
        SamplingGrid grid = new SamplingGrid();
        grid.createGrid();
        Graphics2D g = (Graphics2D) img.getGraphics();
        RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                                               RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHints(rh);
        g.setColor(streamlinsColor);
        LinkedList streamLines = new LinkedList();
        Point2D.Float velocity = new Point2D.Float();
        int [] arrowCoordX = new int [3], arrowCoordY = new int [3];
        Point prevScreenCoord = new Point(), screenCoord = new Point(), arrowCoord = new Point();
        // set initial seedPoint to the dataset center
        Point2D.Float seedPoint = new Point2D.Float((dataset.minX + dataset.maxX) / 2,
                                                    (dataset.minY + dataset.maxY) / 2);
        Point2D.Float currPoint = new Point2D.Float();
        Point2D.Float arrowPoint = new Point2D.Float();
        Point2D.Float prevPoint = new Point2D.Float();
        Point2D.Float prevPoint2 = new Point2D.Float();
        boolean seedPointFound = false;
        int currLineNum = 0;
        do {
            currLineNum++;
            StreamLine currStreamLine = new StreamLine(seedPoint);
            streamLines.add(currStreamLine);
            // accumlatedDist1 starts at distSep so that the first pass of the sampling loop puts a
            // sampling point exactly on the seed. With prevPoint2 equal to currPoint, the
            // interpolation yields the seed itself, and the distance then drops to zero.
            float accumlatedDist1 = distSep, accumlatedDist2;
            int currItr, currPointRank, dir = 1;
            float sampleX, sampleY;
            // go both directions from current seed point
            do {
                accumlatedDist2 = 0; // accumulate length for drawing segment
                prevPoint.x = prevPoint2.x = currPoint.x = seedPoint.x;
                prevPoint.y = prevPoint2.y = currPoint.y = seedPoint.y;
                getScreenCoords(prevPoint, prevScreenCoord);
                currItr = 0;
                // index for current point, used in texture drawing
                currPointRank = 0;
                // A direction ends when the point leaves the dataset rectangle, after
                // MAX_STREAMLINE_ITR steps, or when it comes within distTest of another line. The
                // checks short-circuit, so freePoint is not called once an earlier one fails.
                // closestD keeps the distance to the nearest other point for tapering.
                float closestD;
                while (
                    currPoint.x >= dataset.minX && currPoint.x <= dataset.maxX &&
                    currPoint.y >= dataset.minY && currPoint.y <= dataset.maxY &&
                    currItr++ < MAX_STREAMLINE_ITR && (
                        closestD = grid.freePoint(currPoint, distTest, currStreamLine)) > 0) {

                    if (taperingEnabled) {
                        // closestD is at least distTest here, so thickness is never negative.
                        // Example: maxTaperingWidth 4, distSep 0.5, distTest 0.25 and closestD
                        // 0.375 give 3 * 0.125 / 0.25 = 1.5, truncated to 1, which selects the
                        // 2-pixel stroke. Lines thin out as they near others.
                        int thickness = (int) ( (maxTaperingWidth - 1) * (closestD - distTest) /
                                               (distSep - distTest));
                        // closestD may be Float.MAX_VALUE when nothing is near. The clamp keeps
                        // the index inside strokes, which setTaperingMaxWidth sized to
                        // maxTaperingWidth.
                        thickness = Math.min(thickness, maxTaperingWidth - 1);
                        g.setStroke(strokes[thickness]);
                    }

                    // Lay a sampling point every distSep of path, interpolated on the chord from
                    // the last sample to the current point. A sample too close to another line
                    // leaves the distance unspent, and the check below then ends this direction.
                    while (accumlatedDist1 >= distSep) {
                        sampleX = prevPoint2.x + (currPoint.x - prevPoint2.x) * distSep / accumlatedDist1;
                        sampleY = prevPoint2.y + (currPoint.y - prevPoint2.y) * distSep / accumlatedDist1;
                        SamplingPoint sp = new SamplingPoint(sampleX, sampleY, currStreamLine);
                        if (grid.freePoint(sp, distTest, currStreamLine) < distTest) {
                            break;
                        }
                        grid.addPoint(sp);
                        prevPoint2.x = sampleX;
                        prevPoint2.y = sampleY;
                        // dir is negative during the backward pass, so those points are put at the
                        // front.
                        currStreamLine.addSampingPoint(sp, dir < 0);
                        accumlatedDist1 -= distSep;
                    }
                    if (accumlatedDist1 >= distSep) {
                        break;
                    }

                    // Cut the traced path into drawing segments of stepSize. prevPoint and
                    // prevScreenCoord mark the end of the last segment drawn.
                    while (accumlatedDist2 >= stepSize) {
                        float dx = (currPoint.x - prevPoint.x) * stepSize / accumlatedDist2;
                        float dy = (currPoint.y - prevPoint.y) * stepSize / accumlatedDist2;
                        sampleX = prevPoint.x + dx;
                        sampleY = prevPoint.y + dy;
                        getScreenCoords(sampleX, sampleY, screenCoord);
                        if (glyphsEnabled) {
                            float norm = (float) Math.sqrt(dx * dx + dy * dy);
                            dx /= norm;
                            dy /= norm;
                            dx *= distSep * glyphWidthPerc;
                            dy *= distSep * glyphWidthPerc;
                            // arrow always points forward
                            if (dir > 0) {
                                // (dy, -dx) is the drawing direction turned by 90 degrees, with
                                // length distSep * glyphWidthPerc, e.g. 0.5 * 0.3 = 0.15 data
                                // units. The offset goes at the upstream end of the segment, which
                                // leaves the sharp corner downstream in both tracing directions.
                                arrowPoint.x = prevPoint.x + dy;
                                arrowPoint.y = prevPoint.y - dx;
                            } else {
                                arrowPoint.x = sampleX - dy;
                                arrowPoint.y = sampleY + dx;
                            }
                            getScreenCoords(arrowPoint, arrowCoord);
                            arrowCoordX[0] = prevScreenCoord.x;
                            arrowCoordY[0] = prevScreenCoord.y;
                            arrowCoordX[1] = screenCoord.x;
                            arrowCoordY[1] = screenCoord.y;
                            arrowCoordX[2] = arrowCoord.x;
                            arrowCoordY[2] = arrowCoord.y;
                            g.fillPolygon(arrowCoordX, arrowCoordY, 3);
                        } else {
                            if (drawTexture) {
                                Color startColor, endColor;
                                if (continuousTexture) {
                                    // sin(...) / 2 + 0.5 lies in [0, 1], so the index is 0..255.
                                    // Brightness repeats every 2 * pi * texLength of path length.
                                    startColor = tfStreamlines.val[(int) (255 *
                                                                          (Math.sin(currPointRank *
                                        stepSize / texLength) / 2 + 0.5))];
                                    endColor = tfStreamlines.val[(int) (255 *
                                                                        (Math.sin( (currPointRank + 1) *
                                        stepSize / texLength) / 2 + 0.5))];
                                } else {
                                    // Sawtooth with a period N = 10 * texLength of path length.
                                    // dir * currPointRank counts steps from the seed and is never
                                    // negative, since the rank decreases when dir is -1. Example:
                                    // texLength 1, stepSize 0.2, rank 30 gives 6 - 10 * 0 = 6, f =
                                    // 0.6, index 153.
                                    float N = 10 * texLength;
                                    float f = dir * currPointRank * stepSize / N;
                                    f = dir * currPointRank * stepSize - N * (int) f;
                                    // fraction part
                                    f /= N;
                                    startColor = tfStreamlines.val[(int) (255 * f)];
                                    f = (dir * currPointRank + 1) * stepSize / N;
                                    f = (dir * currPointRank + 1) * stepSize - N * (int) f;
                                    // fraction part
                                    f /= N;
                                    endColor = tfStreamlines.val[(int) (255 * f)];
                                }
                                GradientPaint gradient = new GradientPaint(prevScreenCoord,
                                    startColor,
                                    screenCoord, endColor);
                                g.setPaint(gradient);
                            }
                            g.drawLine(prevScreenCoord.x, prevScreenCoord.y, screenCoord.x,
                                       screenCoord.y);
                        }
                        prevScreenCoord.setLocation(screenCoord);
                        prevPoint.setLocation(sampleX, sampleY);
                        accumlatedDist2 -= stepSize;
                        currPointRank += dir;
                    } // while (accumlatedDist2 >= stepSize)

                    dataset.getV(timestep, currPoint, velocity);
                    // A zero velocity would give a zero step on every iteration, so the line ends
                    // here.
                    if (velocity.x == 0 && velocity.y == 0) {
                        break;
                    }
                    float dx, dy;
                    // The velocity is sampled half a step ahead, then the full step is taken with
                    // it. currPoint is moved back so that the full step starts from the same
                    // place.
                    if (runge_kutta) {
                        // use Runge-Kutta method to get delta
                        dx = dir * dt * velocity.x / 2;
                        dy = dir * dt * velocity.y / 2;
                        currPoint.x += dx;
                        currPoint.y += dy;
                        dataset.getV(timestep, currPoint, velocity);
                        currPoint.x -= dx;
                        currPoint.y -= dy;
                        // velocity now holds the midpoint velocity
                    }
                    dx = dir * dt * velocity.x;
                    dy = dir * dt * velocity.y;
                    currPoint.x += dx;
                    currPoint.y += dy;
                    float seglen = (float) Math.sqrt(dx * dx + dy * dy);
                    // Both counters grow by the same step length, so sampling and drawing advance
                    // independently.
                    accumlatedDist1 += seglen;
                    accumlatedDist2 += seglen;
                } // while point is inside
                // The enclosing loop runs exactly two passes: forward with dir 1, then backward
                // with dir -1.
                dir = -dir;
                // update last point to be the first one, in order to get correct sampling point generation at the end
                if (currStreamLine.samplingPoints.size() > 0) {
                    // Forward points were appended, so index 0 is the seed's sampling point.
                    // Making it lastPoint lets freePoint ignore it while the backward pass starts
                    // again from the same seed.
                    currStreamLine.lastPoint = (SamplingPoint) currStreamLine.samplingPoints.get(0);
                }
                // reset to allow re-sampling from the initial seed point
                accumlatedDist1 = 0;
            } while (dir < 0);
            currStreamLine.finish();
            // go over all sampled points on all streamlines and find the next free seed point
            seedPointFound = false;
            do {
                StreamLine sl = (StreamLine) streamLines.get(0);
                while (sl.hasNext()) {
                    // Seeds must be a full distSep from every sampling point, which is stricter
                    // than the distTest used while tracing.
                    sl.getNextCandidateSeed(currPoint);
                    // check if the candidate point is inside dataset boundaries and it is free
                    if (
                        currPoint.x >= dataset.minX && currPoint.x <= dataset.maxX &&
                        currPoint.y >= dataset.minY &&
                        currPoint.y <= dataset.maxY && grid.freePoint(currPoint, distSep, sl) > 0) {
                        // A new object is needed because StreamLine keeps a reference to its seed,
                        // while currPoint is reused as a scratch buffer.
                        seedPoint = new Point2D.Float(currPoint.x, currPoint.y);
                        seedPointFound = true;
                        break;
                    }
                }
                if (!seedPointFound) {
                    streamLines.remove(0);
                }
            } while (!seedPointFound && streamLines.size() > 0);
        } while (seedPointFound && currLineNum < MAX_LINES);
        g.dispose();
        // Blur runs before arrows are drawn, so it softens the channel layer and the streamlines
        // but not the arrows.
        if (blur) {
            blur(img);
        }

        System.out.println("lines drawn: " + currLineNum);
    }

    /**
     * constructor
     * @param tf
     */
    public StreamlineRenderer(TransferFunction tf, TransferFunction tfArrows, TransferFunction tfStreamlines) {
        this.tf = tf;
        this.tfArrows = tfArrows;
        this.tfStreamlines = tfStreamlines;
        setSepDistPerc(0.05f);
        setDistTestPrecentage(0.5f);
        setTaperingMaxWidth(4);
        setGlyphsLength(0.02f);
        setGlyphsWidth(0.3f);
        setTextureColorScale(Color.BLACK, Color.WHITE);
    }

    /**
     * Point that belongs to specific Streamline
     */
    private static class SamplingPoint extends Point2D.Float {
        /**
         * Owning line, used by freePoint to skip the line's own newest point.
         */
        StreamLine line;

        SamplingPoint(float x, float y, StreamLine line) {
            this.x = x;
            this.y = y;
            this.line = line;
        }
    }

    /**
     * StreamLine represents the list of sampling points on one streamline
     */
    private class StreamLine {
        Point2D.Float seedPoint;

        public StreamLine(Point2D.Float seedPoint) {
            this.seedPoint = seedPoint;
        }

        private LinkedList samplingPoints = new LinkedList();

        SamplingPoint lastPoint;

        /**
         * add new sampling point to the list
         *
         * @param p SamplingPoint
         */
        void addSampingPoint(SamplingPoint p, boolean first) {
            // Backward points go to the front, so the list stays ordered from the upstream to the
            // downstream end. lastPoint always holds the newest point, for freePoint.
            lastPoint = p;
            if (first) {
                samplingPoints.addFirst(p);
            } else {
                samplingPoints.addLast(p);
            }
        }

        ListIterator iter;
        SamplingPoint p1, p2;

        /**
         * prepare to call getNextCandidateSeed
         */
        private void finish() {
            // With two or more points the first one becomes p1, so each later next() closes a
            // segment. A single point is left for getNextCandidateSeed to take.
            iter = samplingPoints.listIterator();
            if (samplingPoints.size() > 1) {
                p1 = (SamplingPoint) iter.next();
            }
        }

        /**
         * used in Candidate Seed Points generation
         * @return boolean
         */
        private boolean hasNext() {
            // Candidates remain while the iterator has points, or while the side-2 candidate of
            // the last segment is still pending. A line with no sampling points yields none.
            if (!iter.hasNext() && side1) {
                return false;
            }
            return true;
        }

        /**
         * depending on 'side', this flag cycles between side-1 candidate point
         * and side-2 candidate point
         */
        boolean side1 = true;
        float dx, dy, cx, cy;

        // super simplified algorithm for generating next candidate seed point
        private void getNextCandidateSeed(Point2D.Float candP) {
            // One sampling point gives no direction, so the candidates are placed distSep to the
            // right and left of it along x.
            if (samplingPoints.size() == 1) {
                // just one point in the list - use the seedPoints
                if (side1) {
                    p1 = (SamplingPoint) iter.next();
                    candP.x = p1.x + distSep;
                    candP.y = p1.y;
                    side1 = !side1;
                } else {
                    candP.x = p1.x - distSep;
                    candP.y = p1.y;
                    side1 = !side1;
                }
            } else {
                // Each segment gives two candidates, distSep to either side of its midpoint along
                // the unit normal (dy, -dx). If two consecutive points coincide, norm is 0 and the
                // candidate becomes NaN, which fails the bounds test in drawStreamLines.
                if (side1) {
                    // advance to the next segment
                    p2 = (SamplingPoint) iter.next();
                    // normal to p1P2 segment
                    dx = p2.x - p1.x;
                    dy = p2.y - p1.y;
                    float norm = (float) Point.distance(p1.x, p1.y, p2.x, p2.y);
                    dx /= norm;
                    dy /= norm;
                    // p1P2 center
                    cx = (p2.x + p1.x) / 2;
                    cy = (p2.y + p1.y) / 2;
                    // side-1 candidate point
                    candP.x = cx + dy * distSep;
                    candP.y = cy - dx * distSep;
                    side1 = !side1;
                    // get ready for next cycle
                    p1 = p2;
                } else {
                    // side-2 candidate point
                    candP.x = cx - dy * distSep;
                    candP.y = cy + dx * distSep;
                    side1 = !side1;
                }
            }
        }
    }

    /**
     * SamplingCell - part of SamplingGrid, contains list of sample points
     */
    private static class SamplingCell {
        private ArrayList samplingPoints = new ArrayList();

        /**
         * add new sample point
         *
         * @param p SamplingPoint
         */
        void addSampingPoint(SamplingPoint p) {
            samplingPoints.add(p);
        }

        /**
         * returns the closest point to given point
         *
         * @param p Point2D.Float
         * @return SamplingPoint
         */
        public SamplingPoint closestPointTo(Point2D.Float p) {
            // Returns null for an empty cell. On a tie the point added first wins.
            SamplingPoint result = null;
            float minDist = Float.MAX_VALUE;
            for (int i = 0; i < samplingPoints.size(); i++) {
                SamplingPoint p2 = (SamplingPoint) samplingPoints.get(i);
                float dist = (float) Point.distance(p.x, p.y, p2.x, p2.y);
                if (dist < minDist) {
                    minDist = dist;
                    result = p2;
                }
            }
            return result;
        }
    }

    /**
     * SamplingGrid - 2D grid with points on all streamlines
     */
    public class SamplingGrid {
        /**
         * grid of SamplingCells
         */
        private SamplingCell[][] samplingCells;
        /**
         * all possible shifts
         */
        private final int[][] shifts;

        /**
         * cunstructor
         */
        public SamplingGrid() {
            // The cell itself and its eight neighbours.
            shifts = new int[][] {
                {
                -1, -1}, {
                -1, 0}, {
                -1, 1}, {
                0, -1}, {
                0, 0}, {
                0, 1}, {
                1, -1}, {
                1, 0}, {
                1, 1}
            };
        }

        /**
         * create samplong grid
         */
        public void createGrid() {
            if (dataset != null) {
                // Cells are distSep square, and the +1 gives a cell for points exactly on the max
                // edge. Example: width 10 and distSep 0.5 give 21 columns, and x = maxX maps to
                // index 20. distSep must be set for the current pass before this runs.
                samplingCells = new SamplingCell[ (int) ( (dataset.maxX - dataset.minX) / distSep) +
                        1][ (int) ( (dataset.maxY - dataset.minY) / distSep) + 1];
                for (int i = 0; i < samplingCells.length; i++) {
                    for (int j = 0; j < samplingCells[0].length; j++) {
                        samplingCells[i][j] = new SamplingCell();
                    }
                }
            }
        }

        /**
         *
         * @param p Point2D.Float
         * @return float -1 if not free, otherwise - distance to the closest point on other streamline
         */
        float freePoint(Point2D.Float p, float radius, StreamLine line) {
            float minDist = Float.MAX_VALUE;
            // Grid cells are distSep wide, so any sampling point within distSep of p lies in p's
            // cell or one of its eight neighbours. The radius must not exceed distSep for this
            // search to see every point in range.
            int samplingCellX = (int) ( (p.x - dataset.minX) / distSep);
            int samplingCellY = (int) ( (p.y - dataset.minY) / distSep);
            for (int i = 0; i < shifts.length; i++) {
                int shiftedSamplingCellX = samplingCellX + shifts[i][0];
                int shiftedSamplingCellY = samplingCellY + shifts[i][1];
                if (shiftedSamplingCellX >= 0 && shiftedSamplingCellX < samplingCells.length &&
                    shiftedSamplingCellY >= 0 && shiftedSamplingCellY < samplingCells[0].length) {
                    SamplingPoint closestP = samplingCells[shiftedSamplingCellX][
                                             shiftedSamplingCellY].closestPointTo(p);
                    if (closestP != null) {
                        // skip the last sampling point of the current streamline
                        if (closestP.line != line || line.lastPoint != closestP) {
                            float dist = (float) Point.distance(closestP.x, closestP.y, p.x, p.y);
                            if (dist < radius) {
                                // Any point closer than radius marks p as occupied. With no points
                                // in the nine cells the result stays Float.MAX_VALUE.
                                return -1;
                            }
                            if (dist < minDist) {
                                minDist = dist;
                            }
                        }
                    }
                }
            }
            return minDist;
        }

        /**
         * add sampling point
         *
         * @param p SamplingPoint
         */
        public void addPoint(SamplingPoint p) {
            int samplingCellX = (int) ( (p.x - dataset.minX) / distSep);
            int samplingCellY = (int) ( (p.y - dataset.minY) / distSep);
            // No bounds check is made, so p must lie inside the dataset rectangle. Sampling points
            // always do, since each lies on a chord between two in-bounds points.
            samplingCells[samplingCellX][samplingCellY].addSampingPoint(p);
        }
    }

    /**
     * setDataSet
     *
     * @param vol DataSet
     */
    @Override
    public void setDataSet(DataSet vol) {
        // channel -1 switches off the channel layer for datasets without extra features.
        if (vol.numOfAdditinalFeatures > 0) {
            channel = 0;
        } else {
            channel = -1;
        }
        dataset = vol;
        // updateScales must run before doRendering because the image size depends on the new
        // dataset.
        updateScales();
        doRendering();
    }

    /**
     * setTextureLength
     *
     * @param val float
     */
    public void setTextureLength(float val) {
        texLength = val;
        doRendering();
    }

    /**
     * setDrawArrows
     *
     * @param val boolean
     */
    public void setDrawArrows(boolean val) {
        drawArrows = val;
        doRendering();
    }

    /**
     * setDrawStreamlines
     *
     * @param val boolean
     */
    public void setDrawStreamlines(boolean val) {
        drawStreamLines = val;
        doRendering();
    }

    /**
     * updateScales
     */
    private void updateScales() {
        // first, determine scale
        if (dataset != null) {
            float datasetW = dataset.maxX - dataset.minX;
            float datasetH = dataset.maxY - dataset.minY;
            // Fit the dataset into the w x h area and keep its aspect ratio. Example: a 10 x 20
            // dataset in 400 x 400 gives 0.5 < 1, so scale = 400 / 20 = 20 and the image is 200 x
            // 400. zoomFactor multiplies the result.
            if (datasetW / datasetH < (float) w / h) {
                // dataset  height is binding factor
                scale = zoomFactor * h / datasetH;
            } else {
                // dataset width is binding factor
                scale = zoomFactor * w / datasetW;
            }
            // A new image replaces the old one, so every caller here renders again right after.
            img = new BufferedImage( (int) (scale * datasetW), (int) (scale * datasetH),
                                    BufferedImage.TYPE_INT_RGB);
            System.out.println("scale: " + scale);
        }
    }

    /**
     * setTextureColorScale
     *
     * @param startColor Color
     * @param endColor Color
     */
    public void setTextureColorScale(Color startColor, Color endColor) {
        for (int i = 0; i < textureColorScale.length; i++) {
            int j = 255 - i;
            // Linear blend: index 0 is startColor and 255 is endColor. Each channel stays in
            // 0..255.
            textureColorScale[i] = new Color( (j * startColor.getRed() + i * endColor.getRed()) / 255,
                                             (j * startColor.getGreen() + i * endColor.getGreen()) /
                                             255,
                                             (j * startColor.getBlue() + i * endColor.getBlue()) /
                                             255);
        }
    }

    /**
     * getScreenCoords
     *
     * @param p Point2D.Float
     * @param out Point
     * @return Point
     */
    private Point getScreenCoords(Point2D.Float p, Point out) {
        return getScreenCoords(p.x, p.y, out);
    }

    /**
     * getScreenCoords
     *
     * @param x float
     * @param y float
     * @param out Point
     * @return Point
     */
    private Point getScreenCoords(float x, float y, Point out) {
        // There is no y flip, so larger data y lands lower on the image. Coordinates are truncated
        // toward zero.
        out.x = (int) (scale * (x - dataset.minX));
        out.y = (int) (scale * (y - dataset.minY));
        return out;
    }

    /**
     * setZoomFactor
     *
     * @param val float
     */
    public void setZoomFactor(float val) {
        zoomFactor = val;
        updateScales();
        doRendering();
    }

    /**
     * setDrawingArea
     *
     * @param w int
     * @param h int
     */
    @Override
    public void setDrawingArea(int w, int h) {
        this.w = w;
        this.h = h;
        updateScales();
        doRendering();
    }

    /**
     * setSepDistPerc
     *
     * @param dist float
     */
    public void setSepDistPerc(float dist) {
        this.distSepPerc = dist;
        doRendering();
    }

    /**
     * setDistTestPrecentage
     *
     * @param distTestPrecentage float
     */
    public void setDistTestPrecentage(float distTestPrecentage) {
        this.distTestPrecentage = distTestPrecentage;
        doRendering();
    }

    /**
     * setTapering
     *
     * @param enbaled boolean
     */
    public void setTapering(boolean enbaled) {
        taperingEnabled = enbaled;
        doRendering();
    }

    /**
     * setTimestep
     *
     * @param timestep int
     */
    public void setTimestep(int timestep) {
        this.timestep = timestep;
        doRendering();
    }

    /**
     * setChannel
     *
     * @param channel int
     */
    public void setChannel(int channel) {
        this.channel = channel;
        doRendering();
    }

    /**
     * setDT
     *
     * @param dt float
     */
    public void setDT(float dt) {
        this.dt = dt;
        doRendering();
    }

    /**
     * setGlyphsEnabled
     *
     * @param enabled boolean
     */
    public void setGlyphsEnabled(boolean enabled) {
        glyphsEnabled = enabled;
        doRendering();
    }

    /**
     * setGlyphsLength
     *
     * @param len float
     */
    public void setGlyphsLength(float len) {
        glyphLengthPerc = len;
        doRendering();
    }

    /**
     * setGlyphsWidth
     *
     * @param width float
     */
    public void setGlyphsWidth(float width) {
        glyphWidthPerc = width;
        doRendering();
    }

    /**
     * setUniformArrows
     *
     * @param val boolean
     */
    public void setUniformArrows(boolean val) {
        uniformArrows = val;
        doRendering();
    }

    /**
     * setArrowScale
     *
     * @param arrowScale float
     */
    public void setArrowScale(float arrowScale) {
        this.arrowScale = arrowScale;
        doRendering();
    }

    /**
     * setArrowStep
     *
     * @param val int
     */
    public void setArrowStep(int val) {
        arrowStep = val;
        doRendering();
    }

    /**
     * setDrawChannelValues
     *
     * @param val boolean
     */
    public void setDrawChannelValues(boolean val) {
        drawChannelValues = val;
        doRendering();
    }

    /**
     * setRunge_kutta
     */
    public void setRunge_kutta(boolean val) {
        runge_kutta = val;
        doRendering();
    }

    /**
     * setDrawTexture
     *
     * @param val boolean
     */
    public void setDrawTexture(boolean val) {
        drawTexture = val;
        doRendering();
    }

    /**
     * setContinuousTexture
     *
     * @param val boolean
     */
    public void setContinuousTexture(boolean val) {
        continuousTexture = val;
        doRendering();
    }

    /**
     * jbInit
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
    }

    /**
     * setBlur
     *
     * @param val boolean
     */
    public void setBlur(boolean val) {
        blur = val;
        doRendering();
    }

    /**
     * BLUR3x3
     */
    public final static float[] BLUR3x3 = {
        .1f, .1f, .1f,
        .1f, .2f, .1f,
        .1f, .1f, .1f,
    };

    /**
     * blur
     *
     * @param img BufferedImage
     */
    public void blur(BufferedImage img) {
        // The weights sum to 1.0, so overall brightness is kept. EDGE_NO_OP leaves the one-pixel
        // border unchanged.
        ConvolveOp cop = new ConvolveOp(new Kernel(3, 3, BLUR3x3), ConvolveOp.EDGE_NO_OP, null);
        Graphics2D g = (Graphics2D) img.getGraphics();
        RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                                               RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHints(rh);
        g.drawImage(img, cop, 0, 0);
        g.dispose();
    }
}
