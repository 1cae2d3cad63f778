/*
 * Classifies files by the extension of their path and groups the resulting constants into image
 * and audio families. fromExtension compares the extension, ignoring case, against a fixed list,
 * and isAudioFile and isImageFile chain that lookup with the family check.
 */
package app.config;

import app.util.StringUtils;

public enum ContentType
{
    NONE
    ,HTML
    ,JAVASCRIPT
    , CSS
    ,IMAGE_GIF
    ,IMAGE_PNG
    ,IMAGE_JPEG
    ,IMAGE_TIFF
    ,IMAGE_SVG
    ,FONT_TTF
    ,MEDIA_MP3
    ,MEDIA_MP4
    ,MEDIA_M4A
    ,MEDIA_3GP
    ,MEDIA_WEBM
    ,MEDIA_WAV
    ;

    public static ContentType fromExtension( String filePath )
    {
        // NONE is returned for an empty path and for any extension not listed below.
        ContentType result = NONE;

        if (StringUtils.isNotEmpty( filePath ) )
        {
            // The extension text comes from StringUtils.getExtension and is compared with
            // equalsIgnoreCase, so letter case in the path does not matter.
            String extension = StringUtils.getExtension( filePath );

            if ( extension.equalsIgnoreCase( "png"))
            {
                result = IMAGE_PNG;
            }
            else if ( extension.equalsIgnoreCase( "jpg") || extension.equalsIgnoreCase("jpeg"))
            {
                result = IMAGE_JPEG;
            }
            else if ( extension.equalsIgnoreCase( "svg"))
            {
                result = IMAGE_SVG;
            }
            else if ( extension.equalsIgnoreCase( "gif"))
            {
                result = IMAGE_GIF;
            }
            else if ( extension.equalsIgnoreCase( "css"))
            {
                result = CSS;
            }
            else if ( extension.equalsIgnoreCase( "js"))
            {
                result = JAVASCRIPT;
            }
            else if ( extension.equalsIgnoreCase( "html")
                    || extension.equalsIgnoreCase( "htm")
                    || extension.equalsIgnoreCase( "xhtml"))
            {
                result = HTML;
            }
            else if ( extension.equalsIgnoreCase( "tif"))
            {
                result = IMAGE_TIFF;
            }
            else if ( extension.equalsIgnoreCase( "ttf"))
            {
                result = FONT_TTF;
            }
            else if ( extension.equalsIgnoreCase( "mp3"))
            {
                result = MEDIA_MP3;
            }
            else if ( extension.equalsIgnoreCase( "mp4"))
            {
                result = MEDIA_MP4;
            }
            else if ( extension.equalsIgnoreCase( "m4a"))
            {
                result = MEDIA_M4A;
            }
            else if ( extension.equalsIgnoreCase( "3gp"))
            {
                result = MEDIA_3GP;
            }
            else if ( extension.equalsIgnoreCase( "webm"))
            {
                result = MEDIA_WEBM;
            }
            else if ( extension.equalsIgnoreCase( "wav"))
            {
                result = MEDIA_WAV;
            }
        }

        return result;
    }

    public static boolean isAudio( ContentType contentType )
    {
        // MEDIA_MP4 is not part of this set, so an ".mp4" path counts as neither audio nor image.
        return contentType == MEDIA_MP3
                || contentType == MEDIA_M4A
                || contentType == MEDIA_WAV
                || contentType == MEDIA_3GP
                || contentType == MEDIA_WEBM;
    }

    public static boolean isAudioFile( String filePath )
    {
        // Goes through fromExtension, so an empty path or unknown extension becomes NONE and
        // returns false.
        return isAudio( fromExtension( filePath ) );
    }

    public static boolean isImage( ContentType contentType )
    {
        return contentType == IMAGE_PNG
                || contentType == IMAGE_JPEG
                || contentType == IMAGE_TIFF
                || contentType == IMAGE_SVG
                || contentType == IMAGE_GIF;
    }

    public static boolean isImageFile( String filePath )
    {
        // Same route as isAudioFile: the path's extension decides, and NONE gives false.
        return isImage( fromExtension( filePath ) );
    }


}
