/*
 * Draws a set of per-point series values on a canvas, either as grouped bars (histogram mode) or
 * as connected lines (line mode), chosen by setMode. A caller sets the mode, then supplies points
 * through initGraph or initMonthlyGraph and, for the cost unit, rows through initCostArray;
 * setLineGraphOnNis picks which of the two value sets the line graph plots. onDraw sends histogram
 * mode to histogramView and line mode to linesView, and in line mode each click redraws and steps
 * mTextIntervalIndexClicked to cycle the value labels drawn by drawTextIntervals. All geometry
 * reads mWidth and mHeight from onMeasure, and the first layout change reports height and zoom to
 * GraphActivity.handler once. setMode must come before initGraph and initCostArray, because in
 * line mode both append a closing entry.
 */
package com.evtemex.electriccompany.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.ui.activity.GraphActivity;
import com.evtemex.electriccompany.utils.objects.SeriesDataObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Draws the series data either as a histogram or as a line graph.
 */
public class GraphView extends View implements View.OnLayoutChangeListener, View.OnClickListener {

    /**
     * Radius of the point markers in line mode; at this size the dots are barely visible and the
     * connecting lines carry the shape.
     */
    private static final float RADIUS = 0.1f;

    /**
     * Set by setzoom and read only in onLayoutChange, where it is passed to the activity handler.
     */
    private float seriesMultiplayer = 1.0f;
    private float seriesMultiplayerLines = 900.0f;

    /**
     * One entry per x position; each holds the series values, their colors and an optional bottom
     * label. It stays null until initGraph or initMonthlyGraph is called.
     */
    private ArrayList<SeriesDataObject> pointsArr;

    /**
     * Bar width in histogram mode; histogramView recomputes it as a third of the column width on
     * every draw, and initMonthlyGraph multiplies it.
     */
    private int seriesWidth = 50; // px

    private boolean mIsLineGraphOnNis;//false: graph is shown in KW

    /**
     * Number of horizontal grid lines in histogram mode; they are spaced one column width apart,
     * so any that run past the top of the view are simply clipped.
     */
    private int horizenticalLinesNumber = 40;
    private int horizenticalLinesGap = 50; // px
    private int gap_between_series = 40;
    private int gap_between_series_lines_view = 0;
    /**
     * Read only by initMonthlyGraph to work out the total width of a bar group.
     */
    private int gap_between_each_Series = 30; //px
    /**
     * Height of the bottom label strip; the plot baseline in both modes is at mHeight -
     * GAP_START_Y.
     */
    private int GAP_START_Y = 60;
    /**
     * Reassigned on every draw: histogramView sets 0 and linesView sets 100 to leave room for the
     * y-axis labels. drawTextIntervals relies on the 100 left behind by the linesView call that
     * precedes it.
     */
    private int start_Graph_From_Left_Side = 100;
    private int verticalTextSize = 32;
    private int seriesTopText = 40;
    private int horizenticalTextSize = 40;
    private int mStrokeWidth;
    /**
     * Holds the last result of setPickYValue.
     */
    private float heighestValueInGraph = -1;

    private int mWidth;
    private int mHeight;

    /**
     * The same Message and Bundle are reused; onLayoutChange unregisters itself after sending, so
     * this Message is dispatched only once.
     */
    private Message msg;
    private Bundle bundle;
    /**
     * Values accepted by setMode and compared against graphMode.
     */
    public int M_HISTOGRAM = 0;
    public int M_LINE = 1;
    private int graphMode = M_HISTOGRAM;

    /**
     * Cost values indexed by point and then by series, parallel to pointsArr; they are read only
     * when mIsLineGraphOnNis is true.
     */
    private ArrayList<ArrayList<Float>> mMyGlobalCostArr;

    /**
     * Passed as the last constructor argument of the closing point that initGraph adds in line
     * mode.
     */
    private final int _NONE = -1;
    private final int _DAYLY = 0;
    private final int _WEEKLY = 1;
    private final int _MONTHLY = 2;
    private int compareType = _WEEKLY;

    private int mNumOfPixToLowerTheGraph = 0;

    private final DecimalFormat df = new DecimalFormat("#.##");


    /**
     * Both constructors run init, so the resource-based sizes are always loaded before the first
     * measure or draw.
     */
    public GraphView(Context context) {
        super(context);
        init();
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Must be called before initGraph and initCostArray, because both check graphMode to decide
     * whether to append the closing line-mode entry.
     */
    public void setMode(int MODE) {
        Log.i("graphview", "setMode");
        this.graphMode = MODE;
    }

    /**
     * The value is only reported by onLayoutChange, which runs once, so a zoom set after the first
     * layout change is never sent.
     */
    public void setzoom(float f) {
        this.seriesMultiplayer = f;
        Log.i("graphview", "setzoom");
    }

    /**
     * Replaces the field defaults with integer resources, then registers this view as its own
     * layout-change and click listener.
     */
    private void init() {
        msg = new Message();
        bundle = new Bundle();
        seriesTopText = getResources().getInteger(R.integer.graph_top_text);
        horizenticalTextSize = getResources().getInteger(R.integer.graph_horizental_text);
        horizenticalLinesGap = getResources().getInteger(R.integer.horizentical_lines_gap);
        gap_between_series_lines_view = getResources().getInteger(R.integer.gap_between_series);
        mStrokeWidth = getResources().getInteger(R.integer.stroke_width);
        seriesMultiplayerLines = getResources().getInteger(R.integer.series_multiplayer);
        mNumOfPixToLowerTheGraph = getResources().getInteger(R.integer.num_of_pix_to_lower_the_graph);
        addOnLayoutChangeListener(this);
        setOnClickListener(this);

    }

    /**
     * Line mode with two or more series works like this: the first draw shows plain lines; after
     * that, counter 0 labels series 0, 1 labels series 1, and 2 labels both, with the counter
     * advancing after each labeled draw; at 3 it is reset and only the lines are drawn. With one
     * series the threshold is 1, so draws alternate between series-0 labels and bare lines. Any
     * redraw, not only a click, advances this cycle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (graphMode == M_LINE) {
            // Clears to transparent before redrawing; linesView then fills the canvas white.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Line mode makes the view clickable so onClick can step through the label cycle;
            // histogram mode turns clicking off.
            setClickable(true);
            if (isFirstRun) {
                isFirstRun = false;
                linesView(canvas);
                return;
            }
            int howMuchClickesTillClear = 1;
            // The series count is taken from the first point only, and every point is assumed to
            // hold at least that many values.
            if (pointsArr.get(0).getSeriesValues().size() > 1) {
                howMuchClickesTillClear = 3;
            }
            if (mTextIntervalIndexClicked == howMuchClickesTillClear) {
                mTextIntervalIndexClicked = 0;
                linesView(canvas);
            } else {
                linesView(canvas);
                drawTextIntervals(canvas);
            }
        } else {
            setClickable(false);
            histogramView(canvas);
        }
    }

    /**
     * Lays the view out as seven equal columns, one per point. For example, mWidth 700 gives 100
     * px columns and 33 px bars. It draws the white background, the grid, the label strip, then
     * the bars, and then the value texts.
     */
    private void histogramView(Canvas canvas) {
        start_Graph_From_Left_Side = 0;
        Log.i("graphview", "histogramView");
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        gap_between_series = horizenticalLinesGap = mWidth / 7;
        canvas.drawPaint(paint);

        paint.setColor(Color.BLUE);
        if (pointsArr != null) {
            int series = pointsArr.get(0)
                    .getSeriesValues().size();

            int sideFix = start_Graph_From_Left_Side;
            float heighestValue = getMaximumPoint(series);

            // calculateYPoint treats heighestValue + heightMult as full scale, so the tallest bar
            // reaches 8/9 of the plot height and leaves room for its value text.
            float heightMult = heighestValue / 8;

            Paint grayPaint = new Paint();
            grayPaint.setColor(0xffc2e7fd);
            // Light blue strip under the baseline that holds the point labels.
            canvas.drawRect(new Rect(0, mHeight - GAP_START_Y, mWidth, mHeight), grayPaint);
            // draw the bottom axis line
            paint.setColor(Color.GRAY);
            canvas.drawLine(start_Graph_From_Left_Side, mHeight - GAP_START_Y, mWidth, mHeight - GAP_START_Y, paint);
            int drawVerticalLines = 0;
            for (int i = 0; i < horizenticalLinesNumber; i++) {
                drawVerticalLines += horizenticalLinesGap;
                paint.setTextSize(verticalTextSize);
                canvas.drawLine(0, mHeight - drawVerticalLines - GAP_START_Y, mWidth, mHeight - drawVerticalLines - GAP_START_Y, paint);
            }
            Paint whitePaint = new Paint();
            // One label cell per point, a column wide, placed left to right across the strip;
            // addTextToRectangle places each label near the centre of its cell.
            Rect rect = new Rect(start_Graph_From_Left_Side, mHeight - GAP_START_Y, 0, mHeight);
            int startDrawingInRect = start_Graph_From_Left_Side;
            for (int i = 0; i < pointsArr.size(); i++) {
                rect.set(startDrawingInRect, mHeight - GAP_START_Y, startDrawingInRect + horizenticalLinesGap, mHeight);
                if (0 == i) {
                    canvas.drawRect(rect, grayPaint);
                } else {
                    canvas.drawRect(rect, grayPaint);
                }
                paint.setColor(Color.BLACK);
                if (null != pointsArr.get(i).getBottomValue()) {
                    addTextToRectangle(canvas, rect, paint, pointsArr.get(i).getBottomValue());
                }
                startDrawingInRect += horizenticalLinesGap;
            }

            // x of the vertical separator drawn after each point, starting one column width from
            // the left.
            int drawSeriesFix = horizenticalLinesGap;
            seriesWidth = horizenticalLinesGap / 3;
            // draw the bars
            for (int i = 0; i < pointsArr.size(); i++) {
                if (i == 0) {
                    // sideFix is still 0 here, so the first separator is drawn at the left edge
                    // before sideFix is set to its start value.
                    drawGap(sideFix, canvas, paint);
                    // Each bar covers [sideFix - 2w, sideFix - w]. With several series sideFix
                    // advances by w per bar and by 2w after the last bar. For example, with w = 33
                    // and two series, the first point's bars are 0–33 and 33–66. With one series,
                    // sideFix starts at, and advances by, the column width, so with 100 px columns
                    // the bar spans 34–67 in each column.
                    if (series > 1) {
                        sideFix = seriesWidth * 2;
                    } else {
                        sideFix = gap_between_series;
                    }
                }
                for (int j = 0; j < series; j++) {
                    // Only the first three series get their own color; a further series is drawn
                    // in whatever color the paint already has.
                    switch (j) {
                        case 0:
                            paint.setColor(pointsArr.get(i).getSeriesColors().get(0));
                            break;
                        case 1:
                            paint.setColor(pointsArr.get(i).getSeriesColors().get(1));
                            break;
                        case 2:
                            paint.setColor(pointsArr.get(i).getSeriesColors().get(2));
                            break;
                    }
                    // The top of the bar comes from calculateYPoint and the bottom sits on the
                    // baseline, so a zero value draws an empty rectangle.
                    canvas.drawRect(sideFix - seriesWidth * 2, calculateYPoint(mHeight - GAP_START_Y, heighestValue, pointsArr.get(i).getSeriesValues().get(j), heightMult)
                            , sideFix - seriesWidth, mHeight - GAP_START_Y, paint);

                    if (series > 1) {
                        if (j == series - 1) {
                            sideFix += seriesWidth * 2;
                        } else {
                            sideFix += seriesWidth;
                        }
                    } else {
                        sideFix += gap_between_series;
                    }
                }
                // drawGap leaves the paint blue, which is harmless because every bar sets its own
                // color first.
                drawGap(drawSeriesFix, canvas, paint);
                drawSeriesFix += horizenticalLinesGap;
            }
            // write the series value
            for (int i = 0; i < pointsArr.size(); i++) {
                if (i == 0) {
                    // sideFix still holds where the bar pass ended, so this draws a vertical line
                    // there before the walk restarts.
                    drawGap(sideFix, canvas, paint);
                    if (series > 1) {
                        sideFix = seriesWidth * 2;
                    } else {
                        sideFix = gap_between_series;
                    }
                }
                for (int j = 0; j < series; j++) {
                    switch (j) {
                        case 0:
                            paint.setColor(pointsArr.get(i).getSeriesColors().get(0));
                            break;
                        case 1:
                            paint.setColor(pointsArr.get(i).getSeriesColors().get(1));
                            break;
                        case 2:
                            paint.setColor(pointsArr.get(i).getSeriesColors().get(2));
                            break;
                    }
                    whitePaint.setTextSize(seriesTopText);
                    paint.setTextSize(seriesTopText);
                    canvas.drawText("" + String.valueOf(pointsArr.get(i).getSeriesValues().get(j)),
                            sideFix - seriesWidth * 2,
                            calculateYPoint(mHeight - GAP_START_Y, heighestValue, pointsArr.get(i).getSeriesValues().get(j), heightMult)
                                    - 6.00f, paint);

                    if (series > 1) {
                        if (j == series - 1) {
                            sideFix += seriesWidth * 2;
                        } else {
                            sideFix += seriesWidth;
                        }
                    } else {
                        sideFix += gap_between_series;
                    }
                }
            }
            canvas.save();
        }
    }

    /**
     * Maps a value to a canvas y as height - height * value / (max + mult). For example, height
     * 900, max 80 and mult 10 put 40 at y 500 and 80 at y 100. A zero value returns the baseline
     * directly, which also avoids dividing by zero when the maximum is 0. Negative values land
     * below the baseline.
     */
    private float calculateYPoint(int height, float heighestValue, float pointValue, float heightMult) {
        if (0 != pointValue)
            return (height - height / ((heighestValue + heightMult) / pointValue));
        return height;
    }

    /** The line graph's value of series j at point i in the chosen unit, on the scale getMaximumPoint takes. */
    private float valueShown(int i, int j) {
        return mIsLineGraphOnNis ? mMyGlobalCostArr.get(i).get(j) : pointsArr.get(i).getSeriesValues().get(j);
    }

    /**
     * The first line-mode draw shows only the lines and does not touch the label counter.
     */
    private boolean isFirstRun = true;

    /**
     * Draws the white background, the label strip, nine horizontal grid lines with two y labels,
     * the bottom time labels with vertical markers, and then one polyline per series, up to three.
     * Points are spaced evenly, and each point's x is the left edge of its label cell.
     */
    private void linesView(Canvas canvas) {
        start_Graph_From_Left_Side = 100;
        Log.i("graphview", "linesView");
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(paint);

        paint.setColor(Color.BLUE);
        if (pointsArr != null) {

            // In the cost unit, the series count is the size of the first cost row; otherwise it
            // is the size of the first point's values.
            int series = mIsLineGraphOnNis ? (int) Double.parseDouble(String.valueOf(mMyGlobalCostArr.get(0).size())) : pointsArr.get(0)
                    .getSeriesValues().size();

            float heighestValue = getMaximumPoint(series);
            Paint grayPaint = new Paint();
            grayPaint.setColor(0xffc2e7fd);
            canvas.drawRect(new Rect(0, mHeight - GAP_START_Y, mWidth, mHeight), grayPaint);
            // draw the bottom axis line
            paint.setColor(Color.GRAY);
            paint.setTextSize(horizenticalTextSize);
            canvas.drawLine(start_Graph_From_Left_Side, mHeight - GAP_START_Y, mWidth, mHeight - GAP_START_Y, paint);
            // The "0" label sits at the baseline in the left margin.
            canvas.drawText("0", 0, mHeight - 0 - GAP_START_Y, paint);
            // Grid line k is k * lineGap above the baseline, and heightMult = max / 8 matches
            // calculateYPoint's scale, so the labels on the 4th and 8th lines read max/2 and max.
            // For example, a 900 px plot with max 40 gives 100 px gaps and puts "20.00" at 400 px
            // and "40.00" at 800 px. Integer division of lineGap can shift the labels slightly.
            int lines = 9;
            int f = mHeight - GAP_START_Y;
            int lineGap = f / lines;
            int drawVerticalLines = 0;

            float heightMult = heighestValue / (lines - 1);
            for (int i = 0; i < lines; i++) {
                drawVerticalLines += lineGap;
                if (i == 3 || i == 7) {
                    canvas.drawText(String.format(Locale.ENGLISH, "%.02f", heightMult * (i + 1)), 0, mHeight - drawVerticalLines - GAP_START_Y, paint);
                }
                canvas.drawLine(0, mHeight - drawVerticalLines - GAP_START_Y, mWidth, mHeight - drawVerticalLines - GAP_START_Y, paint);
            }


            Paint textPaint = new Paint();
            // Horizontal step per point after the left margin and a right margin of one text size,
            // using integer division. For example, (1100 - 100 - 40) / 25 points gives 38 px.
            int numOfLinesRectFix = (mWidth - start_Graph_From_Left_Side - horizenticalTextSize) / pointsArr.size();
            int startDrawingInRect = start_Graph_From_Left_Side;
            Rect rect = new Rect(startDrawingInRect, mHeight - GAP_START_Y, 0, mHeight);
            int bottomValue = 0; // hour part of the bottom label
            for (int i = 0; i < pointsArr.size(); i++) {
                rect.set(startDrawingInRect, mHeight - GAP_START_Y, startDrawingInRect + numOfLinesRectFix, mHeight);
                paint.setColor(Color.BLACK);
                if (null != pointsArr.get(i).getBottomValue()) {
                    // The first two characters must be digits, or Integer.valueOf throws. Labels
                    // of two characters or fewer keep the previous hour.
                    if (pointsArr.get(i).getBottomValue().length() > 2) {
                        bottomValue = Integer.valueOf(pointsArr.get(i).getBottomValue().substring(0, 2));
                    }
                    // Only whole hours divisible by 4 are labelled: "08:00" is shown, while
                    // "09:00" and "08:30" are skipped. The "24:00" closing point passes too.
                    if (pointsArr.get(i).getBottomValue().endsWith("00")) {
                        if (bottomValue % 4 == 0) {
                            float x = addTextToRectangle(canvas, rect, paint, pointsArr.get(i).getBottomValue());
                            // The vertical marker runs from the top to the baseline, at the
                            // label's centre x shifted left by the stroke width.
                            canvas.drawLine(x - mStrokeWidth, 0, x - mStrokeWidth, mHeight - GAP_START_Y, paint);
                        }
                    }
                }
                startDrawingInRect += numOfLinesRectFix;
                Log.d("BAR", "" + startDrawingInRect);
            }

            // The previous point of each of the first three series; a line is drawn from it to the
            // current point, and it is then moved in place. A fourth series matches no case and is
            // not drawn.
            PointF lastPoint0 = null;
            PointF lastPoint1 = null;
            PointF lastPoint2 = null;
            int pointX = start_Graph_From_Left_Side;
            for (int i = 0; i < pointsArr.size(); i++) {
                for (int j = 0; j < series; j++) {
                    switch (j) {
                        case 0:
                            paint.setColor(pointsArr.get(i).getSeriesColors().get(j));

                            canvas.drawCircle(pointX, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult),
                                    RADIUS, paint);
                            PointF toPoint = new PointF(pointX, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult));
                            if (null != lastPoint0) {
                                paint.setStrokeWidth(mStrokeWidth);
                                canvas.drawLine(lastPoint0.x, lastPoint0.y, toPoint.x, toPoint.y, paint);
                                lastPoint0.set(pointX, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult));
                            } else {
                                lastPoint0 = new PointF(pointX, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult));
                            }
                            break;
                        case 1:
                            paint.setColor(pointsArr.get(i).getSeriesColors().get(j));

                            canvas.drawCircle(pointX, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult),
                                    RADIUS, paint);
                            toPoint = new PointF(pointX, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult));
                            if (null != lastPoint1) {
                                paint.setStrokeWidth(mStrokeWidth);
                                canvas.drawLine(lastPoint1.x, lastPoint1.y, toPoint.x, toPoint.y, paint);
                                lastPoint1.set(pointX, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult));
                            } else {
                                lastPoint1 = new PointF(pointX, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult));
                            }
                            break;
                        case 2:
                            paint.setColor(pointsArr.get(i).getSeriesColors().get(j));

                            canvas.drawCircle(pointX, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult),
                                    RADIUS, paint);
                            toPoint = new PointF(pointX, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult));
                            if (null != lastPoint2) {
                                paint.setStrokeWidth(mStrokeWidth);
                                canvas.drawLine(lastPoint2.x, lastPoint2.y, toPoint.x, toPoint.y, paint);
                                lastPoint2.set(pointX, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult));
                            } else {
                                lastPoint2 = new PointF(pointX, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult));
                            }
                            break;
                    }
                    textPaint.setTextSize(seriesTopText);
                    Log.d("BARB", "" + textPaint.measureText("" + String.valueOf(pointsArr.get(i).getSeriesValues().get(j))));
                    paint.setTextSize(seriesTopText);
                    Log.i("gil", String.valueOf(pointsArr.get(i).getSeriesValues().get(j)));
                }
                // Each point moves right by the same step used for the label cells.
                pointX = pointX + numOfLinesRectFix;


                Log.i("verticalgap", String.valueOf(pointX));
                Log.i("verticalgap2", String.valueOf(pointX));
            }
            canvas.save();
        }
    }

    /**
     * Selects which value labels drawTextIntervals draws: 0 for series 0, 1 for series 1, 2 for
     * both. It is reset by onDraw at its threshold and by setLineGraphOnNis.
     */
    private int mTextIntervalIndexClicked = 0;

    /**
     * Draws value labels above the line points, using the same x step, scale and 4-hour filter as
     * linesView, so it must run after linesView has set the left margin. It then advances the
     * click counter.
     */
    private void drawTextIntervals(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(horizenticalTextSize);
        paint.setStrokeWidth(mStrokeWidth);

        if (pointsArr != null) {
            int series = pointsArr.get(0).getSeriesValues().size();
            float heighestValue = getMaximumPoint(series);

            int numOfLinesRectFix = (mWidth - start_Graph_From_Left_Side - horizenticalTextSize) / pointsArr.size();
            int startDrawingInRect = start_Graph_From_Left_Side;

            PointF lastPoint0 = null;
            PointF lastPoint1 = null;
            // max / 8 equals linesView's max / (lines - 1), so the labels sit on the plotted
            // points.
            float heightMult = heighestValue / 8;
            int bottomValue = 0; // hour part of the bottom label
            for (int i = 0; i < pointsArr.size(); i++) {
                for (int j = 0; j < series; j++) {
                    switch (j) {
                        case 0:
                            if (mTextIntervalIndexClicked == 0 || mTextIntervalIndexClicked == 2) {
                                // x and y are the point's position as linesView computes it; the
                                // text is drawn GAP_START_Y above it.
                                PointF toPoint;
                                float x;
                                float y;
                                if (null != lastPoint0) {
                                    toPoint = new PointF(startDrawingInRect, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult));
                                    y = toPoint.y;
                                    x = toPoint.x;
                                } else {
                                    y = calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult);
                                    x = startDrawingInRect;
                                    lastPoint0 = new PointF(x, y);
                                }

                                //Draw Text
                                if (null != pointsArr.get(i).getBottomValue()) {
                                    if (pointsArr.get(i).getBottomValue().length() > 2) {
                                        bottomValue = Integer.valueOf(pointsArr.get(i).getBottomValue().substring(0, 2));
                                    }
                                    if (pointsArr.get(i).getBottomValue().endsWith("00")) {
                                        if (bottomValue % 4 == 0) {
                                            // Cost values are printed as stored; kW values are
                                            // printed with two decimals.
                                            canvas.drawText(mIsLineGraphOnNis ? String.valueOf(mMyGlobalCostArr.get(i).get(j)) : String.format(Locale.ENGLISH, "%.02f", pointsArr.get(i).getSeriesValues().get(j)), x, y - GAP_START_Y, paint);
                                        }
                                    }
                                }
                            }
                            break;
                        case 1:
                            if (mTextIntervalIndexClicked == 1 || mTextIntervalIndexClicked == 2) {
                                PointF toPoint;
                                float x;
                                float y;
                                if (null != lastPoint1) {
                                    toPoint = new PointF(startDrawingInRect, calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult));
                                    y = toPoint.y;
                                    x = toPoint.x;
                                } else {
                                    y = calculateYPoint(mHeight - GAP_START_Y, heighestValue, valueShown(i, j), heightMult);
                                    x = startDrawingInRect;
                                    lastPoint1 = new PointF(x, y);
                                }

                                //Draw Text
                                if (null != pointsArr.get(i).getBottomValue()) {
                                    if (pointsArr.get(i).getBottomValue().length() > 2) {
                                        bottomValue = Integer.valueOf(pointsArr.get(i).getBottomValue().substring(0, 2));
                                    }
                                    if (pointsArr.get(i).getBottomValue().endsWith("00")) {
                                        if (bottomValue % 4 == 0) {
                                            canvas.drawText(mIsLineGraphOnNis ? String.valueOf(mMyGlobalCostArr.get(i).get(j)) : String.format(Locale.ENGLISH, "%.02f", pointsArr.get(i).getSeriesValues().get(j)), x, y - GAP_START_Y, paint);
                                        }
                                    }
                                }
                            }
                            break;
                        // A third series gets no labels in any step of the cycle.
                        case 2:
                            break;
                    }
                }
                startDrawingInRect = startDrawingInRect + numOfLinesRectFix;
            }
            mTextIntervalIndexClicked++;
            canvas.save();
        }
    }


    /**
     * Draws text in the rect, with its baseline half a text size below the centre. The returned
     * centre x is where linesView draws its vertical marker. The second setTextSize wins, so the
     * text is drawn at verticalTextSize, while the vertical offset uses horizenticalTextSize.
     */
    private float addTextToRectangle(Canvas canvas, Rect rect, Paint paint, String text) {
        int x = rect.centerX();
        int y = rect.centerY();

        paint.setTextSize(horizenticalTextSize);
        paint.setTextSize(verticalTextSize);
        if (graphMode == M_LINE) {
            canvas.drawText(text,
                    (x),
                    y + horizenticalTextSize / 2,
                    paint);
            float width = paint.measureText(text);
        } else {
            canvas.drawText(text,
                    (x - 20),
                    y + horizenticalTextSize / 2,
                    paint);
        }

        return x;
    }

    /**
     * Draws a full-height vertical gray line and then leaves the paint blue, so callers must set
     * their own color afterwards.
     */
    private void drawGap(int sideFix, Canvas canvas, Paint paint) {
        Log.i("graphview", "drawGap");
        paint.setColor(Color.GRAY);
        canvas.drawLine(sideFix, mHeight, sideFix, 0, paint);
        paint.setColor(Color.BLUE);
    }

    /**
     * Scans every point's values for the largest one, over the first point's series count,
     * starting from -1. It returns -1 when pointsArr is null; unlike getMaximumPoint, it never
     * reads the cost rows.
     */
    public float setPickYValue() {
        Log.i("graphview", "setPickYValue");
        float heighestValue = -1;
        if (pointsArr != null) {
            int series = pointsArr.get(0).getSeriesValues().size();
            for (int i = 0; i < pointsArr.size(); i++) {
                for (int j = 0; j < series; j++) {
                    if (pointsArr.get(i).getSeriesValues().get(j) > heighestValue) {
                        heighestValue = pointsArr.get(i).getSeriesValues().get(j);
                    }
                }
            }
        }

        return heighestValue;
    }

    /**
     * Keeps a reference to the caller's list, so in line mode the caller's own list gains the
     * extra entry: a copy of the first point's values and colors labelled "24:00", which ends the
     * day's line at the starting values. The returned maximum is unchanged by it.
     */
    public float initGraph(ArrayList<SeriesDataObject> pointsArr) {
        Log.i("graphview", "initGraph");
        this.pointsArr = pointsArr;
        if (graphMode == M_LINE) {
            SeriesDataObject extraLastPoint = new SeriesDataObject(pointsArr.get(0).seriesValue, pointsArr.get(0).getSeriesColors(), "24:00", _NONE);
            this.pointsArr.add(extraLastPoint);
        }
        invalidate();
        heighestValueInGraph = setPickYValue();
        return heighestValueInGraph;
    }

    /**
     * Widens the bars for one or two values and centres the group. For one value: gap 60, width
     * 200, series gap 40 gives 0 + 200 + 80 = 280, so layoutCenter 1000 puts the start at 360. The
     * multiplied fields persist, so repeated calls compound the scaling. No closing entry is added
     * and nothing is returned.
     */
    public void initMonthlyGraph(ArrayList<SeriesDataObject> pointsArr, int layoutCenter) {
        Log.i("graphview", "initMonthlyGraph");
        int ValuesSize = pointsArr.get(0).seriesValue.size();
        // fewer values get wider bars
        if (ValuesSize == 1) {
            gap_between_each_Series *= 2;
            seriesWidth *= 4;
        } else if (ValuesSize == 2) {
            gap_between_each_Series *= 2;
            seriesWidth *= 2;
        }

        int width = (gap_between_each_Series * (ValuesSize - 1)) + (seriesWidth * ValuesSize) + (gap_between_series * 2);
        start_Graph_From_Left_Side = layoutCenter / 2 - width / 2;
        this.pointsArr = pointsArr;
        invalidate();
        heighestValueInGraph = setPickYValue();
    }

    /**
     * Takes the spec sizes whatever their mode; every drawing routine reads mWidth and mHeight
     * from here.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("graphview", "onMeasure");
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Reports the measured height and zoom to GraphActivity's static handler, then unregisters, so
     * the report is sent only on the first layout change.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        bundle.putInt("height", mHeight);
        bundle.putFloat("multiplayer", seriesMultiplayer);
        msg.setData(bundle);
        GraphActivity.handler.sendMessage(msg);
        this.removeOnLayoutChangeListener(this);
    }

    /**
     * Starts at 0, so the scale never drops below zero; an all-zero data set yields 0, which
     * calculateYPoint handles by returning the baseline. In the cost unit it scans every cost row,
     * including the duplicated first row in line mode.
     */
    private float getMaximumPoint(int series) {
        float heighestValue = 0;
        if (!mIsLineGraphOnNis) {
            for (int i = 0; i < pointsArr.size(); i++) {
                for (int j = 0; j < series; j++) {
                    if (pointsArr.get(i).getSeriesValues().get(j) > heighestValue) {
                        heighestValue = pointsArr.get(i).getSeriesValues().get(j);
                    }
                }
            }
        } else {
            for (int i = 0; i < mMyGlobalCostArr.size(); i++) {
                for (int j = 0; j < series; j++) {
                    if (mMyGlobalCostArr.get(i).get(j) > heighestValue) {
                        heighestValue = mMyGlobalCostArr.get(i).get(j);
                    }
                }
            }
        }
        return heighestValue;
    }

    public int getViewHeight() {
        return mHeight;
    }

    /**
     * Redraws only while the view is shown; in line mode each redraw advances the label cycle.
     */
    @Override
    public void onClick(View v) {
        if (v.isShown()) {
            invalidate();
        }
    }

    /**
     * Keeps a reference to result; in line mode it appends the first row again so the cost rows
     * line up with the "24:00" point added by initGraph. It must be called before drawing in the
     * cost unit.
     */
    public void initCostArray(ArrayList<ArrayList<Float>> result) {
        mMyGlobalCostArr = result;
        if (graphMode == M_LINE) {
            mMyGlobalCostArr.add(mMyGlobalCostArr.get(0));
        }
    }

    /**
     * Switching units restarts the label cycle at series 0 and redraws.
     */
    public void setLineGraphOnNis(boolean b) {
        mIsLineGraphOnNis = b;
        mTextIntervalIndexClicked = 0;
        invalidate();
    }

    /**
     * Builds a drop-down under v, as wide as v, listing the kW string at position 0 and the short
     * cost string at position 1; mListener receives the chosen position. The popup is shown
     * immediately and returned so the caller can dismiss it.
     */
    public PopupWindow showGraphUnitsPopup(View v, AdapterView.OnItemClickListener mListener) {
        PopupWindow popupWindow = new PopupWindow(getContext());
        ArrayList<String> popupOptions = new ArrayList<>();
        popupOptions.add(getContext().getString(R.string.kw));
        popupOptions.add(getContext().getString(R.string.nis_short));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.graph_popup_row, popupOptions);
        popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.popup_window_bg));

        ListView list = new ListView(getContext());
        list.setDividerHeight(0);
        list.setAdapter(adapter);
        list.setOnItemClickListener(mListener);

        popupWindow.setFocusable(true);
        popupWindow.setWidth(v.getWidth());
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(list);
        popupWindow.showAsDropDown(v);
        return popupWindow;
    }
}
