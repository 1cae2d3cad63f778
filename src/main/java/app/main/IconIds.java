/*
 * Holds drawable resource ids as public static ints, grouped into icons, button icons and one
 * action icon. ImageViewerActivity reads closeButtonIcon and hideButtonIcon when it builds its two
 * overlay buttons. The fields are not final, so any code can reassign them, and readers see
 * whatever value is current when they read.
 */
package app.main;

/**
 * Declared abstract and given no instance members, so it serves only as a holder of static fields.
 */
public abstract class IconIds
{
    public static int iconA = 2131231056;
    public static int iconB = 2131231058;
    public static int iconC = 2131231059;
    public static int iconD = 2131231061;
    public static int iconE = 2131231062;
    public static int iconF = 2131231063;
    public static int iconG = 2131231064;
    public static int iconH = 2131231065;
    public static int iconI = 2131231067;
    public static int iconJ = 2131231068;
    public static int iconK = 2131231069;
    public static int iconL = 2131231070;
    public static int iconM = 2131231072;
    public static int iconN = 2131231073;
    public static int iconO = 2131231085;
    public static int iconP = 2131231086;
    public static int iconQ = 2131231087;
    public static int iconR = 2131231090;
    public static int iconS = 2131231096;
    public static int iconT = 2131231097;
    public static int iconU = 2131231098;

    public static int buttonIconA = 2131230840;
    public static int buttonIconB = 2131230841;
    public static int buttonIconC = 2131230973;
    public static int buttonIconD = 2131230974;
    /**
     * Passed to setupButton for the viewer's close button, which tints it white.
     */
    public static int closeButtonIcon = 2131230978;
    public static int buttonIconF = 2131230980;
    public static int buttonIconG = 2131230981;
    public static int buttonIconH = 2131230982;
    public static int buttonIconI = 2131230997;
    public static int buttonIconJ = 2131231002;
    public static int buttonIconK = 2131231003;
    public static int buttonIconL = 2131231004;
    public static int buttonIconM = 2131231006;
    public static int buttonIconN = 2131231008;
    public static int buttonIconO = 2131231009;
    public static int buttonIconP = 2131231010;
    public static int buttonIconQ = 2131231014;
    public static int buttonIconR = 2131231021;
    /**
     * Passed to setupButton for the viewer's hide button, which tints it white.
     */
    public static int hideButtonIcon = 2131231023;
    public static int buttonIconT = 2131231025;
    public static int buttonIconU = 2131231026;
    public static int buttonIconV = 2131231027;
    public static int buttonIconW = 2131231030;
    public static int buttonIconX = 2131231045;
    public static int buttonIconY = 2131231046;
    public static int buttonIconZ = 2131231055;

    /**
     * Kept separate from the two icon groups above.
     */
    public static int actionIcon = 2131230976;

}
