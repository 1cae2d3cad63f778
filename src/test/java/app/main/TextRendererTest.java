/*
 * Drives TextRenderer with the mono font as the only regular face, drawing onto either a real
 * bitmap or a Recorder canvas that logs each drawText call. The tests check wrapping, alignment,
 * line limits, sub text, effects, auto sizing, vertical placement, faked faces and asset loading.
 * setUp gives a 1000 by 500 parent, a 20 px size and a column half the parent's width, 500 px.
 * Several tests compare the height drawText returns with measureText to show the two agree. Auto
 * sizing and vertical alignment write their results back into the TextStyle, which the tests read
 * afterwards.
 */
package app.main;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.config.Alignment;
import app.config.EffectType;
import app.config.SizeUnit;
import app.config.TextAlign;
import app.config.TextStyle;
import app.utils.FontFamily;
import app.utils.TypefaceLoader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextRendererTest
{
    /** Records the text drawn, where, and with which paint. */
    static class Recorder extends Canvas
    {
        /**
         * Parallel lists: index i in all three belongs to the i-th drawText call.
         */
        final List<String> texts = new ArrayList<>();
        final List<float[]> points = new ArrayList<>();
        final List<Paint> paints = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint)
        {
            texts.add(text);
            points.add(new float[] {x, y});
            // Copied so that later changes the renderer makes to the same Paint object cannot
            // alter what was recorded for this call.
            paints.add(new Paint(paint));
        }
    }

    private Context context;
    private TextRenderer renderer;
    private FontFamily family;
    private TextStyle style;

    @Before
    public void setUp()
    {
        context = RuntimeEnvironment.getApplication();
        renderer = new TextRenderer(context);
        family = new FontFamily();
        // Only the regular face is set, and bold and italic start empty, which the faked-face test
        // relies on.
        family.setRegular(TypefaceLoader.load(context, "fonts/DejaVuSansMono.ttf"));
        assertNotNull(family.getRegular());
        style = new TextStyle();
        style.setParentWidth(1000);
        style.setParentHeight(500);
        style.setSize(SizeUnit.PIXELS, 20);
        // Half of the 1000 px parent, so lines wrap at 500 px.
        style.setMaxWidth(50);
    }

    private static String repeat(char c, int n)
    {
        return String.valueOf(c).repeat(n);
    }

    private Recorder draw(String text, String subText)
    {
        Recorder canvas = new Recorder();
        // The Recorder has no bitmap behind it and only logs the calls.
        renderer.drawText(canvas, style, family, text, subText);
        return canvas;
    }

    @Test
    public void drawsTextOverBackgroundOnBitmap()
    {
        style.setParentWidth(400);
        style.setParentHeight(100);
        style.setColor(Color.BLACK);
        style.setOpacity(100);
        style.setBackgroundColor("#FFFF00");
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        // The returned height must equal what measureText reports for the same input.
        int height = renderer.drawText(new Canvas(bitmap), style, family, "Hello", "");
        assertEquals(renderer.measureText(style, family, "Hello", ""), height);
        // Both corners lie outside the text yet are yellow, so the background fills the whole 400
        // by 100 bitmap and not just the text block.
        assertEquals(Color.YELLOW, bitmap.getPixel(0, 0));
        assertEquals(Color.YELLOW, bitmap.getPixel(399, 99));
        // Black text has a red channel below 64 while the yellow background has full red, so only
        // text pixels in the text's rows are counted.
        int dark = 0;
        for (int x = 0; x < 400; x++)
            for (int y = 0; y < height; y++)
                if (Color.red(bitmap.getPixel(x, y)) < 64)
                    dark++;
        assertTrue(dark > 20);
    }

    @Test
    public void wrapsAtSpacesAndZeroWidthSpacesAndCutsLongWords()
    {
        String a = repeat('a', 30), b = repeat('b', 30), c = repeat('c', 30), d = repeat('d', 60);
        // Two 30-letter words must not share a 500 px line, and a zero-width space breaks like a
        // space. The 60-letter word is too wide for one line and must be cut, and "\n" forces a
        // break, so six pieces are drawn in all.
        Recorder canvas = draw(a + " " + b + "\u200b" + c + " " + d + "\nend", "");
        assertEquals(List.of(a, b, c), canvas.texts.subList(0, 3));
        assertEquals(6, canvas.texts.size());
        String cut = canvas.texts.get(3);
        assertTrue(cut.length() > 30 && cut.length() < 60);
        assertEquals(d, cut + canvas.texts.get(4));
        assertEquals("end", canvas.texts.get(5));
        Paint paint = canvas.paints.get(0);
        // The cut keeps as many letters as fit: one letter fewer is within 500 px and the whole
        // piece exceeds 480, so it is not left well short of the width.
        assertTrue(paint.measureText(cut.substring(1)) <= 500);
        assertTrue(paint.measureText(cut) > 480);
    }

    @Test
    public void alignsTextInsideItsColumn()
    {
        // the column starts at 8 % of the width and is 50 % wide
        TextAlign[] aligns = {TextAlign.LEFT, TextAlign.CENTER, TextAlign.RIGHT};
        Paint.Align[] paintAligns = {Paint.Align.LEFT, Paint.Align.CENTER, Paint.Align.RIGHT};
        // With the column at 80 px and 500 px wide, the left anchor is 80, the centre 80 + 250 =
        // 330 and the right edge 80 + 500 = 580. The paint's alignment places the text around that
        // x.
        float[] xs = {80, 330, 580};
        for (int i = 0; i < 3; i++)
        {
            style.setAlign(aligns[i]);
            Recorder canvas = draw("word", "");
            assertEquals(xs[i], canvas.points.get(0)[0], 0.01f);
            assertEquals(paintAligns[i], canvas.paints.get(0).getTextAlign());
        }
    }

    @Test
    public void lineLimitEndsWithEllipsisOnlyWhenMoreLinesFollow()
    {
        style.setMaxLines(2);
        Recorder canvas = draw("one \ntwo \nthree", "");
        // The second and last allowed line ends in an ellipsis in place of its trailing space,
        // because "three" is left out.
        assertEquals(List.of("one ", "two…"), canvas.texts);
        // Under a line limit the drawn height still matches the measured height.
        assertEquals(renderer.measureText(style, family, "one \ntwo \nthree", ""),
                renderer.drawText(new Canvas(), style, family, "one \ntwo \nthree", ""));
        // With exactly two lines nothing is cut, so there is no ellipsis and the trailing space
        // stays.
        assertEquals(List.of("one", "two "), draw("one\ntwo ", "").texts);
    }

    @Test
    public void subTextIsDrawnSmallerBelowTheText()
    {
        // Sub text is ignored until the style enables it.
        assertEquals(List.of("Title"), draw("Title", "Sub").texts);
        style.setSubText(true);
        style.setSubTextSizePercent(50);
        // Once enabled, an empty sub text still draws only the title.
        assertEquals(List.of("Title"), draw("Title", "").texts);
        int without = renderer.measureText(style, family, "Title", "");
        Recorder canvas = draw("Title", "Sub");
        assertEquals(List.of("Title", "Sub"), canvas.texts);
        // 50 percent of the 20 px size.
        assertEquals(10f, canvas.paints.get(1).getTextSize(), 0.01f);
        // The sub text's baseline sits at the top margin plus the full measured height of title
        // and sub text together.
        assertEquals(style.getMarginTop() + renderer.measureText(style, family, "Title", "Sub"),
                canvas.points.get(1)[1], 0.01f);
        assertTrue(renderer.measureText(style, family, "Title", "Sub") > without);
    }

    @Test
    public void shadowIsOffsetAndGlowIsTwiceAsWideAroundTheText()
    {
        // The expected 2 px radius and offsets equal strength 0.1 times the 20 px size; glow
        // doubles the radius to 4 and drops the offset.
        style.setEffectStrength(0.1f);
        style.setEffect(EffectType.SHADOW);
        Paint shadow = draw("x", "").paints.get(0);
        assertEquals(2f, shadow.getShadowLayerRadius(), 0.01f);
        assertEquals(2f, shadow.getShadowLayerDx(), 0.01f);
        assertEquals(2f, shadow.getShadowLayerDy(), 0.01f);
        style.setEffect(EffectType.GLOW);
        Paint glow = draw("x", "").paints.get(0);
        assertEquals(4f, glow.getShadowLayerRadius(), 0.01f);
        assertEquals(0f, glow.getShadowLayerDx(), 0.01f);
        // The glow colour is expected to be black here.
        assertEquals(Color.BLACK, glow.getShadowLayerColor());
    }

    @Test
    public void autoSizeShrinksUntilTextFitsEightyPercentOfHeight()
    {
        String text = "one two three four five six";
        // 80 percent of the 30 px height is 24 px, and the checks below multiply by 100 to compare
        // whole numbers.
        style.setParentHeight(30);
        style.setMaxWidth(84);
        style.setAutoSize(true);
        SizeUnit[] units = {SizeUnit.PIXELS, SizeUnit.PERCENT};
        // One more step up must overflow, so shrinking stops at the largest fitting size on a grid
        // of 1 for pixels and 0.5 for percent.
        float[] steps = {1f, 0.5f};
        for (int i = 0; i < 2; i++)
        {
            style.setSize(units[i], 200);
            // Drawing alone shrinks the size and stores it back into the style.
            renderer.drawText(new Canvas(), style, family, text, "");
            assertTrue(style.getSize() < 200);
            assertTrue(renderer.measureText(style, family, text, "") * 100 <= 80 * 30);
            style.setSize(units[i], style.getSize() + steps[i]);
            assertTrue(renderer.measureText(style, family, text, "") * 100 > 80 * 30);
        }
    }

    @Test
    public void verticalAlignmentMovesTheTopInTheStylesUnit()
    {
        int height = renderer.measureText(style, family, "Hello", "");
        style.setVerticalAlign(Alignment.BOTTOM);
        Recorder canvas = draw("Hello", "");
        // BOTTOM stores 500 minus the text height as the top margin, in pixels.
        assertEquals(500 - height, style.getMarginTop());
        assertEquals(SizeUnit.PIXELS, style.getMarginTopUnit());
        // The first baseline lies below that top.
        assertTrue(canvas.points.get(0)[1] > 500 - height);

        style.setVerticalAlign(Alignment.CENTER);
        style.setMarginTop(SizeUnit.PERCENT, 0);
        draw("Hello", "");
        // The margin keeps the percent unit it was given, and its value is expected within 1 of
        // 250 - height / 2, the top that centres the block in 500.
        assertEquals(SizeUnit.PERCENT, style.getMarginTopUnit());
        assertEquals(250 - height / 2, style.getMarginTop(), 1);
    }

    @Test
    public void missingFacesAreFakedWithBoldAndSkew()
    {
        style.setBold(true);
        style.setItalic(true);
        Paint fake = draw("x", "").paints.get(0);
        assertTrue(fake.isFakeBoldText());
        // Without bold or italic faces, the regular face is drawn with fake bold and a -0.25 skew
        // standing in for italic.
        assertEquals(-0.25f, fake.getTextSkewX(), 0.001f);
        assertSame(family.getRegular(), fake.getTypeface());

        Typeface bold = Typeface.create(family.getRegular(), Typeface.BOLD);
        family.setBold(bold);
        style.setItalic(false);
        // With a real bold face and italic off, that face is used as it is, with no faking.
        Paint real = draw("x", "").paints.get(0);
        assertFalse(real.isFakeBoldText());
        assertEquals(0f, real.getTextSkewX(), 0.001f);
        assertSame(bold, real.getTypeface());
    }

    @Test
    public void loadDrawableDecodesAnAssetOnceAndThrowsWhenMissing() throws IOException
    {
        Bitmap first = ((BitmapDrawable) renderer.loadDrawable("images/sample.png")).getBitmap();
        assertEquals(4, first.getWidth());
        // Getting the same Bitmap instance back shows the decoded asset is cached by its path.
        assertSame(first, ((BitmapDrawable) renderer.loadDrawable("images/sample.png")).getBitmap());
        // A missing asset throws IOException rather than returning null.
        assertThrows(IOException.class, () -> renderer.loadDrawable("images/none.png"));
    }
}
