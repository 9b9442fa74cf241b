/*
 * Hosts a camera preview and its overlays in one ViewGroup and drives a scan plugin through them.
 * A JSON config sets camera and flash options, reads optional barcode formats and builds either a
 * composite or a single plugin. setScanViewPlugin installs that plugin with pluginCallback and,
 * while no overlay exists yet, posts startScanning, which sizes plugin cutouts and builds either
 * an animated cutout overlay or a contour overlay. Plugin events come back through pluginCallback,
 * and most are posted to the UI thread, where they redraw overlays, replace the watermark and feed
 * resultListener and pairListener. A brightness monitor switches the flash toggle while it is in
 * auto mode.
 */
package io.anyline2.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import barcode.BarcodeFormat;

import camera.CameraConfig;
import camera.CameraView;
import camera.Range;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import common.ConfigReader;
import common.ResultListener;

import config.PluginConfigSource;

import geometry.CropRect;
import geometry.ScanPoint;

import io.anyline2.core.LicenseCheck;
import io.anyline2.core.ScanController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import plugin.CompositePlugin;
import plugin.CropSettings;
import plugin.ScanPlugin;
import io.anyline2.view.ScanViewPlugin;

import popup.PopupHelper;

public class ScanView extends ViewGroup {

    /**
     * Not read anywhere in this class.
     */
    public static final int NO_FLAGS = 0;
    private final AttributeSet attributes;
    private CameraView cameraView;
    private PluginConfigSource pluginConfigSource;
    private FlashToggleView flashView;
    private ScanViewPlugin plugin;
    private ContourOverlayView rectOverlay;
    private BrightnessMonitor brightnessMonitor;
    private ScanViewConfig scanViewConfig;
    private List<BarcodeFormat> barcodeFormats;
    private boolean barcodeFormatsSet;
    /**
     * Held around both calls that start the plugin, so a start from the popup dismissal and a
     * start from stopScanning do not run at the same time.
     */
    protected final Object lock = new Object();
    /**
     * Receives one list of (plugin, result rect) pairs per updateResults call, and only when at
     * least one plugin has a result.
     */
    public ResultListener resultListener = null;
    /**
     * Receives single (plugin, result) pairs from the plugin callback, delivered on the UI thread.
     */
    public ResultListener pairListener = null;
    /**
     * Cleared whenever a new plugin is installed, and otherwise only written by setCropRect.
     */
    public CropRect cropRect = null;
    /**
     * Lets the license popup appear at most once per view instance; after that, stopScanning
     * starts the plugin directly.
     */
    private boolean popupPending = true;
    /**
     * Completes when the background camera readiness check has run; the constructor waits on it,
     * and stopScanning refreshes contour results only once it is done.
     */
    private ListenableFuture initFuture;

    public ScanView(Context context, AttributeSet attrs) {
        // Passes zero for both the default style attribute and the default style resource.
        this(context, attrs, 0, 0);
    }

    /**
     * The frame overlay is created lazily, and only when it is being shown; the add or remove is
     * posted so that it runs on the UI thread.
     */
    private void setFrameOverlayVisible(boolean visible) {
        if (frameOverlay == null && visible) {
            frameOverlay = new FrameOverlayView(getContext());
        }
        post(() -> updateFrameOverlay(visible));
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Field initializers such as lock and pluginCallback have already run by this point,
        // because Java runs them right after the super constructor.
        super(context, attrs, defStyleAttr, defStyleRes);
        ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());
        this.attributes = attrs;

        // Add placeholder view
        placeholderView = new View(getContext());
        // The white placeholder starts hidden; showPlaceholder flashes it briefly after a shutter
        // event.
        placeholderView.setVisibility(View.INVISIBLE);
        placeholderView.setBackgroundColor(Color.WHITE);
        getContainerView().addView(placeholderView);

        // In the layout editor the view keeps only the placeholder, so cameraView stays null
        // there.
        if (isInEditMode()) {
            // Cannot do more than this inside the interface editor
            return;
        }

        cameraView = new CameraView(context, attrs, defStyleAttr);
        getContainerView().addView(cameraView);

        // Must come after the camera view is created, because it registers a listener on that
        // view's camera controller.
        setupCameraController(context);
        initBrightnessMonitor();
        //detect if the camera is ready
        initFuture = executor.submit(this::isCameraReady);

        // Blocks the constructing thread until the readiness check has finished; a failure in the
        // check or an interrupt is rethrown as an unchecked exception.
        try {
            initFuture.get();
        } catch (ExecutionException execEx) {
            throw new RuntimeException(execEx);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public ViewGroup getContainerView() {
        return this;
    }

    /**
     * Assigned once in the constructor and added before any other child.
     */
    private final View placeholderView;
    private FrameOverlayView frameOverlay;

    private CutoutOverlayView overlayView;
    private CutoutDrawer cutoutDrawer;
    private OverlayAnimator animationController;


    private ValueAnimator pulseAnimator;
    /**
     * Restarts the cutout animation 100 ms after each run ends, with no start delay, so the
     * animation loops for as long as the animator exists.
     */
    final Animator.AnimatorListener restartListener = new Animator.AnimatorListener() {
        private static void startAnimator(Animator animator) {
            animator.setStartDelay(0);
            animator.start();
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            postDelayed(() -> startAnimator(animation), 100);
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }

        @Override
        public final void onAnimationStart(Animator animation) {
        }
    };

    private boolean restartPending = false;
    /**
     * Finishes a pending restart. When restartPending is set, the next repeat cancels the pulse.
     * The cancel ends the animation, and the end callback then resets the cutout animator's start
     * values, rebuilds the overlay and clears the flag.
     */
    final Animator.AnimatorListener pulseListener = new Animator.AnimatorListener() {
        @Override
        public final void onAnimationEnd(Animator animation) {
            if (restartPending) {
                if (animationController != null) {
                    animationController.getAnimator().setupStartValues();
                }
                resetOverlay();
                restartPending = false;
            }
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
            if (restartPending) {
                pulseAnimator.cancel();
            }
        }

        @Override
        public final void onAnimationStart(Animator animation) {
        }
    };

    /**
     * Runs 30 ms after showPlaceholder through a delayed post on the placeholder itself.
     */
    private void hidePlaceholder() {
        placeholderView.setVisibility(View.INVISIBLE);

    }

    /**
     * Deferred with post, so startScanning runs on the UI thread after the current layout work.
     */
    private void scheduleStart() {
        this.post(this::startScanning);
    }

    private void showPlaceholder() {
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.postDelayed(this::hidePlaceholder, 30);
    }

    /**
     * Runs on the constructor's executor thread, not the UI thread.
     */
    private boolean isCameraReady() {
        CameraView cameraView = getCameraView();
        return cameraView.isReady();
    }

    /**
     * A barcode plugin receives the format list only when a config supplied
     * nativeBarcodeScanningFormats; every other case uses plain startScanning.
     */
    static void startPluginScanning(ScanView scanView, ScanPlugin scanPlugin) {
        if (scanPlugin.scanPluginConfig.getPluginType() == ScanController.PluginType.BARCODE && scanView.barcodeFormatsSet) {
            scanPlugin.startBarcodeScanning(scanView.getCameraView(), scanView.barcodeFormats);
        } else {
            scanPlugin.startScanning(scanView.getCameraView());
        }
    }

    /**
     * Removes the first FrameOverlayView child it finds and then stops, so at most one is re-added
     * when visible is true.
     */
    private void updateFrameOverlay(boolean visible) {
        ViewGroup container = getContainerView();
        // remove prev frame overlay views
        for (int i = 0; i < container.getChildCount(); i++) {
            // The loop breaks right after the removal, which avoids reading indices that have
            // shifted.
            if (container.getChildAt(i) instanceof FrameOverlayView) {
                container.removeView(container.getChildAt(i));
                break;
            }
        }

        if (visible) {
            container.addView(frameOverlay);
            container.bringChildToFront(frameOverlay);
            // The overlay copies the camera frame size when the camera view is present; otherwise
            // it keeps its previous values.
            CameraView cameraView = getCameraView();
            if (cameraView != null) {
                frameOverlay.setFrameWidth(cameraView.getFrameWidth());
                frameOverlay.setFrameHeight(cameraView.getFrameHeight());
            }
        }
    }

    private void layoutOverlay() {

        View view = getContainerView();
        int left = view.getLeft();
        int top = view.getTop();
        int right = view.getRight();
        int bottom = view.getBottom();
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        // The factor of 100/100 makes the child the full size, so both borders are zero. For a
        // 1080x1920 view, the overlay rect is (0, 0, 1080, 1920).
        int childWidth = viewWidth * 100 / 100;
        int childHeight = viewHeight * 100 / 100;

        int borderSizeWidth = (viewWidth - childWidth) / 2;
        int borderSizeHeight = (viewHeight - childHeight) / 2;
        Rect overlayRect = new Rect(borderSizeWidth, borderSizeHeight, viewWidth - borderSizeWidth, viewHeight - borderSizeHeight);
        if (overlayView != null) {
            // update overlay
            overlayView.layout(overlayRect.left, overlayRect.top, overlayRect.right, overlayRect.bottom);
            // The cutouts are cleared and then rebuilt with the camera's current frame size and
            // scale, so they match the new layout.
            overlayView.setLayoutParams(new ViewGroup.LayoutParams(overlayRect.right - overlayRect.left, overlayRect.bottom - overlayRect.top));
            overlayView.clearCutouts();
            CameraView cameraView = getCameraView();

            if (cameraView != null) {
                overlayView.frameWidth = cameraView.getFrameWidth();
                overlayView.frameHeight = cameraView.getFrameHeight();
                overlayView.scale = cameraView.getScale();
            }
            overlayView.addCutout(cutoutDrawer);
            // Resets the animation and installs a fresh drawer; after that, the current results of
            // the visible plugins are pushed so that crops and the watermark follow the new size.
            resetOverlay();
            ArrayList<Pair<ScanPlugin, ScanResult>> results = new ArrayList<>();

            for (ScanPlugin scanPlugin : this.plugin.getVisiblePlugins()) {
                results.add(new Pair<>(scanPlugin, scanPlugin.getScanResult()));
            }

            updateResults(results);
            
            // check if the view is added
            boolean found = false;
            // The overlay is added to the container only once; repeated layouts reuse the existing
            // child. On that first add, the watermark is moved above it.
            for (int i = 0; i < getContainerView().getChildCount(); i++) {
                if (getContainerView().getChildAt(i) instanceof CutoutOverlayView) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                getContainerView().addView(overlayView);
                View wmView = getWaterMarkView();
                if (wmView != null) {
                    wmView.bringToFront();
                }
            }
        }
    }

    private void layoutRectOverlay() {
        // Places the contour overlay inside the camera view at the camera view's size. This method
        // is posted once, when the contour overlay is created.
        CameraView cameraView = getCameraView();
        int cameraWidth = cameraView.getWidth();
        int cameraHeight = cameraView.getHeight();
        if (rectOverlay != null) {
            rectOverlay.layout(0, 0, cameraWidth, cameraHeight);
            rectOverlay.setLayoutParams(new ViewGroup.LayoutParams(cameraWidth, cameraHeight));
            cameraView.addView(rectOverlay);
        }
    }

    /**
     * Called when the camera controller reports that it has opened. Without a flash toggle, there
     * is nothing to connect.
     */
    private void applyCameraController() {
        if (flashView != null) {
            flashView.setCameraController(cameraView.cameraController);
        }
    }

    /**
     * Does nothing until the camera view has a controller. Plugins that already have a result keep
     * their crop; all others are fitted to the current frame.
     */
    private void startScanning() {
        CameraView cameraView = getCameraView();
        if (cameraView.cameraController != null) {
            for (ScanPlugin pluginSubClass : this.plugin.getScanPlugins()) {
                if (pluginSubClass.getScanResult() == null) {
                    // it only sets when there is no result in the plugin
                    configurePluginCrop(pluginSubClass);
                }
            }

            // The main plugin's crop shape decides which overlay type is used for all plugins.
            if (this.plugin.getMainPlugin().viewPluginConfig.cropSettings.cropShape == CropSettings.CropShape.AnimatedRect) {
                setupOverlayAnimation();
            } else {
                setupRectOverlay(getContext());
            }
        }
    }

    /**
     * On the first call, this only creates the overlay view. Later calls rebuild the cutouts and
     * push the current results of all scan plugins.
     */
    private void setupOverlayAnimation() {
        if (overlayView != null) {
            overlayView.clearCutouts();

            overlayView.addCutout(cutoutDrawer);

            ArrayList<Pair<ScanPlugin, ScanResult>> results = new ArrayList<>();

            for (ScanPlugin plugin : this.plugin.getScanPlugins()) {
                results.add(new Pair<>(plugin, plugin.getScanResult()));
            }
            updateResults(results);
        } else {
            overlayView = new CutoutOverlayView(getContext(), attributes);
        }

        cutoutDrawer = new CutoutDrawer(overlayView, animationController, this.plugin.getMainPlugin().viewPluginConfig.cutoutConfig);

        // The restart listener makes this cutout animation repeat, with a 100 ms pause between
        // runs.
        animationController = new OverlayAnimator(overlayView);
        animationController.getAnimator().addListener(restartListener);

        // Any previous pulse is cancelled before it is replaced, so only one pulse drives
        // invalidation at a time.
        if (pulseAnimator != null) pulseAnimator.cancel();
        pulseAnimator = createPulseAnimator(overlayView);
        // The pulse repeats until cancelled.
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addListener(pulseListener);
        pulseAnimator.start();

        // Posted so that sizing reads the container bounds after layout.
        post(this::layoutOverlay);
    }

    /**
     * Returns the first WaterMarkView child, or null if there is none; updateWatermark keeps at
     * most one.
     */
    private WaterMarkView getWaterMarkView() {
        ViewGroup container = getContainerView();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WaterMarkView) {
                return (WaterMarkView) container.getChildAt(i);
            }
        }
        return null;
    }

    private static ValueAnimator createPulseAnimator(CutoutOverlayView overlay) {
        // Each pulse cycle counts from 0 to 2 over 2.5 seconds and redraws the overlay on every
        // frame below 2.
        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(0.0f, 2.0f);
        pulseAnimator.setDuration(2500L);
        pulseAnimator.addUpdateListener(animation -> invalidateOverlayFrame(overlay, animation));
        return pulseAnimator;
    }

    /**
     * When overlayView exists, animationController must also be set. The drawer added here is a
     * new one, not the cutoutDrawer field.
     */
    private void resetOverlay() {
        if (overlayView != null) {
            if (animationController.getAnimator().isRunning()) {
                animationController.cancelAnimation();
            }

            overlayView.clearCutouts();
            animationController.reset();
            overlayView.addCutout(new CutoutDrawer(overlayView, animationController, this.plugin.getMainPlugin().viewPluginConfig.cutoutConfig));
        }
    }

    /**
     * The first call creates the contour overlay. Its refresh callback pushes only the visible
     * plugins, while later calls push every scan plugin.
     */
    private void setupRectOverlay(Context context) {
        if (rectOverlay == null) {
            rectOverlay = new ContourOverlayView(context, () -> {
                ArrayList<Pair<ScanPlugin, ScanResult>> results = new ArrayList<>();
                for (ScanPlugin scanPlugin : plugin.getVisiblePlugins()) {
                    results.add(new Pair<>(scanPlugin, scanPlugin.getScanResult()));
                }
                updateResults(results);
            });
            rectOverlay.setBackgroundColor(Color.TRANSPARENT);
            // The contour overlay is drawn with a software layer instead of a hardware layer.
            rectOverlay.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Posted so that the camera view has its measured size when the overlay is laid out
            // inside it.
            post(this::layoutRectOverlay);
        } else {
            ArrayList<Pair<ScanPlugin, ScanResult>> results = new ArrayList<>();
            for (ScanPlugin scanPlugin : plugin.getScanPlugins()) {
                results.add(new Pair<>(scanPlugin, scanPlugin.getScanResult()));
            }
            updateResults(results);
        }
    }

    /**
     * Runs when the license popup closes. It then does what stopScanning does when no popup is
     * needed.
     */
    private void onPopupDismissed(DialogInterface dialog, int which) {
        if (brightnessMonitor != null) {
            brightnessMonitor.start(getContext());
        }

        synchronized (lock) {
            if (plugin != null) {
                try {
                    plugin.start();
                } catch (RuntimeException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static void invalidateOverlayFrame(CutoutOverlayView overlay, ValueAnimator value) {
        // Redraws only while the animated value is below 2. For example, 1.2 triggers a redraw,
        // but the closing 2.0 compares equal and does not.
        if (Float.compare((Float) value.getAnimatedValue(), 2.0f) < 0) {
            overlay.invalidate();
        }
    }

    /**
     * Protected, so subclasses can replace the monitor; brightness changes are routed to
     * onBrightnessChanged.
     */
    protected void initBrightnessMonitor() {
        this.brightnessMonitor = new BrightnessMonitor(this::onBrightnessChanged);
    }

    /**
     * Only the flash toggle reacts: too bright turns the flash off and too dark turns it on, and
     * only if the toggle is in auto mode. Any other level, or a missing toggle, changes nothing.
     */
    private void onBrightnessChanged(BrightnessMonitor.BrightnessLevel brightnessFeedback) {
        if (flashView == null) {
            return;
        }

        switch (brightnessFeedback) {
            case TOO_BRIGHT:
                flashView.setFlashOnIfAuto(false);
                break;
            case TOO_DARK:
                flashView.setFlashOnIfAuto(true);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the animated overlay, or refreshes contour results once initialization is done. It
     * then starts the brightness monitor and the plugin, unless the license requires the popup.
     * Throws if no plugin has been installed, but only after the overlay work.
     */
    public void stopScanning() {

        if (overlayView != null) {
            resetOverlay();
        } else if (rectOverlay != null && plugin != null) {
            // confirm the initial process is finished.
            if (initFuture != null) {
                // Contour results are pushed only after the readiness check has completed.
                if (initFuture.isDone()) {
                    ArrayList<Pair<ScanPlugin, ScanResult>> results = new ArrayList<>();

                    for (ScanPlugin scanPlugin : plugin.getScanPlugins()) {
                        results.add(new Pair<>(scanPlugin, scanPlugin.getScanResult()));
                    }
                    updateResults(results);
                }
            }
        }

        if (plugin != null) {

            // When the popup is shown, starting waits for onPopupDismissed. Later calls skip the
            // popup because popupPending is now false.
            if (LicenseCheck.getInstance().showPopup() && popupPending) {
                popupPending = false;
                Context context = getContext();
                PopupHelper.show(context, this::onPopupDismissed);
            } else {
                if (this.brightnessMonitor != null) {
                    this.brightnessMonitor.start(getContext());
                }

                synchronized (this.lock) {
                    // Checked again inside the lock, so the plugin field is read while the lock is
                    // held.
                    if (this.plugin != null) {
                        try {
                            this.plugin.start();
                        } catch (RuntimeException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        } else {
            throw new RuntimeException("Plugin was not initialized");
        }
    }

    /**
     * Stops the plugin and the brightness monitor; throws when no plugin has been installed.
     */
    public void resumeScanning() {
        if (plugin != null) {
            plugin.stop();
            if (this.brightnessMonitor != null) {
                this.brightnessMonitor.stop();
            }
        } else {
            throw new RuntimeException("Plugin was not initialized");
        }
    }

    public void setCropRect(CropRect cropRect) {
        this.cropRect = cropRect;
    }

    /**
     * Needs a non-zero camera frame and a non-zero camera view size; otherwise the plugin's cutout
     * is left as it was. Cutout sizing uses the frame size, the view size and the camera scale.
     */
    public void configurePluginCrop(ScanPlugin scanPlugin) {
        CameraView cameraView = getCameraView();
        if (cameraView.getFrameHeight() == 0) {
            return;
        }

        if (scanPlugin == null) {
            return;
        }

        int containerWidth = cameraView.getWidth();
        int containerHeight = cameraView.getHeight();
        if (containerWidth != 0 && containerHeight != 0 && cameraView.getFrameWidth() != 0 && cameraView.getFrameHeight() != 0) {
            Context context = getContext();
            scanPlugin.updateCutout(context, cameraView.getFrameWidth(), cameraView.getFrameHeight(), containerWidth, containerHeight, cameraView.getScale());
            // set camera view preview alignment
            if (scanPlugin.getScanResult() != null) {
                // Maps the result's crop alignment to a preview crop gravity: Top gives 1, Bottom
                // gives 2, and TopHalf, Center and BottomHalf give 0. Any other alignment leaves
                // the gravity unchanged.
                switch (scanPlugin.getScanResult().getCropConfig().alignment) {
                    case Top:
                        cameraView.setPreviewCropGravity(1);
                        break;
                    case TopHalf:
                    case Center:
                    case BottomHalf:
                        cameraView.setPreviewCropGravity(0);
                        break;
                    case Bottom:
                        cameraView.setPreviewCropGravity(2);
                }
            }
        }
    }

    /**
     * Static helper that the plugin callback calls on the UI thread with the reported corner
     * points.
     */
    static void drawPluginResult(ScanView scanView, ScanPlugin scanPlugin, ArrayList<ScanPoint> corners) {
        CropSettings.CropShape cropShape = scanPlugin.viewPluginConfig.cropSettings.cropShape;
        // For the animated shape, the cutouts are cleared only while the animated drawer is still
        // installed, so the animated cutout goes away once a result is drawn.
        if (cropShape == CropSettings.CropShape.AnimatedRect && scanView.overlayView != null) {
            if (scanView.overlayView.getCutoutList().contains(scanView.cutoutDrawer)) {
                scanView.overlayView.clearCutouts();
            }
        } else if ((cropShape == CropSettings.CropShape.Rect || cropShape == CropSettings.CropShape.ContourRect) && scanPlugin.getScanResult() != null && scanPlugin.viewPluginConfig.cropSettings != null) {
            // Corners are sorted before drawing. Only contour-enabled plugins draw; the overlay
            // receives the camera's scale width plus the result's stroke color, fill color and
            // rect.
            List<ScanPoint> sortedCorners = PointTools.sortCorners(corners);

            String pluginId = scanPlugin.getId();
            if (scanPlugin.isContourEnabled()) {
                ArrayList<PointF> points = new ArrayList<>();

                for (ScanPoint point : sortedCorners) {
                    points.add(new PointF(point.x, point.y));
                }
                scanView.rectOverlay.drawContour(points, null, scanView.getCameraView().getScaleWidth(), scanPlugin.viewPluginConfig.feedbackConfig, null, pluginId, scanPlugin.getScanResult().getStrokeColor(), scanPlugin.getScanResult().getFillColor(), scanPlugin.viewPluginConfig.cropSettings.cropShape, scanPlugin.getScanResult().rect);
            }
        }
    }

    /**
     * The watermark is updated first. A contour overlay takes the result by plugin id; otherwise
     * the animated overlay is cleared, but only for results that are not animated.
     */
    static void showPluginResult(ScanView scanView, ScanPlugin scanPlugin, boolean animated) {
        scanView.updateWatermark(scanPlugin);

        if (scanView.rectOverlay != null) {
            scanView.rectOverlay.updateResult(scanPlugin.getId(), animated);
        } else if (scanView.overlayView != null && !animated) {
            scanView.overlayView.clearCutouts();
        }
    }

    /**
     * For each pair, this refits the plugin's crop and watermark. Only pairs with a non-null
     * result contribute a rect. For example, three plugins with one result hand the listener a
     * one-element list, and with no results the listener is not called.
     */
    private void updateResults(List<Pair<ScanPlugin, ScanResult>> results) {
        ArrayList<Pair<ScanPlugin, Object>> resultRects = new ArrayList<>();

        for (Pair<ScanPlugin, ScanResult> result : results) {
            configurePluginCrop(result.first);
            updateWatermark(result.first);
            if (result.second != null) {
                resultRects.add(new Pair<>(result.first, result.second.rect));
            }
        }

        if (rectOverlay != null) {
            // The contour overlay is refreshed with the whole plugin, even when no plugin has a
            // result.
            rectOverlay.refresh(plugin);
        }
        if (resultListener != null && resultRects.size() > 0) {
            resultListener.onResult(resultRects);
        }
    }

    /**
     * Runs only when the license requires a watermark and the plugin's result has content. Any
     * existing watermark is removed and a new one is added, so the container holds at most one.
     */
    private void updateWatermark(ScanPlugin plugin1) {
        if (LicenseCheck.getInstance().showWatermark()) {
            ScanResult scanResult = plugin1.getScanResult();
            if (scanResult != null && scanResult.content != null) {
                ViewGroup containerView = getContainerView();
                boolean singlePlugin = this.plugin.getScanPlugins().size() == 1;

                WaterMarkView wmv = getWaterMarkView();
                if (wmv != null) {
                    containerView.removeView(wmv);
                }
                wmv = new WaterMarkView(getContext());
                containerView.addView(wmv);

                if (singlePlugin) {
                    // A single plugin places the watermark over its result rect. For rect
                    // (100,200,500,400) and stroke width 4, the inset gives (104,196,496,404),
                    // narrower by the stroke on each side and taller by it.
                    RectF rx = new RectF(scanResult.rect);
                    int waterMarkInset = plugin1.viewPluginConfig.cutoutConfig.strokeWidth;
                    rx.inset(waterMarkInset, -waterMarkInset);
                    wmv.showInside(rx);
                } else {
                    // With several plugins, the position comes from the flash config if there is
                    // one, and otherwise defaults to the bottom-right.
                    FlashConfig.WatermarkPosition watermarkPosition = FlashConfig.WatermarkPosition.BOTTOM_RIGHT;
                    FlashConfig flashConfig = scanViewConfig.flashConfig;
                    wmv.showAt(flashConfig != null ? flashConfig.getPosition() : watermarkPosition);
                }
            }
        }
    }

    /**
     * Receives plugin events. Events that touch views are posted to the UI thread. Stop, start,
     * distance and frame-overlay changes run on the calling thread, and the frame-overlay change
     * posts its own view work.
     */
    private final PluginCallback pluginCallback = new PluginCallback() {
        @Override
        public void onStopCamera(ScanPlugin scanPlugin) {
            // Detaches the plugin from both camera frame and camera events when its camera stops.
            scanPlugin.unregisterFrameListener(getCameraView());
            scanPlugin.unregisterCameraListener(getCameraView());
        }

        @Override
        public void onStartScanning(ScanPlugin scanPlugin) {
            startPluginScanning(ScanView.this, scanPlugin);
        }

        @Override
        public void onShutter() {
            // Each shutter event briefly shows the white placeholder for 30 ms.
            post(() -> restartPlaceholder(ScanView.this));
        }

        @Override
        public void onBrightness(int level) {
            post(() -> notifyBrightness(level));
        }

        @Override
        public void onFrameOverlayChanged(boolean visible) {
            setFrameOverlayVisible(visible);
        }

        @Override
        public FrameOverlayView getFrameOverlay() {
            return frameOverlay;
        }


        @Override
        public void onDistance(ScanPlugin scanPlugin) {
            updateDistance(ScanView.this, scanPlugin);
        }

        @Override
        public void onContourPoints(ScanPlugin scanPlugin, ArrayList list) {
            // The raw list is assigned to a typed, effectively final local so the posted lambda
            // can capture it.
            final ArrayList<ScanPoint> finalList = list;
            post(() -> drawResult(scanPlugin, finalList));
        }

        @Override
        public void onResult(ScanPlugin scanPlugin, boolean animated) {
            post(() -> showResult(scanPlugin, animated));
        }

        @Override
        public void onResultPair(Pair pair) {
            post(() -> notifyResult(pair));
        }

        // Runs on the UI thread because onContourPoints posts it.
        private void drawResult(ScanPlugin scanPlugin, ArrayList<ScanPoint> list) {
            drawPluginResult(ScanView.this, scanPlugin, list);
        }

        private void showResult(ScanPlugin scanPlugin, boolean visible) {
            showPluginResult(ScanView.this, scanPlugin, visible);
        }

        private void notifyResult(final Pair<ScanPlugin, ScanResult> pair) {
            if (pairListener != null) {
                pairListener.onResult(pair);
            }
        }

        private void notifyBrightness(final int brightnessLevel) {
            notifyBrightnessLevel(ScanView.this, brightnessLevel);
        }

        // Static helper, so the posted lambda only needs the ScanView reference.
        private static void restartPlaceholder(final ScanView scanView) {
            scanView.showPlaceholder();
        }
    };

    /**
     * Passes plugin brightness readings to the monitor, whose feedback later drives
     * onBrightnessChanged.
     */
    static void notifyBrightnessLevel(final ScanView scanView, final int brightnessLevel) {
        if (scanView.brightnessMonitor != null) {
            scanView.brightnessMonitor.update(brightnessLevel);
        }
    }

    /**
     * A distance of NaN or zero is ignored, as is any distance when there is no contour overlay.
     */
    static void updateDistance(final ScanView scanView, final ScanPlugin plugin) {
        double x = plugin.viewPluginConfig.distanceConfig.getDistance();
        if (!Double.isNaN(x) && x != 0 && scanView.rectOverlay != null) {
            scanView.rectOverlay.showDistance(x, plugin.getId());
        }
    }

    /**
     * Invoked through the continuation registered in applyConfig.
     */
    private void applyPlugin(ScanViewPlugin scanViewPlugin) {
        setScanViewPlugin(scanViewPlugin);
    }

    /**
     * Apply Config from a json file
     */
    public void loadConfigFile(String assetPath) {
        // A RuntimeException, which includes JSON errors, is logged and rethrown unchanged. An
        // IOException from reading the asset is wrapped. Any other checked exception is only
        // printed, and the call then returns normally.
        try {
            JSONObject json = ConfigReader.readJson(getContext(), assetPath);
            applyConfig(json);
        } catch (RuntimeException jsonEx) {
            Log.e(ScanView.class.getName(), "Invalid JSON File: " + jsonEx.getMessage());
            throw jsonEx;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Apply Config from a json object
     */
    public void applyConfig(JSONObject json) {
        // The view config is applied before the plugin is built, so camera settings and the flash
        // toggle are in place first. Any runtime error is logged and rethrown wrapped.
        try {
            setScanViewConfig(new ScanViewConfig(getContext(), json));

            ScanViewPlugin plugin;

            // The presence of this key alone selects the composite plugin; otherwise a single
            // ScanPlugin is built with the current plugin config source.
            if (json.has("viewPluginCompositeConfig")) {
                plugin = new CompositePlugin(json);
            } else {
                plugin = new ScanPlugin(json, pluginConfigSource);
            }

            // check if it is barcode scanning, barcode formats are set
            JSONObject options = json.optJSONObject("options");
            // Reset on every call so that formats never carry over between configs.
            barcodeFormatsSet = false;
            barcodeFormats = null;

            if (options != null) {
                JSONArray jsonFormats = options.optJSONArray("nativeBarcodeScanningFormats");
                if (jsonFormats != null) {
                    List<BarcodeFormat> list = new ArrayList<>();

                    // Each entry must exactly match a BarcodeFormat constant name, or valueOf
                    // throws IllegalArgumentException. An empty array still sets the flag, with an
                    // empty list.
                    for (int i = 0; i < jsonFormats.length(); i++) {
                        String jsonFormat = jsonFormats.getString(i);
                        list.add(BarcodeFormat.valueOf(jsonFormat));
                    }

                    // The flag is cleared above for later configs that have no format list.
                    barcodeFormatsSet = true;
                    barcodeFormats = list;
                }
            }

            // Copied into an effectively final local because the lambda cannot capture plugin,
            // which is assigned in two branches.
            ScanViewPlugin finalPlugin = plugin;
            com.google.common.util.concurrent.o_2.c(initFuture).b(() -> applyPlugin(finalPlugin), MoreExecutors.directExecutor());
        } catch (RuntimeException jsonEx) {
            Log.e(ScanView.class.getName(), "Invalid JSON File: " + jsonEx.getMessage());
            throw new RuntimeException(jsonEx);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setScanConfig(JSONObject config) {
        // Any exception from applyConfig is printed and swallowed, so a bad config leaves the view
        // as it was.
        try {
            applyConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScanConfig(String assetsJson) {
        // A runtime error from loading the file is wrapped once more before it propagates.
        try {
            loadConfigFile(assetsJson);
        } catch (RuntimeException jsonEx) {
            throw new RuntimeException(jsonEx);
        }
    }

    public void setScanViewConfig(ScanViewConfig scanViewConfig) {
        this.scanViewConfig = scanViewConfig;

        // Reads the view's preferred camera config, copies every camera setting into it and writes
        // it back, so the camera view receives all the values in one update.
        CameraSettings cameraSettings = scanViewConfig.cameraSettings;
        CameraConfig cameraConfig = getCameraView().getPreferredCameraConfig();

        cameraConfig.setPreviewRange(new Range(cameraSettings.getPreviewRangeLower(), cameraSettings.getPreviewRangeUpper()));
        cameraConfig.setPictureRange(new Range(cameraSettings.getPictureRangeLower(), cameraSettings.getPictureRangeUpper()));
        cameraConfig.setZoomLevel(cameraSettings.getZoomLevel());
        cameraConfig.setMaxZoomLevel(cameraSettings.getMaxZoomLevel());
        cameraConfig.setFocusMode(cameraSettings.getFocusMode());
        cameraConfig.setExposureMode(cameraSettings.getExposureMode());
        cameraConfig.setWhiteBalanceMode(cameraSettings.getWhiteBalanceMode());
        cameraConfig.setCameraFacing(cameraSettings.getCameraFacing());
        cameraConfig.setFrameRate(cameraSettings.getFrameRate());
        getCameraView().setPreferredCameraConfig(cameraConfig);

        // set flash icon
        if (this.scanViewConfig != null) {
            FlashConfig config = this.scanViewConfig.flashConfig;
            // A flash mode other than NONE creates the toggle once and keeps it above the other
            // children, at translation Z 3. A missing config or mode NONE removes the toggle.
            if (config != null && config.getMode() != FlashConfig.FlashMode.NONE) {
                // no flash icon set before
                if (flashView == null) {
                    flashView = new FlashToggleView(getContext(), config);
                    flashView.setVisibility(VISIBLE);
                    getContainerView().addView(flashView);
                    getContainerView().bringChildToFront(flashView);
                    flashView.setTranslationZ(3);
                }

                // The auto flag decides whether brightness feedback may switch the flash.
                flashView.setAutoModeEnabled(config.getMode() == FlashConfig.FlashMode.AUTO);
            } else {
                if (flashView != null) {
                    getContainerView().removeView(flashView);
                    flashView = null;
                }
            }
        }
    }

    /**
     * The previous plugin is detached from the camera, stopped and disposed before it is replaced.
     * startScanning is posted only while neither overlay exists and the main plugin has a view
     * config.
     */
    public void setScanViewPlugin(ScanViewPlugin scanViewPlugin) {
        cropRect = null;
        if (plugin != null) {
            plugin.unregisterFrameListener(getCameraView());
            plugin.unregisterCameraListener(getCameraView());
            plugin.stop();
            plugin.dispose();
        }

        plugin = scanViewPlugin;
        // The callback is installed before any start is scheduled, so scan events from the new
        // plugin reach this view.
        scanViewPlugin.setCallback(pluginCallback);
        ScanPlugin singlePlugin = scanViewPlugin.getMainPlugin();
        if (singlePlugin != null) {
            if (singlePlugin.viewPluginConfig != null && rectOverlay == null && overlayView == null) {
                scheduleStart();
            }
        }
    }

    public CameraView getCameraView() {
        return cameraView;
    }

    public FlashToggleView getFlashView() {
        return flashView;
    }

    /**
     * The monitor is created by the constructor, except in the layout editor, where it stays null.
     */
    public BrightnessMonitor.BrightnessLevel getBrightnessFeedBack() {
        return this.brightnessMonitor.getFeedback();
    }

    public ScanViewPlugin getScanViewPlugin() {
        return plugin;
    }

    /**
     * Protected, so subclasses can change how the camera controller is hooked up; the context is
     * not used here.
     */
    protected void setupCameraController(Context context) {
        cameraView.cameraController.setOnOpenedListener(this::applyCameraController);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the plugin in the same order as setScanViewPlugin when the view leaves the
        // window.
        if (plugin != null) {
            plugin.unregisterFrameListener(getCameraView());
            plugin.unregisterCameraListener(getCameraView());
            plugin.stop();
            plugin.dispose();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // As in layoutOverlay, the 100/100 factor leaves zero borders, so the camera fills the
        // whole view.
        int width = right - left;
        int height = bottom - top;

        int childWidth = width * 100 / 100;
        int childHeight = height * 100 / 100;

        int borderSizeWidth = (width - childWidth) / 2;
        int borderSizeHeight = (height - childHeight) / 2;
        Rect cameraRect = new Rect(borderSizeWidth, borderSizeHeight,
                width - borderSizeWidth, height - borderSizeHeight);

        if (cameraView != null) {
            cameraView.layout(cameraRect.left, cameraRect.top, cameraRect.right, cameraRect.bottom);
            // The frame overlay receives the camera's preview bounds after the camera view has
            // been laid out.
            if (frameOverlay != null) {
                CameraView cameraView = this.cameraView;
                CropRect cropRect = new CropRect(cameraView.previewLeft, cameraView.previewTop, cameraView.previewRight, cameraView.previewBottom);
                frameOverlay.setCameraViewRect(cropRect);
            }
        }

        if (frameOverlay != null) {
            frameOverlay.setMarginLeft(cameraRect.left);
            frameOverlay.setMarginTop(cameraRect.top);
            frameOverlay.layout(0, 0, width, height);
        }

        // The flash toggle spans the whole view.
        if (flashView != null) {
            flashView.layout(0, 0, width, height);
        }

        View wm = getWaterMarkView();

        if (wm != null) {
            // The watermark is laid out over the camera rect.
            wm.layout(cameraRect.left, cameraRect.top, cameraRect.right, cameraRect.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each known child is measured with the same specs the view received.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (cameraView != null) {
            cameraView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        if (flashView != null) {
            flashView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        if (frameOverlay != null) {
            frameOverlay.measure(widthMeasureSpec, heightMeasureSpec);
        }

        View wm = getWaterMarkView();
        if (wm != null) {
            wm.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Adds no touch handling of its own.
        return super.onTouchEvent(event);
    }
}
