/*
 * Checks and requests Android runtime permissions on behalf of one FragmentActivity. Every check
 * goes through isGranted to the static hasPermission, which counts a permission as granted on API
 * levels where it needs no runtime grant. Each check method returns true when nothing is needed.
 * Otherwise it starts a request through ActivityCompat and returns false, and the user's answer
 * arrives later in the activity's permission-result callback under the given request code. Storage
 * and media reads are chosen by API level and by a numeric media type.
 */
package app.main;

import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import app.common.Permission;
import app.config.PermissionRequest;

public class PermissionHelper {
    private final FragmentActivity activity;
    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Example: POST_NOTIFICATIONS on API 31 is not runtime-required, so the result is true without
     * asking PermissionChecker.
     */
    public static boolean hasPermission(Context context, Permission permission) {
        boolean result = !isRuntimeRequired(permission);
        if (!result) {
            result = (PermissionChecker.checkSelfPermission(context, permission.getName()) ==
                    PermissionChecker.PERMISSION_GRANTED);
        }
        return result;
    }

    /**
     * Returns true when nothing needs requesting. Returns false once a request is issued, and the
     * outcome then arrives in the activity's result callback under requestCode.
     */
    private boolean requestStoragePermissions(PermissionRequest request, int requestCode,
                                              int mediaType) {
        // With no request, or a request needing neither read nor write, nothing is asked and true
        // is returned.
        boolean result = true;
        if ((request != null) && (request.isReadRequired() || request.isWriteRequired()))
        {
            boolean pendingRead = false;
            boolean pendingWrite = false;
            // 500 = audio, 501 = video, 502 = audio and video
            boolean readAudio = ((mediaType == 500) ||
                    (mediaType == 502));
            boolean readVideo = ((mediaType == 501) ||
                    (mediaType == 502));
            // A read is pending only if the request needs reading and the permission matching the
            // media type is missing; for 502, either missing permission suffices.
            if (readAudio && request.isReadRequired() && !hasReadAudio())
            {
                pendingRead = true;
            }
            if (readVideo && request.isReadRequired() && !hasReadVideo())
            {
                pendingRead = true;
            }
            // Writes are pending only below API 30, because from that level needsLegacyStorage is
            // false.
            if (request.isWriteRequired() && needsLegacyStorage() &&
                    !isGranted(Permission.WRITE_EXTERNAL_STORAGE))
            {
                pendingWrite = true;
            }
            // Both flags can be true only below API 30, which is also below API 33, so the legacy
            // read and write pair is the right one to request together.
            if (pendingRead && pendingWrite)
            {
                String[] permissions = new String[]
                        {Permission.READ_EXTERNAL_STORAGE.getName(),
                                Permission.WRITE_EXTERNAL_STORAGE.getName()};
                requestPermissions(permissions, requestCode);
                result = false;
            }
            else if (pendingRead)
            {
                // From API 33, reads use per-media permissions. For example, media type 502 on API
                // 34 with audio missing requests audio and video together.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
                {
                    switch (mediaType)
                    {
                        case 500:
                            requestPermission(Permission.READ_MEDIA_AUDIO,
                                    requestCode);
                            break;
                        case 501:
                            requestPermission(Permission.READ_MEDIA_VIDEO,
                                    requestCode);
                            break;
                        case 502:
                            String[] permissions = new String[]
                                    {Permission.READ_MEDIA_AUDIO.getName(),
                                            Permission.READ_MEDIA_VIDEO.getName()};
                            requestPermissions(permissions, requestCode);
                            break;
                    }
                }
                else
                {
                    requestPermission(Permission.READ_EXTERNAL_STORAGE, requestCode);
                }
                // On API 33 and above a switch case always matches here, because pendingRead can
                // only be true for types 500, 501 and 502.
                result = false;
            }
            else if (pendingWrite)
            {
                requestPermission(Permission.WRITE_EXTERNAL_STORAGE, requestCode);
                result = false;
            }
        }
        return result;
    }

    private boolean hasReadAudio()
    {
        boolean result = true;
        // From API 33, audio reads need READ_MEDIA_AUDIO; below that, the general external-storage
        // read permission covers them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
        {
            result = isGranted(Permission.READ_MEDIA_AUDIO);
        }
        else
        {
            result = isGranted(Permission.READ_EXTERNAL_STORAGE);
        }
        return result;
    }

    private boolean hasReadVideo()
    {
        boolean result = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
        {
            result = isGranted(Permission.READ_MEDIA_VIDEO);
        }
        else
        {
            result = isGranted(Permission.READ_EXTERNAL_STORAGE);
        }
        return result;
    }

    private boolean needsLegacyStorage()
    {
        // True below API 30; write-storage checks are made only in that range.
        return (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R);
    }

    public static boolean isRuntimeRequired(Permission permission)
    {
        boolean result = false;
        // Notifications need a runtime grant from API 33; every other permission needs one from
        // API 23.
        if (permission == Permission.POST_NOTIFICATIONS)
            result = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU);
        else
            result = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M);
        return result;
    }

    public boolean checkOrRequest(Permission permission, int requestCode)
    {
        // Returns the grant state as it stands now; when it is false, a request is started and the
        // answer arrives later.
        boolean result = isGranted(permission);
        if (!result)
        {
            requestPermission(permission, requestCode);
        }
        return result;
    }

    public boolean checkNotificationPermission(int requestCode) {
        boolean result = true;
        // Below API 33, notifications need no grant, so true is returned and nothing is asked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
        {
            result = checkOrRequest(Permission.POST_NOTIFICATIONS, requestCode);
        }
        return result;
    }

    public boolean checkImagePermission(int requestCode)
    {
        boolean result = true;
        // Below API 30 the write permission is checked, from API 33 READ_MEDIA_IMAGES, and on API
        // 30 to 32 READ_EXTERNAL_STORAGE.
        if (needsLegacyStorage())
        {
            result = checkOrRequest(Permission.WRITE_EXTERNAL_STORAGE, requestCode);
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
        {
            result = checkOrRequest(Permission.READ_MEDIA_IMAGES, requestCode);
        }
        else
        {
            result = checkOrRequest(Permission.READ_EXTERNAL_STORAGE, requestCode);
        }
        return result;
    }

    public boolean checkWriteStorage(int requestCode)
    {
        boolean result = true;
        // From API 30 this always returns true without asking.
        if (needsLegacyStorage())
        {
            result = checkOrRequest(Permission.WRITE_EXTERNAL_STORAGE, requestCode);
        }
        return result;
    }

    public boolean isGranted(Permission permission)
    {
        return hasPermission(activity, permission);
    }

    public boolean checkRequest(PermissionRequest request, int requestCode,
                                       int mediaType)
    {
        boolean result = true;
        // A null request counts as nothing needed (true); a null activity returns false and issues
        // no request.
        if (request != null)
        {
            if (activity != null)
            {
                result = requestStoragePermissions(request, requestCode, mediaType);
            }
            else
                result = false;
        }
        return result;
    }

    public void requestPermission(Permission permission, int requestCode)
    {
        String[] permissions = new String[]{permission.getName()};
        // The activity must be non-null, since the request runs against it and the result is
        // delivered to it.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void requestPermissions(String[] permissions, int requestCode)
    {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
