/*
 * Displays an image from the app's assets full screen, edge to edge, over a black background.
 * onCreate reads the "image-filename" and "fullscreen" intent extras and decodes the named asset
 * into a TouchImageView. It then shows or hides a translucent overlay with close and hide buttons.
 * A confirmed single tap toggles that overlay: hiding it also enters fullscreen and hides the
 * system UI, and showing it reverses both. An insets listener keeps the overlay clear of the
 * system bars. setupControls must run before any show, hide or toggle, because those methods use
 * the controls field it sets.
 */
package app.main;

import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;
import java.io.InputStream;

import org.sil.app.android.common.components.TouchImageView;

import app.util.StringUtils;
import app.graphics.ColorUtils2;

public abstract class ImageViewerActivity extends BaseActivity
{
    /**
     * Null until setupControls runs; hideControls, showControls and toggleControls all dereference
     * it.
     */
    private RelativeLayout controls;

    private Bitmap loadAssetBitmap(String fileName)
    {
        AssetManager assets = getAssets();
        InputStream inputStream = null;
        try
        {
            inputStream = assets.open(fileName);
        }
        catch (IOException e)
        {
            // A failed open is only logged, so the null stream still goes on to decodeStream
            // below.
            e.printStackTrace();
        }
        // The stream is decoded fully before it is closed.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null)
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private void hideControls()
    {
        // Fullscreen and system-UI hiding happen before the overlay disappears; requestApplyInsets
        // then re-runs the insets listener so margins match the new system-bar state.
        enableFullscreen();
        hideSystemUi();
        controls.setVisibility(View.INVISIBLE);
        ViewCompat.requestApplyInsets(controls);
    }

    private void setupControls()
    {
        controls = findViewById(ViewIds.controlsLayout);
        View statusBar = findViewById(ViewIds.statusBarSpacer);

        // Alpha 128 of 255 gives the overlay a half-transparent black background.
        controls.setBackground(new ColorDrawable(Color.argb(128, 0, 0, 0)));
        setupButton(ViewIds.closeButton, IconIds.closeButtonIcon);
        setupButton(ViewIds.hideButton, IconIds.hideButtonIcon);
        // The window draws behind the system bars, so this listener pads and offsets the overlay
        // by the bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(controls, new OnApplyWindowInsetsListener()
        {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets)
            {
                // Example: a 63 px status bar gives topInset 63, so the overlay's top margin and
                // the spacer's height both become 63.
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                int topInset = systemBars.top;
                // Left and right padding follow the side insets, while vertical padding keeps its
                // current values.
                view.setPadding(systemBars.left, view.getPaddingTop(), systemBars.right,
                        view.getPaddingBottom());
                // The cast requires the overlay's layout params to be margin params, otherwise a
                // ClassCastException is thrown.
                ViewGroup.MarginLayoutParams controlsParams =
                        (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Layout params are reassigned only when the value changes, which avoids
                // requesting a new layout on every inset pass.
                if (controlsParams.topMargin != topInset)
                {
                    controlsParams.topMargin = topInset;
                    view.setLayoutParams(controlsParams);
                }
                ViewGroup.LayoutParams spacerParams = statusBar.getLayoutParams();
                if (spacerParams.height != topInset)
                {
                    spacerParams.height = topInset;
                    statusBar.setLayoutParams(spacerParams);
                }
                // Returned unchanged, so the insets are not consumed here.
                return insets;
            }
        });
    }

    private void showControls()
    {
        disableFullscreen();
        clearHideSystemUiFlags();
        controls.setVisibility(View.VISIBLE);
        ViewCompat.requestApplyInsets(controls);
    }

    private void toggleControls()
    {
        if (controls.getVisibility() == View.VISIBLE)
            hideControls();
        else
            showControls();
    }

    private void setupButton(int buttonId, int drawableId)
    {
        // The drawable is fetched with no theme and tinted white to contrast with the dark
        // overlay.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableId, null);
        drawable = ColorUtils2.tintDrawable(drawable, Color.WHITE);

        ImageButton button = findViewById(buttonId);
        button.setImageDrawable(drawable);
        // Reading selectableItemBackground from the current theme gives the button the theme's
        // standard touch feedback background.
        TypedArray a = obtainStyledAttributes(new int[]
                {android.R.attr.selectableItemBackground});
        // Yields 0 if the theme lacks the attribute, and setBackgroundResource(0) then removes the
        // background.
        int backgroundId = a.getResourceId(0, 0);
        button.setBackgroundResource(backgroundId);
        // The TypedArray is recycled only after its value has been read.
        a.recycle();

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // One listener serves both buttons: the close id finishes the activity, and any
                // other id hides the overlay.
                if (v.getId() == ViewIds.closeButton)
                {
                    ImageViewerActivity.this.finish();
                }
                else
                {
                    hideControls();
                }
            }
        });
    }

    protected void setupWindow(View root)
    {
        Window window = getWindow();

        // Content is laid out behind the status and navigation bars, which is why the insets
        // listener and status-bar spacer exist.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // The bars are made transparent only on API levels below 35.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // Light-status-bar appearance is turned off so status icons are drawn light, which suits
        // the black background.
        WindowCompat.getInsetsController(getWindow(), root).setAppearanceLightStatusBars(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Edge-to-edge mode is switched on before super.onCreate and before any content is set.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getLayoutInflater();
        // Stays true when the intent carries no extras, so the viewer starts with the overlay
        // hidden.
        boolean fullscreen = true;
        View root = inflater.inflate(LayoutIds.imageViewer, null);
        setContentView(root);
        setupWindow(root);

        root.setBackgroundColor(Color.BLACK);

        TouchImageView image = root.findViewById(ViewIds.imageView);
        image.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener()
        {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent)
            {
                // Returning false leaves the tap unconsumed.
                toggleControls();
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent)
            {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent)
            {
                return false;
            }
        });

        Bundle params = getIntent().getExtras();
        if (params != null)
        {
            String filename = params.getString("image-filename");
            // A missing "fullscreen" key also defaults to true.
            fullscreen = params.getBoolean("fullscreen", true);
            // With an empty or missing filename, no bitmap is set on the view.
            if (StringUtils.isNotEmpty(filename))
            {
                Bitmap bitmap = loadAssetBitmap(filename);
                image.setImageBitmap(bitmap);
            }
        }

        // Must come before the hide or show calls below, because they use the controls field set
        // here.
        setupControls();
        if (fullscreen)
            hideControls();
        else
            showControls();
    }
}
