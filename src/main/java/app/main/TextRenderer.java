/*
 * Draws styled, word-wrapped text onto a Canvas and loads asset bitmaps through a memory-bounded
 * cache. drawText first shrinks an auto-size style until the text takes no more than 80% of the
 * parent height. It then sets a top margin for vertical alignment and calls drawLines. drawLines
 * wraps the text at spaces and zero-width spaces against the style's maximum width, draws each
 * line and an optional sub-text with a Paint from createPaint, and returns the height it used.
 * measureText runs drawLines with a null canvas, so measuring and drawing follow the same layout
 * steps. drawText changes the size and top margin stored in the TextStyle passed to it.
 */
package app.main;

import app.util.StringUtils;
import app.config.Alignment;
import app.config.SizeUnit;
import app.config.TextStyle;
import app.graphics.ColorUtils2;
import app.utils.FontFamily;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.collection.LruCache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TextRenderer
{
    /**
     * Keys are asset filenames, and the capacity is counted in kilobytes.
     */
    private final LruCache<String, Bitmap> bitmapCache;
    private final Context context;

    public TextRenderer(Context context)
    {
        this.context = context;
        int bytesPerKb = 1024; // to convert bytes to KB
        long maxMemoryKb = (Runtime.getRuntime().maxMemory() / bytesPerKb);
        int cacheFraction = 8;
        // Example: a 256 MB heap limit is 262144 KB, so the cache holds up to 32768 KB of bitmaps,
        // one eighth of the heap.
        int cacheSize = (int) (maxMemoryKb / cacheFraction);
        // Multiplied back to bytes as a long only for the log message.
        Log.i("Images", "Creating image cache with size: " + StringUtils.formatSize(cacheSize * 1024L));
        bitmapCache = new LruCache<String, Bitmap>(cacheSize)
        {
            @Override
            protected int sizeOf(String key, Bitmap bitmap)
            {
                // Sizes are reported in KB to match the KB capacity given to the cache.
                return bitmapKb(bitmap);
            }
        };
    }

    private int bitmapKb(Bitmap bitmap)
    {
        // Integer division rounds down, so a bitmap under 1024 bytes counts as 0 KB.
        return bitmap.getByteCount() / 1024;
    }

    private Paint createPaint(TextStyle style, FontFamily family)
    {
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // White is passed as the default colour for the style's colour string.
        int paintColor = ColorUtils2.parseColor(style.getColor(), Color.WHITE);
        bitmapPaint.setColor(paintColor);
        // Opacity is a percentage mapped onto 0 to 255; for example, 50 gives 50 * 255 / 100 =
        // 127.
        bitmapPaint.setAlpha(style.getOpacity() * 255 / 100);
        applyFontStyle(family, bitmapPaint, style.isBold(), style.isItalic());
        float fontSize = style.getSizeInPixels();
        bitmapPaint.setTextSize(fontSize);
        // Left alignment is a starting value; drawLines replaces it according to the style's
        // alignment.
        bitmapPaint.setTextAlign(Paint.Align.LEFT);
        if (supportsLetterSpacing())
        {
            bitmapPaint.setLetterSpacing(style.getLetterSpacing());
        }
        bitmapPaint.setStyle(Paint.Style.FILL);
        switch (style.getEffect())
        {
            case SHADOW:
                // Shadow offset and blur both scale with font size. For example, 40 px text with
                // strength 0.05 casts a 2 px blur offset 2 px right and down.
                float shadowSize = fontSize * style.getEffectStrength();
                bitmapPaint.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.BLACK);
                break;
            case GLOW:
                // Glow uses twice that radius with no offset; for example, 40 px and 0.05 give a 4
                // px black halo centred on the text.
                float radius = fontSize * style.getEffectStrength() * 2.0f;
                bitmapPaint.setShadowLayer(radius, 0, 0, Color.BLACK);
                break;
            // Any other effect leaves the paint without a shadow layer.
            default:
        }
        return bitmapPaint;
    }

    private boolean isBreakChar(char ch)
    {
        // Only a space and a zero-width space mark wrap points; newlines are handled separately in
        // drawLines.
        switch (ch)
        {
            case ' ':
            case '\u200b':
                return true;
        }

        return false;
    }

    private void applyFontStyle(FontFamily family, Paint paint, boolean bold,
                                boolean italic)
    {
        // Skew and fake bold are reset first because the same paint is restyled for the sub-text
        // after the main lines are drawn.
        paint.setTextSkewX(0.0f);
        paint.setFakeBoldText(false);
        if (bold || italic)
        {

            // Bold italic falls back in steps: a real bold-italic face, then the bold face
            // slanted, then the regular face with fake bold and slant.
            if (bold && italic)
            {
                if (family.hasBoldItalic())
                {
                    paint.setTypeface(family.getBoldItalic());
                }
                else if (family.hasBold())
                {
                    paint.setTypeface(family.getBold());
                    // A skew of -0.25 slants glyphs to the right to stand in for a missing italic
                    // face.
                    paint.setTextSkewX(-0.25f);
                }
                else
                {
                    paint.setTypeface(family.getRegular());
                    paint.setFakeBoldText(true);
                    paint.setTextSkewX(-0.25f);
                }
            }
            else if (bold)
            {
                if (family.hasBold())
                {
                    paint.setTypeface(family.getBold());
                }
                else
                {
                    paint.setTypeface(family.getRegular());
                    paint.setFakeBoldText(true);
                }
            }
            else // italic
            {
                if (family.hasItalic())
                {
                    paint.setTypeface(family.getItalic());
                }
                else
                {
                    paint.setTypeface(family.getRegular());
                    paint.setTextSkewX(-0.25f);
                }
            }
        }
        else
        {
            paint.setTypeface(family.getRegular());
        }
    }

    public boolean supportsLetterSpacing()
    {
        // Always true, so letter spacing from the style is always applied.
        return true;
    }

    public int drawText(Canvas canvas, TextStyle style, FontFamily family, String text,
                        String subText)
    {
        int textHeight = 0;
        if (style.isAutoSize())
        {
            // This measurement uses the style's current size before any shrinking.
            textHeight = measureText(style, family, text, subText);
            int refHeight = style.getParentHeight();

            // shrink the font until the text takes no more than 80% of the height
            float proportion = (100 * textHeight / (float)refHeight);
            while (proportion > 80)
            {
                SizeUnit unit = style.getSizeUnit();
                if (unit == SizeUnit.PERCENT)
                {
                    style.setSize(SizeUnit.PERCENT, style.getSize() - 0.5f);
                }
                else
                { // SizeUnit.Pixels
                    style.setSize(SizeUnit.PIXELS, style.getSize() - 1);
                }
                textHeight = measureText(style, family, text, subText);
                refHeight = style.getParentHeight();
                proportion = 100 * textHeight / (float)refHeight;
            }
        }
        if (style.getVerticalAlign() != Alignment.NONE)
        {
            int marginTop = 0;
            // Reuses the auto-size measurement when one was made; otherwise measures here.
            if (textHeight == 0)
                textHeight = measureText(style, family, text, subText);
            switch (style.getVerticalAlign())
            {
                case BOTTOM:
                    // Example: parent height 300 and text height 100 put the top at 200 for
                    // BOTTOM, or at 150 - 50 = 100 for CENTER.
                    marginTop = style.getParentHeight() - textHeight;
                    break;
                case CENTER:
                    // NONE and TOP leave marginTop at 0, so the text is placed at the very top.
                    marginTop = (style.getParentHeight() / 2) - (textHeight / 2);
                    break;
            }
            SizeUnit unit = style.getMarginTopUnit();
            if (unit == SizeUnit.PERCENT)
            {
                // The pixel margin is stored back in whichever unit the style already uses for its
                // top margin.
                style.setMarginTop(SizeUnit.PERCENT, style.toPercentOfParentHeight(marginTop));
            }
            else
            { // SizeUnit.Pixels
                style.setMarginTop(SizeUnit.PIXELS, marginTop);
            }
        }

        return drawLines(canvas, style, family, text, subText);
    }

    public int measureText(TextStyle style, FontFamily family, String text, String subText)
    {
        // A null canvas means only layout runs and nothing is drawn, so the returned height
        // matches what drawText would use.
        return drawLines(null, style, family, text, subText);
    }

    private int drawLines(Canvas canvas, TextStyle style, FontFamily family, String text,
                          String subText)
    {
        int top = 0;
        // Does nothing when measuring, because the canvas is null then.
        drawBackground(canvas, style);

        Paint paint = createPaint(style, family);

        // The style's maximum width goes through percentOfParentWidth to give the wrap limit that
        // pixel text bounds are compared with.
        int refWidth = style.percentOfParentWidth(style.getMaxWidth());
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        int textHeight = 0;
        int lastBreakPoint = 0;
        Rect textBounds = new Rect();

        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            if (ch == '\n')
            {
                String lineStr = line.toString();
                paint.getTextBounds(lineStr, 0, lineStr.length(), textBounds);
                // The tallest bounds seen for any line prefix become one line height shared by
                // every line.
                textHeight = Math.max(textBounds.height(), textHeight);
                line.setLength(0);
                lines.add(lineStr);
                // Clearing the break point keeps a break from the previous line from being applied
                // to the new one.
                lastBreakPoint = 0;
            }
            else
            {
                if (isBreakChar(ch))
                {
                    // Records the break character's index before it is appended, so the character
                    // itself sits at lastBreakPoint.
                    lastBreakPoint = line.length();
                }
                line.append(text.charAt(i));
                String lineStr = line.toString();
                paint.getTextBounds(lineStr, 0, lineStr.length(), textBounds);
                textHeight = Math.max(textBounds.height(), textHeight);
                // Example: if "ab cd" overflows at 'd' with a break at index 2, "ab" is emitted
                // and "cd" carries on; the space is dropped.
                if (textBounds.right > refWidth)
                {
                    line.setLength(0);
                    // With no break point, or only one at index 0, the whole overflowing text,
                    // including the character that overflowed, is emitted as a line.
                    if (lastBreakPoint > 0)
                    {
                        line.append(lineStr.substring(lastBreakPoint + 1));
                        lineStr = lineStr.substring(0, lastBreakPoint);
                        lastBreakPoint = 0;
                    }
                    lines.add(lineStr);
                }
            }
        }
        // Adds the trailing partial line; text ending in '\n' therefore gets no empty final line.
        if (line.length() > 0)
            lines.add(line.toString());

        top = style.getMarginTop();
        int y = top;
        int x = 0;
        // x is the anchor for the paint's alignment: the middle, left edge or right edge of the
        // text box. Other alignments keep x at 0 with left alignment.
        switch (style.getAlign())
        {
            case CENTER:
                x = style.percentOfParentWidth(style.getTextLeft() + (style.getMaxWidth() / 2f));
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case LEFT:
                x = style.percentOfParentWidth(style.getTextLeft());
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case RIGHT:
                x = style.percentOfParentWidth(style.getTextLeft() + style.getMaxWidth());
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
        }


        int linePad = style.getSpacingInPixels();
        int count = 0;
        boolean ellipsize = false;
        for (String lineStr : lines)
        {
            count++;
            ellipsize = style.hasLineLimit() && (count < lines.size()) && (count == style.getLineLimit());
            // Example: top 10, text height 30 and spacing 5 put baselines at 40 and 75.
            int baseline = y + textHeight ;
            if (canvas != null)
            {
                if (ellipsize)
                {
                    lineStr = lineStr.trim() + "…";
                }
                canvas.drawText(lineStr, x, baseline, paint);
            }
            // y advances even when measuring, so both modes return the same height.
            y = baseline + linePad;
            if (ellipsize)
                break;
        }

        if (style.hasSubText() && StringUtils.isNotEmpty(subText))
        {
            // Draw the sub-text
            float fontSize = style.getSizeInPixels() * style.getSubTextSizePercent() / 100;
            paint.setTextSize(fontSize);
            applyFontStyle(family, paint, style.isSubTextBold(), style.isSubTextItalic());
            // The sub-text baseline sits 1.5 line heights below the position after the last line.
            y = y + (int)(1.5 * textHeight);
            if (canvas != null)
                canvas.drawText(subText, x, y, paint);
        }

        // The height from the top margin to the last advance, which includes the trailing line
        // spacing when there is no sub-text.
        return y - top;
    }

    private void drawBackground(Canvas canvas, TextStyle style)
    {
        if ((canvas != null) && style.hasBackground())
        {
            Paint backgroundPaint = new Paint();
            int bgColor = ColorUtils2.parseColor(style.getBackgroundColor(), Color.WHITE);
            backgroundPaint.setColor(bgColor);
            backgroundPaint.setStyle(Paint.Style.FILL);
            // The background covers the whole parent area, not just the text.
            Rect rect = new Rect(0, 0, style.getParentWidth(), style.getParentHeight());
            canvas.drawRect(rect, backgroundPaint);
        }
    }

    public Drawable loadDrawable(String filename) throws IOException
    {
        // A cache hit skips reading the asset.
        Bitmap bitmap = bitmapCache.get(filename);
        if (bitmap == null)
        {
            AssetManager assets = context.getAssets();
            // Failure to open the asset propagates as IOException to the caller.
            InputStream inputStream = new BufferedInputStream(assets.open(filename));
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // A bitmap that fails to decode is not cached, and a BitmapDrawable is still returned
            // around the null bitmap.
            if (bitmap != null)
            {
                bitmapCache.put(filename, bitmap);
            }
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

}
