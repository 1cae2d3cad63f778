package app.config;

/**
 * The storage access a feature needs: read, write or both.
 */
public class PermissionRequest
{
    private final boolean readRequired;
    private final boolean writeRequired;

    /**
     * Both false is allowed and asks for no access.
     */
    public PermissionRequest( boolean readRequired, boolean writeRequired )
    {
        this.readRequired  = readRequired;
        this.writeRequired = writeRequired;
    }

    public boolean isReadRequired()
    {
        return readRequired;
    }

    public boolean isWriteRequired()
    {
        return writeRequired;
    }
}
